/*
 * Binds a HomePopRemModelAdapter.ViewHolder. The constructor looks up the inner RecyclerView and
 * the title TextView by id in the inflated row and stores them in the holder. Unbind clears both
 * fields and the holder, so a second unbind throws.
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

public class HomePopRemModelAdapter$ViewHolder_ViewBinding<T extends HomePopRemModelAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomePopRemModelAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rcy_pop_recm = Utils.findRequiredViewAsType(source, R.id.rcy_pop_recm, "field 'rcy_pop_recm'", RecyclerView.class);
    target.tv_pop_recm_title = Utils.findRequiredViewAsType(source, R.id.tv_pop_recm_title, "field 'tv_pop_recm_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcy_pop_recm = null;
    target.tv_pop_recm_title = null;

    // Clearing the target last is what lets the null check above reject a repeated call.
    this.target = null;
  }
}
