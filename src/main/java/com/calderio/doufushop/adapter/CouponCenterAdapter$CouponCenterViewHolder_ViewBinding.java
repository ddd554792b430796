/*
 * Connects a coupon-center view holder to the views of its inflated row. The constructor looks up
 * ten views in the source view by resource id, checks each one against its expected type, and
 * stores it in the matching holder field. unbind reverses this: it drops the held target and nulls
 * each of those fields, so the holder no longer keeps references to the row's views.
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
import com.calderio.doufushop.myview.CircleProgressBar;

public class CouponCenterAdapter$CouponCenterViewHolder_ViewBinding<T extends CouponCenterAdapter.CouponCenterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponCenterAdapter$CouponCenterViewHolder_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the same holder; a null value here marks
    // the bindings as already released.
    this.target = target;

    // Each lookup is required: if the id is absent from the source view or the view has another
    // type, the lookup fails instead of leaving the field null, and the quoted field name
    // identifies which field in that error.
    target.couponImg = Utils.findRequiredViewAsType(source, R.id.coupon_center_img, "field 'couponImg'", ImageView.class);
    target.couponTypeBg = Utils.findRequiredViewAsType(source, R.id.coupon_center_type_bg, "field 'couponTypeBg'", ImageView.class);
    target.couponTypeContent = Utils.findRequiredViewAsType(source, R.id.coupon_center_type_content, "field 'couponTypeContent'", TextView.class);
    target.couponTitle = Utils.findRequiredViewAsType(source, R.id.coupon_center_title, "field 'couponTitle'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_center_price, "field 'couponPrice'", TextView.class);
    target.couponLimit = Utils.findRequiredViewAsType(source, R.id.coupon_center_limit, "field 'couponLimit'", TextView.class);
    target.couponProgress = Utils.findRequiredViewAsType(source, R.id.coupon_center_progress, "field 'couponProgress'", CircleProgressBar.class);
    target.couponProgressOver = Utils.findRequiredViewAsType(source, R.id.coupon_center_progress_over, "field 'couponProgressOver'", CircleProgressBar.class);
    target.couponReceiveImg = Utils.findRequiredViewAsType(source, R.id.coupon_center_receive, "field 'couponReceiveImg'", ImageView.class);
    target.couponConfirm = Utils.findRequiredViewAsType(source, R.id.coupon_center_button, "field 'couponConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponImg = null;
    target.couponTypeBg = null;
    target.couponTypeContent = null;
    target.couponTitle = null;
    target.couponPrice = null;
    target.couponLimit = null;
    target.couponProgress = null;
    target.couponProgressOver = null;
    target.couponReceiveImg = null;
    target.couponConfirm = null;
  }
}
