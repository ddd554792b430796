/*
 * Binds the four view fields of a recommended-goods row holder to views looked up by id, and
 * clears them in unbind. unbind may be called once; a second call throws.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class RecmMoreAdapter$HomeRecViewHolder_ViewBinding<T extends RecmMoreAdapter.HomeRecViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecmMoreAdapter$HomeRecViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_shopcar_recomm_item = Utils.findRequiredViewAsType(source, R.id.rl_shopcar_recomm_item, "field 'rl_shopcar_recomm_item'", RelativeLayout.class);
    // The field name and the id differ here: iv_recom_shop is bound to iv_home_recom_shop.
    target.iv_recom_shop = Utils.findRequiredViewAsType(source, R.id.iv_home_recom_shop, "field 'iv_recom_shop'", ImageView.class);
    target.tv_recomm_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_recomm_shop_name, "field 'tv_recomm_shop_name'", TextView.class);
    target.tv_recomm_shop_price = Utils.findRequiredViewAsType(source, R.id.tv_recomm_shop_price, "field 'tv_recomm_shop_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_shopcar_recomm_item = null;
    target.iv_recom_shop = null;
    target.tv_recomm_shop_name = null;
    target.tv_recomm_shop_price = null;

    // Releasing the holder reference lets the check above catch repeated calls.
    this.target = null;
  }
}
