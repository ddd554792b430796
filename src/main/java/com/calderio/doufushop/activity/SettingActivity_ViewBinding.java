/*
 * Puts five views of SettingActivity's layout into its fields: three LinearLayout rows and two
 * TextViews. unbind sets the same five fields back to null. Butter Knife's lookup throws, naming
 * the field, if an id is missing or its view has a different type than declared.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.checkupdataLayout = Utils.findRequiredViewAsType(source, R.id.ll_checkupdata_layout, "field 'checkupdataLayout'", LinearLayout.class);
    target.securityAccount = Utils.findRequiredViewAsType(source, R.id.security_account, "field 'securityAccount'", LinearLayout.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", TextView.class);
    target.showCache = Utils.findRequiredViewAsType(source, R.id.show_cache, "field 'showCache'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the last line of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.checkupdataLayout = null;
    target.securityAccount = null;
    target.clearCache = null;
    target.logout = null;
    target.showCache = null;

    // Releasing the activity reference here is what makes a second unbind detectable by the check
    // above.
    this.target = null;
  }
}
