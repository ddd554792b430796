/*
 * Attaches an evaluation row's photo view and text field to an evaluation holder by id lookup,
 * checking each against its expected type. unbind clears the target and both fields, and throws if
 * it is called a second time.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class EvaluationAdapter$EvaluationHolder_ViewBinding<T extends EvaluationAdapter.EvaluationHolder> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluationAdapter$EvaluationHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here rather than leaving the field null.
    target.mIvEvaluation = Utils.findRequiredViewAsType(source, R.id.img_evaluation, "field 'mIvEvaluation'", ImageView.class);
    target.mEtEvaluation = Utils.findRequiredViewAsType(source, R.id.edit_evaluation, "field 'mEtEvaluation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvEvaluation = null;
    target.mEtEvaluation = null;
  }
}
