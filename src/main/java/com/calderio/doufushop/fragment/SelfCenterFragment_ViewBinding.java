/*
 * Binds the views of a SelfCenterFragment layout to that fragment's fields, and releases them
 * again. The constructor looks up each view by its resource ID inside the given source view, casts
 * it to the stated widget class and stores it in the matching field of the target. unbind later
 * sets those same fields to null and drops the target. Both run on the UI thread, construction
 * must come first, and a binding can be unbound only once.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * The type parameter lets the same binding serve subclasses of SelfCenterFragment, since every
 * field is written through T.
 */
public class SelfCenterFragment_ViewBinding<T extends SelfCenterFragment> implements Unbinder {
  /**
   * Kept so unbind can reach the same fragment; null here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Every lookup is a required one: ButterKnife's Utils.findRequiredViewAsType throws when the ID
   * is absent from source or the view is not of the given class, and the quoted text names the
   * field in that error. The lookups run in order, so a failure part way leaves the earlier fields
   * set and the later ones untouched.
   */
  @UiThread
  public SelfCenterFragment_ViewBinding(T target, View source) {
    // Stored before the field assignments so that unbind can later clear the same fragment.
    this.target = target;

    // The resource ID and the field name need not match: for example, the view with ID text_login
    // is stored in the field login on the next line.
    target.user_header = Utils.findRequiredViewAsType(source, R.id.user_header, "field 'user_header'", ImageView.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'login'", TextView.class);
    target.linearHeader = Utils.findRequiredViewAsType(source, R.id.linear_header, "field 'linearHeader'", LinearLayout.class);
    target.userNumber = Utils.findRequiredViewAsType(source, R.id.user_number, "field 'userNumber'", TextView.class);
    target.userID = Utils.findRequiredViewAsType(source, R.id.user_ID, "field 'userID'", TextView.class);
    target.registTime = Utils.findRequiredViewAsType(source, R.id.regist_time, "field 'registTime'", TextView.class);
    target.userQRcode = Utils.findRequiredViewAsType(source, R.id.user_QRcode, "field 'userQRcode'", ImageView.class);
    target.linearUserinfo = Utils.findRequiredViewAsType(source, R.id.linear_userinfo, "field 'linearUserinfo'", LinearLayout.class);
    target.userSetting = Utils.findRequiredViewAsType(source, R.id.user_setting, "field 'userSetting'", ImageView.class);
    target.centerTop = Utils.findRequiredViewAsType(source, R.id.center_top, "field 'centerTop'", RelativeLayout.class);
    target.selfUnionText = Utils.findRequiredViewAsType(source, R.id.self_union_text, "field 'selfUnionText'", TextView.class);
    target.selfUnion = Utils.findRequiredViewAsType(source, R.id.self_union, "field 'selfUnion'", LinearLayout.class);
    target.selfUserinfo = Utils.findRequiredViewAsType(source, R.id.self_userinfo, "field 'selfUserinfo'", LinearLayout.class);
    target.shareShop = Utils.findRequiredViewAsType(source, R.id.share_shop, "field 'shareShop'", LinearLayout.class);
    target.myattention = Utils.findRequiredViewAsType(source, R.id.myattention, "field 'myattention'", LinearLayout.class);
    target.selfMiddle = Utils.findRequiredViewAsType(source, R.id.self_middle, "field 'selfMiddle'", LinearLayout.class);
    target.selfOrder = Utils.findRequiredViewAsType(source, R.id.self_order, "field 'selfOrder'", LinearLayout.class);
    target.selfAddress = Utils.findRequiredViewAsType(source, R.id.self_address, "field 'selfAddress'", LinearLayout.class);
    target.selfExpand = Utils.findRequiredViewAsType(source, R.id.self_expand, "field 'selfExpand'", LinearLayout.class);
    target.selfAbout = Utils.findRequiredViewAsType(source, R.id.self_about, "field 'selfAbout'", LinearLayout.class);
    target.selfOrderPic = Utils.findRequiredViewAsType(source, R.id.self_order_pic, "field 'selfOrderPic'", ImageView.class);
    target.selfAddressPic = Utils.findRequiredViewAsType(source, R.id.self_address_pic, "field 'selfAddressPic'", ImageView.class);
    target.selfExpandPic = Utils.findRequiredViewAsType(source, R.id.self_expand_pic, "field 'selfExpandPic'", ImageView.class);
    target.selfAboutPic = Utils.findRequiredViewAsType(source, R.id.self_about_pic, "field 'selfAboutPic'", ImageView.class);
    target.spreader = Utils.findRequiredViewAsType(source, R.id.spreader, "field 'spreader'", TextView.class);
    target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.iv_live_pic = Utils.findRequiredViewAsType(source, R.id.iv_live_pic, "field 'iv_live_pic'", ImageView.class);
    target.selfVoucher = Utils.findRequiredViewAsType(source, R.id.self_voucher, "field 'selfVoucher'", LinearLayout.class);
    target.selfVoucherPic = Utils.findRequiredViewAsType(source, R.id.self_voucher_pic, "field 'selfVoucherPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_header = null;
    target.login = null;
    target.linearHeader = null;
    target.userNumber = null;
    target.userID = null;
    target.registTime = null;
    target.userQRcode = null;
    target.linearUserinfo = null;
    target.userSetting = null;
    target.centerTop = null;
    target.selfUnionText = null;
    target.selfUnion = null;
    target.selfUserinfo = null;
    target.shareShop = null;
    target.myattention = null;
    target.selfMiddle = null;
    target.selfOrder = null;
    target.selfAddress = null;
    target.selfExpand = null;
    target.selfAbout = null;
    target.selfOrderPic = null;
    target.selfAddressPic = null;
    target.selfExpandPic = null;
    target.selfAboutPic = null;
    target.spreader = null;
    target.ll_live = null;
    target.iv_live_pic = null;
    target.selfVoucher = null;
    target.selfVoucherPic = null;

    // Cleared last; this is what makes the null check above fail on any repeat call.
    this.target = null;
  }
}
