/*
 * Connects the views of a MediaPreviewActivity layout to the activity's fields, and releases them
 * again. The constructor finds each view by id under source, casts it and stores it in the
 * matching target field; unbind sets those same fields and the held target to null. Because the
 * target is cleared, each instance can be unbound only once.
 */
package com.calderio.doufushop.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.live.animation.PeriscopeLayout;

public class MediaPreviewActivity_ViewBinding<T extends MediaPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MediaPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted name only labels that error.
    target.relative_view = Utils.findRequiredViewAsType(source, R.id.relative_view, "field 'relative_view'", RelativeLayout.class);
    target.iv_live_share = Utils.findRequiredViewAsType(source, R.id.iv_live_share, "field 'iv_live_share'", ImageView.class);
    target.iv_live_close = Utils.findRequiredViewAsType(source, R.id.iv_live_close, "field 'iv_live_close'", ImageView.class);
    target.ivLiveHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'ivLiveHead'", ImageView.class);
    target.rl_show_shop_icon = Utils.findRequiredViewAsType(source, R.id.rl_show_shop_icon, "field 'rl_show_shop_icon'", RelativeLayout.class);
    target.tv_living_shop_num = Utils.findRequiredViewAsType(source, R.id.tv_living_shop_num, "field 'tv_living_shop_num'", TextView.class);
    target.iv_live_zan = Utils.findRequiredViewAsType(source, R.id.iv_live_zan, "field 'iv_live_zan'", ImageView.class);
    target.pl_zan = Utils.findRequiredViewAsType(source, R.id.pl_zan, "field 'pl_zan'", PeriscopeLayout.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target becomes null at the end of the first call, so a second unbind fails here rather
    // than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.relative_view = null;
    target.iv_live_share = null;
    target.iv_live_close = null;
    target.ivLiveHead = null;
    target.rl_show_shop_icon = null;
    target.tv_living_shop_num = null;
    target.iv_live_zan = null;
    target.pl_zan = null;
    target.tvAnchorName = null;

    this.target = null;
  }
}
