/*
 * Click-only binding for PayErrorActivity. No activity fields are filled, and both clickable views
 * pass themselves to the activity's single onClick(View), which tells them apart by view.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * Binds the onClick handler of "pay again" and of the top bar's back image. unbind() undoes this,
 * and only once.
 */
public class PayErrorActivity_ViewBinding<T extends PayErrorActivity> implements Unbinder {
  protected T target;

  private View tvPayAgainView;

  private View topbarLeftimageView;

  @UiThread
  public PayErrorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the handler, so a missing tv_pay_again throws
    // IllegalStateException mentioning onClick.
    view = Utils.findRequiredView(source, R.id.tv_pay_again, "method 'onClick'");
    tvPayAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads the target field directly. Once it is null, a second call throws before touching the
    // listener references, which would by then already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    tvPayAgainView.setOnClickListener(null);
    tvPayAgainView = null;
    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;

    this.target = null;
  }
}
