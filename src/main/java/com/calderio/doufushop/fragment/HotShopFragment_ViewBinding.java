/*
 * Binds and clears HotShopFragment's hotSellerRecycleView for ButterKnife: the constructor finds
 * the view by id and assigns it, and unbind nulls the field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class HotShopFragment_ViewBinding<T extends HotShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HotShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when no view with this id exists in source, or when it is not of the named type.
    target.hotSellerRecycleView = Utils.findRequiredViewAsType(source, R.id.hot_seller_recycleView, "field 'hotSellerRecycleView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotSellerRecycleView = null;

    this.target = null;
  }
}
