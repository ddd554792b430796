/*
 * Assigns each view field of a RegisterActivity from the given root view by resource id, and
 * clears those fields again on unbind. The constructor must run before any field is used, and
 * unbind may run only once per instance.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null marks a binder that has already been cleared.
   */
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws an exception naming the quoted field when an id is missing
   * from source or the view has another type. So every listed id must exist in the bound layout
   * with a matching class.
   */
  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.register_back, "field 'mIvBack'", ImageView.class);
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mEdPhone'", EditText.class);
    target.mEdCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mEdCode'", EditText.class);
    target.mEdPassword = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'mEdPassword'", EditText.class);
    target.mEdPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.password_confirm, "field 'mEdPasswordConfirm'", EditText.class);
    target.registerAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'registerAgree'", CheckBox.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    target.mTvGetVerify = Utils.findRequiredViewAsType(source, R.id.register_get_verify, "field 'mTvGetVerify'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.register_button, "field 'mTvRegister'", TextView.class);
    target.mIvCleanPhone = Utils.findRequiredViewAsType(source, R.id.register_phone_clean_button, "field 'mIvCleanPhone'", ImageView.class);
    target.mIvCleanPwd = Utils.findRequiredViewAsType(source, R.id.register_pwd_clean_button, "field 'mIvCleanPwd'", ImageView.class);
    target.mIvCleanPwdConfirm = Utils.findRequiredViewAsType(source, R.id.register_pwd_confirm_clean_button, "field 'mIvCleanPwdConfirm'", ImageView.class);
    target.mTvAvailable = Utils.findRequiredViewAsType(source, R.id.is_available, "field 'mTvAvailable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mEdPhone = null;
    target.mEdCode = null;
    target.mEdPassword = null;
    target.mEdPasswordConfirm = null;
    target.registerAgree = null;
    target.agreement = null;
    target.mTvGetVerify = null;
    target.mTvRegister = null;
    target.mIvCleanPhone = null;
    target.mIvCleanPwd = null;
    target.mIvCleanPwdConfirm = null;
    target.mTvAvailable = null;

    this.target = null;
  }
}
