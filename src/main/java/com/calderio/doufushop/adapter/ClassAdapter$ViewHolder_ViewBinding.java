/*
 * Binds a ClassAdapter.ViewHolder to one inflated row. The constructor looks up the name text and
 * the vertical indicator by id and stores them in the holder. unbind clears them again.
 * ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ClassAdapter$ViewHolder_ViewBinding<T extends ClassAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, and the quoted field name appears in that error.
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.verticalIndicator = Utils.findRequiredView(source, R.id.vertical_indicator, "field 'verticalIndicator'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_class_name = null;
    target.verticalIndicator = null;

    this.target = null;
  }
}
