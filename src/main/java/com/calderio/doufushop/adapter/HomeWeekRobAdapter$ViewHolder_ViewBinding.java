/*
 * Fills the five view fields of a HomeWeekRobAdapter.ViewHolder from an inflated item view, and
 * clears them again on unbind. The constructor must run before the holder's fields are read.
 * unbind may run only once: after it, target is null and a second call throws.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class HomeWeekRobAdapter$ViewHolder_ViewBinding<T extends HomeWeekRobAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeWeekRobAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view has another class; the
    // quoted field name appears in that error.
    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.ivWeekRob = Utils.findRequiredViewAsType(source, R.id.iv_week_rob, "field 'ivWeekRob'", ImageView.class);
    target.tvRobName = Utils.findRequiredViewAsType(source, R.id.tv_rob_name, "field 'tvRobName'", TextView.class);
    target.tvRobTime = Utils.findRequiredViewAsType(source, R.id.tv_rob_time, "field 'tvRobTime'", TextView.class);
    target.ivRobStatus = Utils.findRequiredViewAsType(source, R.id.iv_rob_status, "field 'ivRobStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_content = null;
    target.ivWeekRob = null;
    target.tvRobName = null;
    target.tvRobTime = null;
    target.ivRobStatus = null;

    this.target = null;
  }
}
