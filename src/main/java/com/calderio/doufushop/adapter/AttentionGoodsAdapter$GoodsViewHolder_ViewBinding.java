/*
 * Fills the six view fields of an AttentionGoodsAdapter.GoodsViewHolder from a row view by id, and
 * unbind sets them back to null. Each lookup throws if the view is missing or has the wrong type,
 * and the quoted field name is used in that error.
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

public class AttentionGoodsAdapter$GoodsViewHolder_ViewBinding<T extends AttentionGoodsAdapter.GoodsViewHolder> implements Unbinder {
  /**
   * Held so that unbind can reach the same holder; it is set to null once the bindings are
   * cleared.
   */
  protected T target;

  @UiThread
  public AttentionGoodsAdapter$GoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
    target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", TextView.class);
    target.tv_goToPay = Utils.findRequiredViewAsType(source, R.id.tv_goToPay, "field 'tv_goToPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, made after target is null, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_content = null;
    target.iv_goods_pic = null;
    target.iv_attention = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_goToPay = null;

    this.target = null;
  }
}
