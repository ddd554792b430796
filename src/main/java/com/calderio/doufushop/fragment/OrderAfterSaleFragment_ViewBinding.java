/*
 * Binds a RecyclerView with id aftersale_recycleview into searchresultAllList. The other order
 * pages use that same field name for an ExpandableListView. The target is kept until unbind, which
 * can run only once.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * Fills the fragment's refund list field from the inflated layout, and clears it in unbind().
 */
public class OrderAfterSaleFragment_ViewBinding<T extends OrderAfterSaleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAfterSaleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks this id or holds another view type under it.
    target.searchresultAllList = Utils.findRequiredViewAsType(source, R.id.aftersale_recycleview, "field 'searchresultAllList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchresultAllList = null;

    this.target = null;
  }
}
