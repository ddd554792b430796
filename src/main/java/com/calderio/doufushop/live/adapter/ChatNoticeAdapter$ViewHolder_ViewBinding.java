/*
 * Binds the five views of a chat notice row into the fields of a ChatNoticeAdapter.ViewHolder by
 * resource id, and clears them again on unbind. The constructor looks up each view inside the
 * given source view with Utils.findRequiredViewAsType, which throws if an id is missing or the
 * view has another type. unbind nulls the same five fields and drops the target, so a second call
 * fails.
 */
package com.calderio.doufushop.live.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ChatNoticeAdapter$ViewHolder_ViewBinding<T extends ChatNoticeAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder whose fields are filled; a null value marks that unbind has already run.
   */
  protected T target;

  @UiThread
  public ChatNoticeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rl_notice_content = Utils.findRequiredViewAsType(source, R.id.rl_notice_content, "field 'rl_notice_content'", RelativeLayout.class);
    target.tv_notice_title = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tv_notice_title'", TextView.class);
    target.tv_notice_message = Utils.findRequiredViewAsType(source, R.id.tv_notice_message, "field 'tv_notice_message'", TextView.class);
    target.iv_notice_shop_img = Utils.findRequiredViewAsType(source, R.id.iv_notice_shop_img, "field 'iv_notice_shop_img'", ImageView.class);
    target.iv_notice_head = Utils.findRequiredViewAsType(source, R.id.iv_notice_head, "field 'iv_notice_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_notice_content = null;
    target.tv_notice_title = null;
    target.tv_notice_message = null;
    target.iv_notice_shop_img = null;
    target.iv_notice_head = null;

    this.target = null;
  }
}
