/*
 * Binds the six row views of a RobListAdapter holder by id and releases them again. The
 * constructor looks up each required view in the inflated row and stores it in the matching holder
 * field. unbind nulls those fields and drops the target, so it must follow construction and runs
 * only once.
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

public class RobListAdapter$ViewHolder_ViewBinding<T extends RobListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RobListAdapter$ViewHolder_ViewBinding(T target, View source) {
    // Kept so that unbind can later null the fields of this same holder.
    this.target = target;

    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.iv_rob_status = Utils.findRequiredViewAsType(source, R.id.iv_rob_status, "field 'iv_rob_status'", ImageView.class);
    target.ivDayRob = Utils.findRequiredViewAsType(source, R.id.iv_day_rob, "field 'ivDayRob'", ImageView.class);
    target.tv_rob_act_name = Utils.findRequiredViewAsType(source, R.id.tv_rob_act_name, "field 'tv_rob_act_name'", TextView.class);
    target.tvCountdownTime = Utils.findRequiredViewAsType(source, R.id.tv_countdown_time, "field 'tvCountdownTime'", TextView.class);
    target.ivRobIcon = Utils.findRequiredViewAsType(source, R.id.iv_rob_icon, "field 'ivRobIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_content = null;
    target.iv_rob_status = null;
    target.ivDayRob = null;
    target.tv_rob_act_name = null;
    target.tvCountdownTime = null;
    target.ivRobIcon = null;

    this.target = null;
  }
}
