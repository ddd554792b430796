/*
 * Binds the eight view fields of an order-item holder to views found by id in its inflated layout,
 * and clears them again. The constructor keeps the holder and fills each field through
 * Utils.findRequiredViewAsType, which looks the id up in the source view and fails if it is
 * missing or of the wrong class. unbind nulls the same fields and then the stored holder, so each
 * binding can be released once.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class OrderDetailAdapter$OrderViewHolder_ViewBinding<T extends OrderDetailAdapter.OrderViewHolder> implements Unbinder {
    /**
     * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    @UiThread
    public OrderDetailAdapter$OrderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names the field in its description string so a failed lookup reports which
        // field could not be bound.
        target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", LinearLayout.class);
        target.ivOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_order_detail, "field 'ivOrderDetail'", ImageView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.refund_state = Utils.findRequiredViewAsType(source, R.id.refund_state, "field 'refund_state'", TextView.class);
        target.refund_btn = Utils.findRequiredViewAsType(source, R.id.refund_btn, "field 'refund_btn'", TextView.class);
        target.tvBuyerMsg = Utils.findRequiredViewAsType(source, R.id.order_detail_buyer_msg, "field 'tvBuyerMsg'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rl_item_content = null;
        target.ivOrderDetail = null;
        target.tvOrderTitle = null;
        target.tvOrderCount = null;
        target.tvOrderPrice = null;
        target.refund_state = null;
        target.refund_btn = null;
        target.tvBuyerMsg = null;

        // Cleared last, after the fields, so the holder is released only once all its views are
        // dropped.
        this.target = null;
    }
}
