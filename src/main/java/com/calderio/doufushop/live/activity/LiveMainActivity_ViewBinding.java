/*
 * Binds the views of a LiveMainActivity layout to the activity's fields and sends clicks on five
 * views to the activity's single onClick, then undoes all of this in unbind. The constructor looks
 * up each view in the given source by id. It also keeps every clickable view in a field of its
 * own, so unbind can later detach that view's listener. unbind expects one call after
 * construction; because it clears target at its end, a second call throws.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class LiveMainActivity_ViewBinding<T extends LiveMainActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind; a null value is how unbind recognises
   * bindings that were already cleared.
   */
  protected T target;

  /**
   * Holds the rl_toLive view only so unbind can remove its click listener; the four fields below
   * do the same for the other clickable views.
   */
  private View view2131689743;

  private View view2131689746;

  private View view2131689751;

  private View view2131689756;

  private View view2131690709;

  @UiThread
  public LiveMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view is not a TextView; the quoted text names
    // the field in that error.
    target.tvShopCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_count, "field 'tvShopCount'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
    target.tv_is_name_certificate = Utils.findRequiredViewAsType(source, R.id.tv_is_name_certificate, "field 'tv_is_name_certificate'", TextView.class);
    target.tv_mine_paly_list_count = Utils.findRequiredViewAsType(source, R.id.tv_mine_paly_list_count, "field 'tv_mine_paly_list_count'", TextView.class);
    target.tv_mine_shop_list_count = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_list_count, "field 'tv_mine_shop_list_count'", TextView.class);
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.rl_toLive, "field 'rl_toLive' and method 'onClick'");
    target.rl_toLive = Utils.castView(view, R.id.rl_toLive, "field 'rl_toLive'", RelativeLayout.class);
    view2131689743 = view;
    // Each clickable view forwards to the same target.onClick, so the activity must tell the views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_play_list, "field 'rl_mine_play_list' and method 'onClick'");
    target.rl_mine_play_list = Utils.castView(view, R.id.rl_mine_play_list, "field 'rl_mine_play_list'", RelativeLayout.class);
    view2131689746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_live_shop, "field 'rl_mine_live_shop' and method 'onClick'");
    target.rl_mine_live_shop = Utils.castView(view, R.id.rl_mine_live_shop, "field 'rl_mine_live_shop'", RelativeLayout.class);
    view2131689751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name_certificate, "field 'rl_name_certificate' and method 'onClick'");
    target.rl_name_certificate = Utils.castView(view, R.id.rl_name_certificate, "field 'rl_name_certificate'", RelativeLayout.class);
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top-bar image has no field on the activity; it is looked up only to attach the click
    // listener and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    view2131690709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind or an unbind after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the layout's views.
    target.tvShopCount = null;
    target.tvProfit = null;
    target.tvOrderCount = null;
    target.tv_is_name_certificate = null;
    target.tv_mine_paly_list_count = null;
    target.tv_mine_shop_list_count = null;
    target.rl_toLive = null;
    target.rl_mine_play_list = null;
    target.rl_mine_live_shop = null;
    target.rl_name_certificate = null;

    // The listener is removed before the field is nulled, because the field is the only reference
    // this class has to that view.
    view2131689743.setOnClickListener(null);
    view2131689743 = null;
    view2131689746.setOnClickListener(null);
    view2131689746 = null;
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131690709.setOnClickListener(null);
    view2131690709 = null;

    // Marks the bindings as cleared, which the check at the top of this method relies on.
    this.target = null;
  }
}
