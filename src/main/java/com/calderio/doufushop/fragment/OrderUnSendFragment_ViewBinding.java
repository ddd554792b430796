/*
 * Stores the ExpandableListView found under searchresult_all_listview in OrderUnSendFragment's
 * list field. The OrderAll, OrderUnPay, OrderUnReceive and OrderUnRate bindings share that id and
 * type.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * Fills the fragment's order list field from the inflated layout, and clears it in unbind().
 */
public class OrderUnSendFragment_ViewBinding<T extends OrderUnSendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderUnSendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, with searchresultAllList in the message.
    target.searchresultAllList = Utils.findRequiredViewAsType(source, R.id.searchresult_all_listview, "field 'searchresultAllList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchresultAllList = null;

    this.target = null;
  }
}
