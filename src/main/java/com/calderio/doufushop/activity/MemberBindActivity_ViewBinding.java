/*
 * ButterKnife binder that fills MemberBindActivity's five view fields from a root view and clears
 * them again. The constructor must run before those fields are used, and unbind may be called
 * once.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class MemberBindActivity_ViewBinding<T extends MemberBindActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MemberBindActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name appears in the error ButterKnife raises when the view is missing or of another
    // type.
    target.mIvMember = Utils.findRequiredViewAsType(source, R.id.member_avatar, "field 'mIvMember'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.member_name, "field 'mTvName'", TextView.class);
    target.mTvMemberSn = Utils.findRequiredViewAsType(source, R.id.member_sn, "field 'mTvMemberSn'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.member_confirm, "field 'mTvConfirm'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.member_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMember = null;
    target.mTvName = null;
    target.mTvMemberSn = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;

    this.target = null;
  }
}
