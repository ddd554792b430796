/*
 * Binds ShopDetailsAdapter.ViewHolder to its item view in the Butter Knife manner. The constructor
 * looks up five views by id and stores each in the holder's matching field, and unbind sets those
 * fields and its own target to null.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ShopDetailsAdapter$ViewHolder_ViewBinding<T extends ShopDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.goods_img = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goods_img'", ImageView.class);
    target.goods_name = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goods_name'", TextView.class);
    target.goods_price = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goods_price'", TextView.class);
    target.sales = Utils.findRequiredViewAsType(source, R.id.sales_text, "field 'sales'", TextView.class);
    target.viItem = Utils.findRequiredView(source, R.id.shop_detail_item_layout, "field 'viItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goods_img = null;
    target.goods_name = null;
    target.goods_price = null;
    target.sales = null;
    target.viItem = null;

    this.target = null;
  }
}
