/*
 * Callback passing an integer action code and the order item it applies to.
 */
package com.calderio.doufushop.interfaces;

import com.calderio.doufushop.model.MyOrderModel;

public interface OrderBtnListener {
	 void onClickListener(int action, MyOrderModel.MyOrderGoods goods);
}
