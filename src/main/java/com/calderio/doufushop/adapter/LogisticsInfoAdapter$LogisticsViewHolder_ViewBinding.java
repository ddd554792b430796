/*
 * Connects a LogisticsInfoAdapter.LogisticsViewHolder to the views of one inflated logistics row.
 * The constructor looks up five views under source by id and stores them in the holder's fields,
 * and unbind later clears those fields. The binding keeps the holder in target between the two
 * calls, and unbind may run only once.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class LogisticsInfoAdapter$LogisticsViewHolder_ViewBinding<T extends LogisticsInfoAdapter.LogisticsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LogisticsInfoAdapter$LogisticsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils fails with an error naming the quoted field
    // when the id is absent, and the AsType form also checks the view's class. line_top and
    // line_bottom are fetched as plain Views with no class check.
    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.line_top = Utils.findRequiredView(source, R.id.line_top, "field 'line_top'");
    target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    target.tv_logistics_info = Utils.findRequiredViewAsType(source, R.id.tv_logistics_info, "field 'tv_logistics_info'", TextView.class);
    target.tv_logistics_date = Utils.findRequiredViewAsType(source, R.id.tv_logistics_date, "field 'tv_logistics_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_item_content = null;
    target.line_top = null;
    target.line_bottom = null;
    target.tv_logistics_info = null;
    target.tv_logistics_date = null;

    // Dropping the holder here is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
