/*
 * Connects a MyGuestAdapter.GuestViewHolder to one guest row. The constructor finds the name,
 * join-time and spending TextViews under source and stores them in the holder, and unbind nulls
 * them. The holder stays in target until unbind, which may run only once.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class MyGuestAdapter$GuestViewHolder_ViewBinding<T extends MyGuestAdapter.GuestViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyGuestAdapter$GuestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each view is required and checked as a TextView; a missing id fails with an error naming the
    // quoted field.
    target.tvGuestName = Utils.findRequiredViewAsType(source, R.id.tv_guest_name, "field 'tvGuestName'", TextView.class);
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.tvExpenseMoney = Utils.findRequiredViewAsType(source, R.id.tv_expense_money, "field 'tvExpenseMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the fields were already cleared, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGuestName = null;
    target.tvJoinTime = null;
    target.tvExpenseMoney = null;

    this.target = null;
  }
}
