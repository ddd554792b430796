/*
 * Connects RefundDetailActivity's @BindView fields to the views in a given root view and can clear
 * them again. The constructor looks up each field's id in source and casts the view to the field's
 * type; unbind sets the same fields to null and forgets the target. A second unbind throws because
 * target is already null.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * T lets the same binding serve RefundDetailActivity and any subclass of it.
 */
public class RefundDetailActivity_ViewBinding<T extends RefundDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RefundDetailActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can later null the very fields set here.
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class; the
    // quoted field name is used to describe a missing or mistyped view in the error it raises.
    target.llLeftImage = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.orderNoText = Utils.findRequiredViewAsType(source, R.id.order_no_text, "field 'orderNoText'", TextView.class);
    target.typeTag = Utils.findRequiredViewAsType(source, R.id.type_tag, "field 'typeTag'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodNameText = Utils.findRequiredViewAsType(source, R.id.good_name_text, "field 'goodNameText'", TextView.class);
    target.goodsPriceText = Utils.findRequiredViewAsType(source, R.id.goods_price_text, "field 'goodsPriceText'", TextView.class);
    target.goodsMany = Utils.findRequiredViewAsType(source, R.id.goods_many, "field 'goodsMany'", TextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.addaddressbtn = Utils.findRequiredViewAsType(source, R.id.addaddressbtn, "field 'addaddressbtn'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.refundList = Utils.findRequiredViewAsType(source, R.id.refund_list, "field 'refundList'", ListView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", TextView.class);
    target.llRightImage = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'llRightImage'", LinearLayout.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.shopPhone = Utils.findRequiredViewAsType(source, R.id.shop_phone, "field 'shopPhone'", TextView.class);
    target.detailsBtn = Utils.findRequiredViewAsType(source, R.id.details_btn, "field 'detailsBtn'", TextView.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing twice is refused: after the first unbind target is null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llLeftImage = null;
    target.topbarTitle = null;
    target.orderNoText = null;
    target.typeTag = null;
    target.goodsImg = null;
    target.goodNameText = null;
    target.goodsPriceText = null;
    target.goodsMany = null;
    target.cancelBtn = null;
    target.addaddressbtn = null;
    target.topLayout = null;
    target.refundList = null;
    target.backBtn = null;
    target.llRightImage = null;
    target.shopAddress = null;
    target.shopPhone = null;
    target.detailsBtn = null;
    target.addressLayout = null;

    // Dropping the reference releases the activity and marks this binding as spent for the check
    // above.
    this.target = null;
  }
}
