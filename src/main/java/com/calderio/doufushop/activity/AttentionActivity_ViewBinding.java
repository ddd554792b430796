/*
 * Wires AttentionActivity's views for Butter Knife. The constructor finds the tab strip and the
 * pager under the given root view and stores them in the activity's fields. It also attaches a
 * click handler to the top bar's left image. unbind() reverses both steps and may run only once
 * per binding.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class AttentionActivity_ViewBinding<T extends AttentionActivity> implements Unbinder {
  protected T target;

  private View topbarLeftimageView;

  @UiThread
  public AttentionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    // The debouncing listener drops a repeat click that arrives together with the first. The
    // handler calls the activity's no-argument onClick, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabs = null;
    target.viewpager = null;

    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;

    this.target = null;
  }
}
