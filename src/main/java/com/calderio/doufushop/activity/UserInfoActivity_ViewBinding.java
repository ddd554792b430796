/*
 * Binds and clears the views of UserInfoActivity. The constructor looks up each id in the given
 * root view and assigns it to the matching package-visible field of the target. unbind sets every
 * one of those fields back to null and then drops the target. Utils.findRequiredViewAsType throws
 * when an id is missing or its view has another type, and its message uses the quoted field name.
 * unbind may run only once for each binding.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding is already
   * cleared.
   */
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.userinfoHeaderPic = Utils.findRequiredViewAsType(source, R.id.userinfo_header_pic, "field 'userinfoHeaderPic'", ImageView.class);
    target.tv_update_head = Utils.findRequiredViewAsType(source, R.id.tv_update_head, "field 'tv_update_head'", TextView.class);
    target.userinfoHeader = Utils.findRequiredViewAsType(source, R.id.userinfo_header, "field 'userinfoHeader'", RelativeLayout.class);
    target.userinfoTruenameText = Utils.findRequiredViewAsType(source, R.id.userinfo_truename_text, "field 'userinfoTruenameText'", EditText.class);
    target.userinfoTruename = Utils.findRequiredViewAsType(source, R.id.userinfo_truename, "field 'userinfoTruename'", LinearLayout.class);
    target.userinfoSexText = Utils.findRequiredViewAsType(source, R.id.userinfo_sex_text, "field 'userinfoSexText'", TextView.class);
    target.userinfoSex = Utils.findRequiredViewAsType(source, R.id.userinfo_sex, "field 'userinfoSex'", LinearLayout.class);
    target.userinfoBrithdayText = Utils.findRequiredViewAsType(source, R.id.userinfo_brithday_text, "field 'userinfoBrithdayText'", TextView.class);
    target.userinfoBrithday = Utils.findRequiredViewAsType(source, R.id.userinfo_brithday, "field 'userinfoBrithday'", LinearLayout.class);
    target.userinfoPhonenumberText = Utils.findRequiredViewAsType(source, R.id.userinfo_phonenumber_text, "field 'userinfoPhonenumberText'", TextView.class);
    target.userinfoPhonenumber = Utils.findRequiredViewAsType(source, R.id.userinfo_phonenumber, "field 'userinfoPhonenumber'", LinearLayout.class);
    target.userinfoAddressText = Utils.findRequiredViewAsType(source, R.id.userinfo_address_text, "field 'userinfoAddressText'", TextView.class);
    target.userinfoAddress = Utils.findRequiredViewAsType(source, R.id.userinfo_address, "field 'userinfoAddress'", LinearLayout.class);
    target.userinfoFulladdressEdit = Utils.findRequiredViewAsType(source, R.id.userinfo_fulladdress_edit, "field 'userinfoFulladdressEdit'", EditText.class);
    target.userinfoFulladdress = Utils.findRequiredViewAsType(source, R.id.userinfo_fulladdress, "field 'userinfoFulladdress'", LinearLayout.class);
    target.userinfoSure = Utils.findRequiredViewAsType(source, R.id.userinfo_sure, "field 'userinfoSure'", TextView.class);
    // viPhoneLine is a plain View, so it is fetched without a type cast.
    target.viPhoneLine = Utils.findRequiredView(source, R.id.userinfo_phonenumber_line, "field 'viPhoneLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views; any later use of them in
    // the activity would throw NullPointerException.
    target.userinfoHeaderPic = null;
    target.tv_update_head = null;
    target.userinfoHeader = null;
    target.userinfoTruenameText = null;
    target.userinfoTruename = null;
    target.userinfoSexText = null;
    target.userinfoSex = null;
    target.userinfoBrithdayText = null;
    target.userinfoBrithday = null;
    target.userinfoPhonenumberText = null;
    target.userinfoPhonenumber = null;
    target.userinfoAddressText = null;
    target.userinfoAddress = null;
    target.userinfoFulladdressEdit = null;
    target.userinfoFulladdress = null;
    target.userinfoSure = null;
    target.viPhoneLine = null;

    this.target = null;
  }
}
