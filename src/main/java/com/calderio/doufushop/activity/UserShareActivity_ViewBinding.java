/*
 * Binds four views found under a source view into fields of a UserShareActivity, then clears them
 * again. The constructor looks up each view by id and type, and unbind nulls those fields and
 * drops its own reference to the target.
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

public class UserShareActivity_ViewBinding<T extends UserShareActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup must find a view of the stated type under source; the string names the field in
   * the error raised when it does not.
   */
  @UiThread
  public UserShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shareUserheader = Utils.findRequiredViewAsType(source, R.id.share_userheader, "field 'shareUserheader'", ImageView.class);
    target.shareUsername = Utils.findRequiredViewAsType(source, R.id.share_username, "field 'shareUsername'", TextView.class);
    target.shareUserID = Utils.findRequiredViewAsType(source, R.id.share_userID, "field 'shareUserID'", TextView.class);
    target.shareUsercode = Utils.findRequiredViewAsType(source, R.id.share_usercode, "field 'shareUsercode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first one set target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareUserheader = null;
    target.shareUsername = null;
    target.shareUserID = null;
    target.shareUsercode = null;

    this.target = null;
  }
}
