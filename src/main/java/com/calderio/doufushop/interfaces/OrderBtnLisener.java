package com.calderio.doufushop.interfaces;

import com.calderio.doufushop.model.MyOrderModel;

/**
 * Receives the button action (0 cancel, 1 confirm receipt) and its order goods item.
 */
public interface OrderBtnLisener {
    void onClickListerer(int action,MyOrderModel.MyOrderGoods goods);
}
