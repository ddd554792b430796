/*
 * Binds HelpCenterActivity's thirteen annotated fields to views found by id in the given source
 * view and releases them again. It attaches no click listeners, because the activity registers its
 * own in initView. unbind nulls each field and then clears the target, so the binding can be
 * released only once.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class HelpCenterActivity_ViewBinding<T extends HelpCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Each required lookup fails with the field name in its message if the id is missing from the
   * layout or the view has a different type, so a layout change breaks here first.
   */
  @UiThread
  public HelpCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.topbarLeftimage = Utils.findRequiredViewAsType(source, R.id.topbar_leftimage, "field 'topbarLeftimage'", ImageView.class);
    target.llLeftImage = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.llRightImage = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'llRightImage'", LinearLayout.class);
    target.aboutdfshopLayout = Utils.findRequiredViewAsType(source, R.id.aboutdfshop_layout, "field 'aboutdfshopLayout'", RelativeLayout.class);
    target.shopStep = Utils.findRequiredViewAsType(source, R.id.shop_step, "field 'shopStep'", RelativeLayout.class);
    target.generalizerLayout = Utils.findRequiredViewAsType(source, R.id.generalizer_layout, "field 'generalizerLayout'", RelativeLayout.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", RelativeLayout.class);
    target.sendInterViewLayout = Utils.findRequiredViewAsType(source, R.id.send_interView_layout, "field 'sendInterViewLayout'", RelativeLayout.class);
    target.paywayLayout = Utils.findRequiredViewAsType(source, R.id.payway_layout, "field 'paywayLayout'", RelativeLayout.class);
    target.checkupdataLayout = Utils.findRequiredViewAsType(source, R.id.checkupdata_layout, "field 'checkupdataLayout'", RelativeLayout.class);
    target.aftersaleLayout = Utils.findRequiredViewAsType(source, R.id.aftersale_layout, "field 'aftersaleLayout'", RelativeLayout.class);
    target.shopguide = Utils.findRequiredViewAsType(source, R.id.shopguide, "field 'shopguide'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding this must call through so that these fields are cleared as well.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeftimage = null;
    target.llLeftImage = null;
    target.topbarTitle = null;
    target.llRightImage = null;
    target.aboutdfshopLayout = null;
    target.shopStep = null;
    target.generalizerLayout = null;
    target.send = null;
    target.sendInterViewLayout = null;
    target.paywayLayout = null;
    target.checkupdataLayout = null;
    target.aftersaleLayout = null;
    target.shopguide = null;

    // Dropping the target completes the release and makes any later unbind call throw.
    this.target = null;
  }
}
