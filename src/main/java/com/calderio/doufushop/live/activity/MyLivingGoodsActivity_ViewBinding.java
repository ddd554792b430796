/*
 * Binds the two summary texts, the tab strip and the view pager of MyLivingGoodsActivity into its
 * fields by id through ButterKnife. Each lookup fails at once when its id is absent. unbind nulls
 * the four fields and then the target, so it can run only once.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class MyLivingGoodsActivity_ViewBinding<T extends MyLivingGoodsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyLivingGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_live_all_shop = Utils.findRequiredViewAsType(source, R.id.tv_live_all_shop, "field 'tv_live_all_shop'", TextView.class);
    target.tv_live_all_order = Utils.findRequiredViewAsType(source, R.id.tv_live_all_order, "field 'tv_live_all_order'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    // Bound as a plain ViewPager, so the activity's field must accept that type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_live_all_shop = null;
    target.tv_live_all_order = null;
    target.tabs = null;
    target.viewpager = null;

    this.target = null;
  }
}
