/*
 * Links the activity's rcy_rob_everyday field to the view with that id inside the given source
 * view, and clears the link on unbind. The constructor throws if that view is missing or has
 * another type.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class RobEveryWeekActvity_ViewBinding<T extends RobEveryWeekActvity> implements Unbinder {
  protected T target;

  @UiThread
  public RobEveryWeekActvity_ViewBinding(T target, View source) {
    this.target = target;

    target.rcy_rob_everyday = Utils.findRequiredViewAsType(source, R.id.rcy_rob_everyday, "field 'rcy_rob_everyday'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcy_rob_everyday = null;

    this.target = null;
  }
}
