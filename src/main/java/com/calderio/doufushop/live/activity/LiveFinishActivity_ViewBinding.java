/*
 * Binds LiveFinishActivity's tv_audience_num field and routes taps on iv_share and btn_back_home
 * to its onClick. unbind nulls that field and both listeners, and throws if called again.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class LiveFinishActivity_ViewBinding<T extends LiveFinishActivity> implements Unbinder {
  protected T target;

  private View ivShareView;

  private View btnBackHomeView;

  @UiThread
  public LiveFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
    // field is non-null once the constructor returns.
    target.tv_audience_num = Utils.findRequiredViewAsType(source, R.id.tv_audience_num, "field 'tv_audience_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    // Debounced, so repeated taps before the first is handled call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_home, "method 'onClick'");
    btnBackHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Later calls find target null and throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the activity's tv_audience_num is null, so code that runs later must not touch
    // it.
    target.tv_audience_num = null;

    ivShareView.setOnClickListener(null);
    ivShareView = null;
    btnBackHomeView.setOnClickListener(null);
    btnBackHomeView = null;

    this.target = null;
  }
}
