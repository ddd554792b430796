/*
 * Connects a HomePopRecmAdapter.ViewHolder to the views of one inflated item. The constructor
 * finds four views by id in the source view and stores them in the holder's fields. Unbind later
 * clears those fields and drops the holder. The two calls go in pairs: unbind works once, and a
 * second call throws.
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

public class HomePopRecmAdapter$ViewHolder_ViewBinding<T extends HomePopRecmAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public HomePopRecmAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.iv_home_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_home_goods_pic, "field 'iv_home_goods_pic'", ImageView.class);
    target.tv_home_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_home_goods_name, "field 'tv_home_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_content = null;
    target.iv_home_goods_pic = null;
    target.tv_home_goods_name = null;
    target.tv_goods_price = null;

    this.target = null;
  }
}
