package com.calderio.doufushop.interfaces;

import com.calderio.doufushop.model.MyOrderModel;

/**
 * Receives the clicked position together with its order goods item.
 */
public interface OrderBtnLisener {
    void onClickListerer(int position,MyOrderModel.MyOrderGoods goods);
}
