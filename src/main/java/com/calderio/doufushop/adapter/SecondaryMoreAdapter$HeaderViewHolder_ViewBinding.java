/*
 * Fills the title and nested list fields of SecondaryMoreAdapter.HeaderViewHolder by view id, and
 * clears them again on unbind.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class SecondaryMoreAdapter$HeaderViewHolder_ViewBinding<T extends SecondaryMoreAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SecondaryMoreAdapter$HeaderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each id is looked up in source and cast to the given type; the field description string goes
    // into the error raised when the view is missing.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.secondary_more_title, "field 'mTvTitle'", TextView.class);
    target.reySecondaryItem = Utils.findRequiredViewAsType(source, R.id.rey_secondary_item, "field 'reySecondaryItem'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.reySecondaryItem = null;

    this.target = null;
  }
}
