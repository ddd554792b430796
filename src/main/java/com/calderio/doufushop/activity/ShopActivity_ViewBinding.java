/*
 * Puts eight views of ShopActivity's collapsing-header layout into its fields: the app bar, the
 * coordinator, the toolbar, the collapsing toolbar, the swipe-refresh wrapper, the product list,
 * the tabs and the banner image. unbind sets each field back to null. Each lookup goes through
 * Butter Knife's findRequiredViewAsType, so a layout without one of these ids, or with a different
 * view class there, fails at construction and names the field.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class ShopActivity_ViewBinding<T extends ShopActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ShopActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The list is the app's own PullLoadMoreRecyclerView, so the element behind listView_shop must
    // be of that class, or the lookup throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView_shop, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.iv_shop_banner = Utils.findRequiredViewAsType(source, R.id.iv_shop_banner, "field 'iv_shop_banner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appbar = null;
    target.coordinatorlayout = null;
    target.toolbar = null;
    target.collapsing_toolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.tabs = null;
    target.iv_shop_banner = null;

    // Unbinding clears only references; nothing here had listeners attached.
    this.target = null;
  }
}
