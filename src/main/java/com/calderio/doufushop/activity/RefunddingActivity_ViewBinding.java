/*
 * Connects RefunddingActivity's @BindView fields to the views under a given root view and clears
 * them on unbind. Each field is found by id and cast to its declared type; unbind nulls them in
 * turn and drops the target, so a second unbind throws IllegalStateException.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * Typed on T so the same binding also serves subclasses of RefunddingActivity.
 */
public class RefunddingActivity_ViewBinding<T extends RefunddingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefunddingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llLeftImage = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.iknowBtn = Utils.findRequiredViewAsType(source, R.id.iknow_btn, "field 'iknowBtn'", TextView.class);
    target.recevierTv = Utils.findRequiredViewAsType(source, R.id.recevier_tv, "field 'recevierTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.remindtv = Utils.findRequiredViewAsType(source, R.id.remind_tv, "field 'remindtv'", TextView.class);
    target.postcodeTv = Utils.findRequiredViewAsType(source, R.id.postcode_tv, "field 'postcodeTv'", TextView.class);
    target.shopInfo = Utils.findRequiredViewAsType(source, R.id.shop_info, "field 'shopInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second clear: after the first unbind target is null, which triggers the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeftImage = null;
    target.topbarTitle = null;
    target.iknowBtn = null;
    target.recevierTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.remindtv = null;
    target.postcodeTv = null;
    target.shopInfo = null;

    // Releasing the target ends this binding's use and makes any later unbind fail the check
    // above.
    this.target = null;
  }
}
