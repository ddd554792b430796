/*
 * Binds the five views of a recommended-goods row into a LiveRecomShopViewHolder: the clickable
 * container, the image and three text views. The constructor finds each one inside the source view
 * with Utils.findRequiredViewAsType, which throws if an id is absent or has the wrong view type.
 * unbind nulls those fields and forgets the target, so the holder no longer references the views.
 */
package com.calderio.doufushop.live.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class LiveRecommendShopAdapter$LiveRecomShopViewHolder_ViewBinding<T extends LiveRecommendShopAdapter.LiveRecomShopViewHolder> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LiveRecommendShopAdapter$LiveRecomShopViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_live_recommend_item = Utils.findRequiredViewAsType(source, R.id.rl_live_recommend_item, "field 'rl_live_recommend_item'", RelativeLayout.class);
    target.iv_recomm_shop = Utils.findRequiredViewAsType(source, R.id.iv_recomm_shop, "field 'iv_recomm_shop'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_price = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'tv_shop_price'", TextView.class);
    target.tv_buy_amount = Utils.findRequiredViewAsType(source, R.id.tv_buy_amount, "field 'tv_buy_amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds a null target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_live_recommend_item = null;
    target.iv_recomm_shop = null;
    target.tv_shop_name = null;
    target.tv_shop_price = null;
    target.tv_buy_amount = null;

    this.target = null;
  }
}
