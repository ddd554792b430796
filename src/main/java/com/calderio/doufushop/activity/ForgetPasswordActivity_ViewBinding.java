/*
 * Connects the password-reset screen's twelve views to fields of a ForgetPasswordActivity and
 * later releases them. The constructor looks up each view in source by id and assigns it to the
 * matching target field. unbind nulls the same twelve fields and then drops the target, so each
 * binding can be unbound only once.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> implements Unbinder {
  /**
   * Activity being filled. It becomes null after unbind, which marks the binding as used up.
   */
  protected T target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has a
    // different class, so every id here must exist in the layout.
    target.forgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'forgetPhone'", EditText.class);
    target.forgetVerify = Utils.findRequiredViewAsType(source, R.id.forget_verify, "field 'forgetVerify'", EditText.class);
    target.mTvGetVerify = Utils.findRequiredViewAsType(source, R.id.forget_get_verify, "field 'mTvGetVerify'", TextView.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", EditText.class);
    // The confirm-password EditText uses the id forget_showPwd_confirm, while its visibility icon
    // uses forget_showPwd_confirm_Img. Swapping the two would fail the class check.
    target.passwordConfirm = Utils.findRequiredViewAsType(source, R.id.forget_showPwd_confirm, "field 'passwordConfirm'", EditText.class);
    target.forgetSure = Utils.findRequiredViewAsType(source, R.id.forget_sure, "field 'forgetSure'", TextView.class);
    target.showPassword = Utils.findRequiredViewAsType(source, R.id.forget_showPwd, "field 'showPassword'", ImageView.class);
    target.showPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.forget_showPwd_confirm_Img, "field 'showPasswordConfirm'", ImageView.class);
    target.mIvCleanPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone_clean_button, "field 'mIvCleanPhone'", ImageView.class);
    target.mIvCleanPwd = Utils.findRequiredViewAsType(source, R.id.forget_pwd_clean_button, "field 'mIvCleanPwd'", ImageView.class);
    target.mIvCleanPwdConfirm = Utils.findRequiredViewAsType(source, R.id.forget_pwd_confirm_clean_button, "field 'mIvCleanPwdConfirm'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.forget_back, "field 'mIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forgetPhone = null;
    target.forgetVerify = null;
    target.mTvGetVerify = null;
    target.forgetPassword = null;
    target.passwordConfirm = null;
    target.forgetSure = null;
    target.showPassword = null;
    target.showPasswordConfirm = null;
    target.mIvCleanPhone = null;
    target.mIvCleanPwd = null;
    target.mIvCleanPwdConfirm = null;
    target.mIvBack = null;

    this.target = null;
  }
}
