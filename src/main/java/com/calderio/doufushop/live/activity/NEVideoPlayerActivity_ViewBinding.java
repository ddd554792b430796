/*
 * Wires the video player activity's layout views into the activity's fields and routes clicks on
 * four views to the activity's single onClick. The constructor resolves each view by resource id
 * from the source view and assigns it to the matching field. It attaches click listeners and keeps
 * the clicked views in this binding so unbind can detach them. unbind reverses all of this,
 * nulling the target's fields and then the binding's own references, and it may be called only
 * once.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.live.animation.PeriscopeLayout;

/**
 * Typed on T so that subclasses of the activity can reuse the same binding. Each view field it
 * writes must be visible from this package.
 */
public class NEVideoPlayerActivity_ViewBinding<T extends NEVideoPlayerActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null as the "already cleared" marker.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener. The activity field for this view is nulled
   * separately.
   */
  private View rlShowShopIconView;

  private View btnSendMsgView;

  private View ivLiveShareView;

  private View ivLiveCloseView;

  @UiThread
  public NEVideoPlayerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.iv_anchor_head = Utils.findRequiredViewAsType(source, R.id.iv_anchor_head, "field 'iv_anchor_head'", ImageView.class);
    target.tv_anchor_name = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tv_anchor_name'", TextView.class);
    target.tv_watch_count = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tv_watch_count'", TextView.class);
    target.tv_living_shop_num = Utils.findRequiredViewAsType(source, R.id.tv_living_shop_num, "field 'tv_living_shop_num'", TextView.class);
    target.pl_zan = Utils.findRequiredViewAsType(source, R.id.pl_zan, "field 'pl_zan'", PeriscopeLayout.class);
    target.rl_zan_icon = Utils.findRequiredViewAsType(source, R.id.rl_zan_icon, "field 'rl_zan_icon'", RelativeLayout.class);
    target.iv_heart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'iv_heart'", ImageView.class);
    target.tv_anchor_attention = Utils.findRequiredViewAsType(source, R.id.tv_anchor_attention, "field 'tv_anchor_attention'", TextView.class);
    target.rcy_message = Utils.findRequiredViewAsType(source, R.id.rcy_message, "field 'rcy_message'", ListView.class);
    // Found once and then cast, rather than found by type, because this single lookup serves both
    // the field and the click handler. The raw view is stored for unbind.
    View view = Utils.findRequiredView(source, R.id.rl_show_shop_icon, "field 'rl_show_shop_icon' and method 'onClick'");
    target.rl_show_shop_icon = Utils.castView(view, R.id.rl_show_shop_icon, "field 'rl_show_shop_icon'", RelativeLayout.class);
    rlShowShopIconView = view;
    // Each of the four listeners forwards to the same target.onClick, so the activity must tell
    // the views apart by id. The debouncing base class drops a click that arrives before the
    // previous one has been reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_chat_box = Utils.findRequiredViewAsType(source, R.id.tv_chat_box, "field 'tv_chat_box'", TextView.class);
    target.rl_chat_box = Utils.findRequiredViewAsType(source, R.id.rl_chat_box, "field 'rl_chat_box'", RelativeLayout.class);
    target.edt_chat = Utils.findRequiredViewAsType(source, R.id.edt_chat, "field 'edt_chat'", EditText.class);
    target.btn_send_msg = Utils.findRequiredViewAsType(source, R.id.btn_send_msg, "field 'btn_send_msg'", Button.class);
    target.rcy_notice_message = Utils.findRequiredViewAsType(source, R.id.rcy_notice_message, "field 'rcy_notice_message'", ListView.class);
    target.tv_zan_count = Utils.findRequiredViewAsType(source, R.id.tv_zan_count, "field 'tv_zan_count'", TextView.class);
    // btn_send_msg, already bound to its field above, is looked up again for its click handler.
    // The share and close views only carry a click handler and the target has no field for them,
    // so this binding holds the only reference to those two.
    view = Utils.findRequiredView(source, R.id.btn_send_msg, "method 'onClick'");
    btnSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_share, "method 'onClick'");
    ivLiveShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_close, "method 'onClick'");
    ivLiveCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on references that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content = null;
    target.iv_anchor_head = null;
    target.tv_anchor_name = null;
    target.tv_watch_count = null;
    target.tv_living_shop_num = null;
    target.pl_zan = null;
    target.rl_zan_icon = null;
    target.iv_heart = null;
    target.tv_anchor_attention = null;
    target.rcy_message = null;
    target.rl_show_shop_icon = null;
    target.tv_chat_box = null;
    target.rl_chat_box = null;
    target.edt_chat = null;
    target.btn_send_msg = null;
    target.rcy_notice_message = null;
    target.tv_zan_count = null;

    // The anonymous listeners capture target. Detaching them stops these views from keeping the
    // activity reachable after unbind.
    rlShowShopIconView.setOnClickListener(null);
    rlShowShopIconView = null;
    btnSendMsgView.setOnClickListener(null);
    btnSendMsgView = null;
    ivLiveShareView.setOnClickListener(null);
    ivLiveShareView = null;
    ivLiveCloseView.setOnClickListener(null);
    ivLiveCloseView = null;

    // Cleared last, so the null check above only trips once every field and listener has been
    // released.
    this.target = null;
  }
}
