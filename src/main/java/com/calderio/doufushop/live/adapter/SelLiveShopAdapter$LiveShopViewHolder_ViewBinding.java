/*
 * Binds the six view fields of a SelLiveShopAdapter.LiveShopViewHolder to views found under an
 * item view, and clears them on unbind. The constructor looks up each view by its resource id and
 * casts it to the field's type. unbind nulls every field and drops the target, so it can succeed
 * only once per binding.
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

public class SelLiveShopAdapter$LiveShopViewHolder_ViewBinding<T extends SelLiveShopAdapter.LiveShopViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SelLiveShopAdapter$LiveShopViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent under
    // source or the view found has another type.
    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.rl_cover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rl_cover'", RelativeLayout.class);
    target.iv_shop_pic = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic, "field 'iv_shop_pic'", ImageView.class);
    target.iv_shop_pic_checked = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic_checked, "field 'iv_shop_pic_checked'", ImageView.class);
    target.tv_shop_title = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tv_shop_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_content = null;
    target.rl_cover = null;
    target.iv_shop_pic = null;
    target.iv_shop_pic_checked = null;
    target.tv_shop_title = null;
    target.tv_price = null;

    this.target = null;
  }
}
