/*
 * Attaches the six text fields and two image fields of a voucher row holder to views inside the
 * row, and detaches them again. The constructor runs once per holder, through ButterKnife.bind in
 * the holder's constructor. unbind may be called only once.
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

public class UnavailableVoucherAdapter$UnVoucherViewHolder_ViewBinding<T extends UnavailableVoucherAdapter.UnVoucherViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public UnavailableVoucherAdapter$UnVoucherViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the id in source, casts the view to the given class and throws if the view
    // is absent or of another type. The quoted field name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.voucher_item_title, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.voucher_item_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.voucher_item_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.voucher_item_content, "field 'tvContent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.voucher_item_price, "field 'tvPrice'", TextView.class);
    target.tvPriceIcon = Utils.findRequiredViewAsType(source, R.id.voucher_item_price_icon, "field 'tvPriceIcon'", TextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.voucher_item_img, "field 'ivTitle'", ImageView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.voucher_item_line, "field 'ivLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvPriceIcon = null;
    target.ivTitle = null;
    target.ivLine = null;

    this.target = null;
  }
}
