/*
 * Butter Knife binding for LoginActivity. The constructor looks up eleven views of the login form
 * and stores each in its activity field: back image, account and password inputs, login and
 * register texts, forgot-password link, two third-party login images, password toggle and two
 * clear buttons. No click handlers are attached here. unbind() nulls all eleven fields and the
 * target.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required and typed: a missing id or a view of another class throws
    // IllegalStateException. The layout must therefore declare all eleven ids with matching widget
    // types.
    target.loginBack = Utils.findRequiredViewAsType(source, R.id.login_back, "field 'loginBack'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", TextView.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    target.loginWeiXin = Utils.findRequiredViewAsType(source, R.id.login_weiXin, "field 'loginWeiXin'", ImageView.class);
    target.loginQQ = Utils.findRequiredViewAsType(source, R.id.login_qq, "field 'loginQQ'", ImageView.class);
    target.showPassword = Utils.findRequiredViewAsType(source, R.id.show_passowrd, "field 'showPassword'", ImageView.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'register'", TextView.class);
    target.mIvPhoneClean = Utils.findRequiredViewAsType(source, R.id.login_phone_clean_button, "field 'mIvPhoneClean'", ImageView.class);
    target.mIvPwdClean = Utils.findRequiredViewAsType(source, R.id.login_pwd_clean_button, "field 'mIvPwdClean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so calling unbind() again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginBack = null;
    target.username = null;
    target.password = null;
    target.login = null;
    target.forgetPassword = null;
    target.loginWeiXin = null;
    target.loginQQ = null;
    target.showPassword = null;
    target.register = null;
    target.mIvPhoneClean = null;
    target.mIvPwdClean = null;

    this.target = null;
  }
}
