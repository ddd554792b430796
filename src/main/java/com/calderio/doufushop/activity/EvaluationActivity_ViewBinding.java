/*
 * Butter Knife binding for EvaluationActivity. It stores the plain RecyclerView with id
 * rey_evaluation into the activity field of the same name and clears it in unbind().
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class EvaluationActivity_ViewBinding<T extends EvaluationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException when the layout lacks rey_evaluation or that view is not a
    // RecyclerView.
    target.rey_evaluation = Utils.findRequiredViewAsType(source, R.id.rey_evaluation, "field 'rey_evaluation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rey_evaluation = null;

    this.target = null;
  }
}
