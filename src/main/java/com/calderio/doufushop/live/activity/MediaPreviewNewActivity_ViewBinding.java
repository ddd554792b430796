/*
 * Fills the view fields of a MediaPreviewNewActivity from a source view tree and later clears
 * them. The constructor looks up each view by resource id with Butter Knife's
 * `Utils.findRequiredViewAsType`, which throws if a view is absent or has the wrong type. `unbind`
 * nulls the same fields and then drops the target, so a second `unbind` fails fast instead of
 * running silently.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.live.animation.PeriscopeLayout;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class MediaPreviewNewActivity_ViewBinding<T extends MediaPreviewNewActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled; null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  @UiThread
  public MediaPreviewNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the id is missing or the
    // view is not the requested class.
    target.rcy_message = Utils.findRequiredViewAsType(source, R.id.rcy_message, "field 'rcy_message'", RecyclerView.class);
    target.rcy_recommend_goods = Utils.findRequiredViewAsType(source, R.id.rcy_recommend_goods, "field 'rcy_recommend_goods'", PullLoadMoreRecyclerView.class);
    target.fl_bottom_pop = Utils.findRequiredViewAsType(source, R.id.fl_bottom_pop, "field 'fl_bottom_pop'", FrameLayout.class);
    target.ll_bottom_content = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'll_bottom_content'", LinearLayout.class);
    target.relative_view = Utils.findRequiredViewAsType(source, R.id.relative_view, "field 'relative_view'", RelativeLayout.class);
    target.iv_live_share = Utils.findRequiredViewAsType(source, R.id.iv_live_share, "field 'iv_live_share'", ImageView.class);
    target.iv_live_close = Utils.findRequiredViewAsType(source, R.id.iv_live_close, "field 'iv_live_close'", ImageView.class);
    // Field name and id spelling differ here, so renaming either side means editing this line by
    // hand.
    target.ivLiveHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'ivLiveHead'", ImageView.class);
    target.rl_show_shop_icon = Utils.findRequiredViewAsType(source, R.id.rl_show_shop_icon, "field 'rl_show_shop_icon'", RelativeLayout.class);
    target.tv_living_shop_num = Utils.findRequiredViewAsType(source, R.id.tv_living_shop_num, "field 'tv_living_shop_num'", TextView.class);
    target.rl_switch_camera = Utils.findRequiredViewAsType(source, R.id.rl_switch_camera, "field 'rl_switch_camera'", RelativeLayout.class);
    target.pl_zan = Utils.findRequiredViewAsType(source, R.id.pl_zan, "field 'pl_zan'", PeriscopeLayout.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.tv_watch_count = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tv_watch_count'", TextView.class);
    target.rcy_notice_message = Utils.findRequiredViewAsType(source, R.id.rcy_notice_message, "field 'rcy_notice_message'", ListView.class);
  }

  /**
   * Subclasses that override unbind must call this so these fields are released too.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after construction failed to set target, lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcy_message = null;
    target.rcy_recommend_goods = null;
    target.fl_bottom_pop = null;
    target.ll_bottom_content = null;
    target.relative_view = null;
    target.iv_live_share = null;
    target.iv_live_close = null;
    target.ivLiveHead = null;
    target.rl_show_shop_icon = null;
    target.tv_living_shop_num = null;
    target.rl_switch_camera = null;
    target.pl_zan = null;
    target.tvAnchorName = null;
    target.tv_watch_count = null;
    target.rcy_notice_message = null;

    // Cleared last so all field writes above still see the same target.
    this.target = null;
  }
}
