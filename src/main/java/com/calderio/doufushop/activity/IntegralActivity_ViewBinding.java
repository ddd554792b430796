/*
 * Butter Knife binding for IntegralActivity. It stores the pull-to-load-more list rey_integral in
 * mRecyclerView and the integral_text view in mTvText, and unbind() releases both.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class IntegralActivity_ViewBinding<T extends IntegralActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rey_integral, "field 'mRecyclerView'", PullLoadMoreRecyclerView.class);
    // Typed lookup: a view with this id that is not a TextView throws IllegalStateException here
    // rather than a ClassCastException later.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.integral_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mTvText = null;

    this.target = null;
  }
}
