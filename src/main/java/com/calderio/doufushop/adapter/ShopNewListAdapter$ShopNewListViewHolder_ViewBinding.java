/*
 * Attaches the seven view fields of a shop list row holder to views inside the row, and detaches
 * them again. The constructor runs once per holder, when ButterKnife.bind in the holder's
 * constructor finds this class by the holder's name. unbind undoes the attachment once, after
 * which this binding cannot be used again.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ShopNewListAdapter$ShopNewListViewHolder_ViewBinding<T extends ShopNewListAdapter.ShopNewListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopNewListAdapter$ShopNewListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source for the id, casts the view to the given class and throws if the
    // view is absent or of another type. The quoted text names the field in that error, so a
    // layout that lacks one of these ids fails when the holder is created, not when a row is
    // bound.
    target.store_logo = Utils.findRequiredViewAsType(source, R.id.shop_guide_item_storeLogo, "field 'store_logo'", ImageView.class);
    target.store_name = Utils.findRequiredViewAsType(source, R.id.shop_guide_item_title, "field 'store_name'", TextView.class);
    target.store_type = Utils.findRequiredViewAsType(source, R.id.shop_guide_item_type, "field 'store_type'", TextView.class);
    target.store_img1 = Utils.findRequiredViewAsType(source, R.id.shop_guide_item_img1, "field 'store_img1'", ImageView.class);
    target.store_img2 = Utils.findRequiredViewAsType(source, R.id.shop_guide_item_img2, "field 'store_img2'", ImageView.class);
    target.store_img3 = Utils.findRequiredViewAsType(source, R.id.shop_guide_item_img3, "field 'store_img3'", ImageView.class);
    target.store_title_layout = Utils.findRequiredViewAsType(source, R.id.shop_guide_item_title_layout, "field 'store_title_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.store_logo = null;
    target.store_name = null;
    target.store_type = null;
    target.store_img1 = null;
    target.store_img2 = null;
    target.store_img3 = null;
    target.store_title_layout = null;

    this.target = null;
  }
}
