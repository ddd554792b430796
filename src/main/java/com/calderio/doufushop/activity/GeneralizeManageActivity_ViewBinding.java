/*
 * Binds GeneralizeManageActivity's views into its fields and routes clicks from three views to its
 * onClick. The constructor looks up each view id, casts it to the field's type and stores the
 * views that receive listeners, so unbind can detach them later. unbind nulls every field and
 * listener and then clears the target, which makes any second call fail.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class GeneralizeManageActivity_ViewBinding<T extends GeneralizeManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in
   * target.rl_bind_generalizer.
   */
  private View rlBindGeneralizerView;

  private View topbarLeftimageView;

  private View rlMineVGuestView;

  /**
   * Every lookup here is required: a missing id or a wrong view type fails with the description
   * string, which names the field or method that needed it.
   */
  @UiThread
  public GeneralizeManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_parentMemberName = Utils.findRequiredViewAsType(source, R.id.tv_parentMemberName, "field 'tv_parentMemberName'", TextView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    // A single lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.rl_bind_generalizer, "field 'rl_bind_generalizer' and method 'onClick'");
    target.rl_bind_generalizer = Utils.castView(view, R.id.rl_bind_generalizer, "field 'rl_bind_generalizer'", RelativeLayout.class);
    rlBindGeneralizerView = view;
    // ButterKnife's debouncing listener ignores a second click arriving before the first has been
    // handled, so a double tap cannot open the bind screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpandUser = Utils.findRequiredViewAsType(source, R.id.expand_user, "field 'tvExpandUser'", TextView.class);
    target.tvExpandNum = Utils.findRequiredViewAsType(source, R.id.expand_user_num, "field 'tvExpandNum'", TextView.class);
    target.tvExpandNumPre = Utils.findRequiredViewAsType(source, R.id.expand_user_num_pre, "field 'tvExpandNumPre'", TextView.class);
    target.tvExpandBalance = Utils.findRequiredViewAsType(source, R.id.expand_balance, "field 'tvExpandBalance'", TextView.class);
    target.tvExpandBalanceNum = Utils.findRequiredViewAsType(source, R.id.expand_balance_num, "field 'tvExpandBalanceNum'", TextView.class);
    target.tvExpandBalancePre = Utils.findRequiredViewAsType(source, R.id.expand_balance_num_pre, "field 'tvExpandBalancePre'", TextView.class);
    // The back arrow is bound only for its click and has no field in the activity, so only the
    // binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_v_guest, "method 'onClick'");
    rlMineVGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this so that the fields and listeners here are
   * released.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_parentMemberName = null;
    target.iv_arrow_right = null;
    target.rl_bind_generalizer = null;
    target.tvExpandUser = null;
    target.tvExpandNum = null;
    target.tvExpandNumPre = null;
    target.tvExpandBalance = null;
    target.tvExpandBalanceNum = null;
    target.tvExpandBalancePre = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep the activity reachable.
    rlBindGeneralizerView.setOnClickListener(null);
    rlBindGeneralizerView = null;
    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;
    rlMineVGuestView.setOnClickListener(null);
    rlMineVGuestView = null;

    this.target = null;
  }
}
