/*
 * Connects OrderDetailActivity's view fields to its layout. The constructor looks up each of the
 * fifteen bound ids in the source view and assigns the found view, cast to the field's type, to
 * the matching field; unbind later sets every one of them back to null.
 * Utils.findRequiredViewAsType fails with a message naming the field when an id is missing or the
 * view has another type, so the layout must contain every listed id. The binding keeps its target
 * until unbind, which can succeed only once.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Held only so that unbind can clear the fields; null after unbind.
   */
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.rcy_order_detail = Utils.findRequiredViewAsType(source, R.id.rcy_order_detail, "field 'rcy_order_detail'", RecyclerView.class);
    target.ll_bottom_info = Utils.findRequiredViewAsType(source, R.id.ll_bottom_info, "field 'll_bottom_info'", LinearLayout.class);
    target.tv_express_fee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tv_express_fee'", TextView.class);
    target.tv_pay_amount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tv_pay_amount'", TextView.class);
    target.tv_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tv_pay_date'", TextView.class);
    target.tv_favorable_info = Utils.findRequiredViewAsType(source, R.id.tv_favorable_info, "field 'tv_favorable_info'", TextView.class);
    target.rcy_logistics_info = Utils.findRequiredViewAsType(source, R.id.rcy_logistics_info, "field 'rcy_logistics_info'", RecyclerView.class);
    target.iv_expand_info = Utils.findRequiredViewAsType(source, R.id.iv_expand_info, "field 'iv_expand_info'", ImageView.class);
    target.tv_shipping_way = Utils.findRequiredViewAsType(source, R.id.tv_shipping_way, "field 'tv_shipping_way'", TextView.class);
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    target.rl_pay_way = Utils.findRequiredViewAsType(source, R.id.rl_pay_way, "field 'rl_pay_way'", RelativeLayout.class);
    target.rl_shipping_way = Utils.findRequiredViewAsType(source, R.id.rl_shipping_way, "field 'rl_shipping_way'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so double unbinding shows up at once instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNum = null;
    target.tvOrderState = null;
    target.tvOrderAddress = null;
    target.rcy_order_detail = null;
    target.ll_bottom_info = null;
    target.tv_express_fee = null;
    target.tv_pay_amount = null;
    target.tv_pay_date = null;
    target.tv_favorable_info = null;
    target.rcy_logistics_info = null;
    target.iv_expand_info = null;
    target.tv_shipping_way = null;
    target.tv_pay_way = null;
    target.rl_pay_way = null;
    target.rl_shipping_way = null;

    // Drops the reference to the activity so the binding no longer keeps it reachable.
    this.target = null;
  }
}
