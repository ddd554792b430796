/*
 * Puts five views of ProductDetailsActivity's layout into its fields when constructed, and sets
 * them back to null in unbind. Butter Knife's Utils.findRequiredViewAsType throws if an id is
 * missing or has the wrong view type, and the quoted field name goes into that message. No
 * listeners are attached, so only field references need clearing.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ProductDetailsActivity_ViewBinding<T extends ProductDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTxtShopcar_Btn = Utils.findRequiredViewAsType(source, R.id.shopcar_btn, "field 'mTxtShopcar_Btn'", LinearLayout.class);
    target.put_in = Utils.findRequiredViewAsType(source, R.id.put_in, "field 'put_in'", TextView.class);
    target.iv_shopcar = Utils.findRequiredViewAsType(source, R.id.iv_shopcar, "field 'iv_shopcar'", ImageView.class);
    target.tv_shopcar = Utils.findRequiredViewAsType(source, R.id.tv_shopcar, "field 'tv_shopcar'", TextView.class);
    target.tv_shopcar_num = Utils.findRequiredViewAsType(source, R.id.tv_shopcar_num, "field 'tv_shopcar_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call fails here rather
    // than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTxtShopcar_Btn = null;
    target.put_in = null;
    target.iv_shopcar = null;
    target.tv_shopcar = null;
    target.tv_shopcar_num = null;

    this.target = null;
  }
}
