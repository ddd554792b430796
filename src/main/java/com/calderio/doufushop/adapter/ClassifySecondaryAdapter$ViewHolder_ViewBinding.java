/*
 * Binds a ClassifySecondaryAdapter.ViewHolder to one product row. The constructor finds the
 * clickable container, the product image, the title and the price views by id and assigns them to
 * the holder. unbind nulls all four fields and then the target. ButterKnife.bind in the holder's
 * constructor creates this binding.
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

public class ClassifySecondaryAdapter$ViewHolder_ViewBinding<T extends ClassifySecondaryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifySecondaryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.iv_home_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_home_goods_pic, "field 'iv_home_goods_pic'", ImageView.class);
    // Field names differ from the ids here: mTvTitle comes from tv_home_goods_name and mTvPrice
    // from tv_goods_price. A missing id or wrong type throws, naming the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_goods_name, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_content = null;
    target.iv_home_goods_pic = null;
    target.mTvTitle = null;
    target.mTvPrice = null;

    this.target = null;
  }
}
