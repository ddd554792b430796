/*
 * Binds the five view fields of a MsgNoticeAdapter.MessageViewHolder to views found under an item
 * view, and clears them again on unbind. The constructor looks up each view by its resource id and
 * casts it to the field's type. unbind nulls every field and drops the target, so it can succeed
 * only once per binding.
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

public class MsgNoticeAdapter$MessageViewHolder_ViewBinding<T extends MsgNoticeAdapter.MessageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MsgNoticeAdapter$MessageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is absent under
    // source or the view found has another type.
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
    // A second call finds target already null and ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_notice_content = null;
    target.tv_notice_title = null;
    target.tv_notice_message = null;
    target.iv_notice_shop_img = null;
    target.iv_notice_head = null;

    this.target = null;
  }
}
