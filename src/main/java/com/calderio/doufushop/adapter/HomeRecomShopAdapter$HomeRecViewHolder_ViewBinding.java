/*
 * Links a HomeRecomShopAdapter.HomeRecViewHolder to its item layout. The constructor finds the
 * container, image, name and price views by id in the source view and casts each one to its
 * field's type. Unbind sets those four fields and the stored holder to null. Unbind may run only
 * once, because a second call finds no holder and throws.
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

public class HomeRecomShopAdapter$HomeRecViewHolder_ViewBinding<T extends HomeRecomShopAdapter.HomeRecViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRecomShopAdapter$HomeRecViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup throws, naming the field, if the id is missing from the source view, so a bad
    // layout fails here.
    target.rl_home_recomm_item = Utils.findRequiredViewAsType(source, R.id.rl_home_recomm_item, "field 'rl_home_recomm_item'", RelativeLayout.class);
    target.iv_home_recom_shop = Utils.findRequiredViewAsType(source, R.id.iv_home_recom_shop, "field 'iv_home_recom_shop'", ImageView.class);
    target.tv_recomm_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_recomm_shop_name, "field 'tv_recomm_shop_name'", TextView.class);
    target.tv_recomm_shop_price = Utils.findRequiredViewAsType(source, R.id.tv_recomm_shop_price, "field 'tv_recomm_shop_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_home_recomm_item = null;
    target.iv_home_recom_shop = null;
    target.tv_recomm_shop_name = null;
    target.tv_recomm_shop_price = null;

    this.target = null;
  }
}
