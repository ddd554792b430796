/*
 * Butter Knife binding for MineGuestActivity. It stores the pull-to-load-more guest list in
 * rcy_mine_guest and routes clicks on the top bar's left image to the activity's no-argument
 * onClick. unbind() nulls the field, detaches the listener and clears the target, and may run only
 * once.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class MineGuestActivity_ViewBinding<T extends MineGuestActivity> implements Unbinder {
  protected T target;

  private View topbarLeftimageView;

  @UiThread
  public MineGuestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcy_mine_guest = Utils.findRequiredViewAsType(source, R.id.rcy_mine_guest, "field 'rcy_mine_guest'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    // The clicked view is kept in this binding, not in the activity, so unbind() can remove the
    // listener later.
    topbarLeftimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcy_mine_guest = null;

    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;

    this.target = null;
  }
}
