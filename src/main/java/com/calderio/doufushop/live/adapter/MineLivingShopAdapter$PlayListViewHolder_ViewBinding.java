/*
 * Binds the six views of a play-list row into a MineLivingShopAdapter.PlayListViewHolder: the
 * clickable container, the goods image and four text views. The constructor locates each one
 * inside the source view with Utils.findRequiredViewAsType, which throws when an id is missing or
 * the view is not of the expected class. unbind sets those six fields to null and clears the
 * target.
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

public class MineLivingShopAdapter$PlayListViewHolder_ViewBinding<T extends MineLivingShopAdapter.PlayListViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the views have already been
   * released.
   */
  protected T target;

  @UiThread
  public MineLivingShopAdapter$PlayListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_play_list_item = Utils.findRequiredViewAsType(source, R.id.rl_play_list_item, "field 'rl_play_list_item'", RelativeLayout.class);
    target.iv_shop_pic = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic, "field 'iv_shop_pic'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_video_name = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tv_video_name'", TextView.class);
    target.tv_belong_shop = Utils.findRequiredViewAsType(source, R.id.tv_belong_shop, "field 'tv_belong_shop'", TextView.class);
    target.tv_orders_count = Utils.findRequiredViewAsType(source, R.id.tv_orders_count, "field 'tv_orders_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Repeating unbind on the same binding throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_play_list_item = null;
    target.iv_shop_pic = null;
    target.tv_shop_name = null;
    target.tv_video_name = null;
    target.tv_belong_shop = null;
    target.tv_orders_count = null;

    this.target = null;
  }
}
