/*
 * Binds LivePageActivity's tab strip and view pager into its fields by id through ButterKnife. A
 * lookup fails at once if either view is missing from the source view. unbind nulls both fields
 * and then the target, so a second unbind throws instead of running again.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.myview.MyViewPager;

public class LivePageActivity_ViewBinding<T extends LivePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LivePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewpager = null;

    this.target = null;
  }
}
