/*
 * Binds the nine view fields of a voucher row holder to views looked up by id in the row's view,
 * and later clears them. The constructor fills the fields, and unbind sets them back to null.
 * unbind works once; a second call throws because target is already cleared.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class OrderVoucherAdapter$OrderVoucherViewHolder_ViewBinding<T extends OrderVoucherAdapter.OrderVoucherViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderVoucherAdapter$OrderVoucherViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is not a TextView, so a layout lacking any of these ids cannot produce a half-bound
    // holder.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.voucher_item_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.voucher_item_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.voucher_item_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.voucher_item_content, "field 'tvContent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.voucher_item_price, "field 'tvPrice'", TextView.class);
    target.tvPriceIcon = Utils.findRequiredViewAsType(source, R.id.voucher_item_price_icon, "field 'tvPriceIcon'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.voucher_item_img, "field 'ivTitle'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.voucher_item_line, "field 'ivLine'", ImageView.class);
    // The row container is bound as a plain View with no type cast.
    target.viVoucherLayout = Utils.findRequiredView(source, R.id.voucher_item_layout, "field 'viVoucherLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvPriceIcon = null;
    target.ivTitle = null;
    target.ivLine = null;
    target.viVoucherLayout = null;

    // Dropping the target reference is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
