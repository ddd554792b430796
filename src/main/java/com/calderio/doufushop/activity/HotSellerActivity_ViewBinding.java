/*
 * Butter Knife binding for HotSellerActivity. The constructor puts the title text view and the
 * seller list found under the root view into titleTv and hotSellerRecycleView, and unbind() clears
 * both fields and the target.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class HotSellerActivity_ViewBinding<T extends HotSellerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HotSellerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Lookups run in field order; if either view is missing, the constructor throws and the
    // binding is never completed.
    target.hotSellerRecycleView = Utils.findRequiredViewAsType(source, R.id.hot_seller_recycleView, "field 'hotSellerRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.hotSellerRecycleView = null;

    this.target = null;
  }
}
