/*
 * Binds the About screen's views to the activity's fields. The constructor looks up each required
 * id under the source view and casts it to the field's type. unbind clears the same fields and
 * drops the target reference.
 */
package com.calderio.doufushop.activity;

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

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so the layout must contain every id here with a matching
    // view class, or binding fails at construction.
    target.topbarLeftimage = Utils.findRequiredViewAsType(source, R.id.topbar_leftimage, "field 'topbarLeftimage'", ImageView.class);
    target.llLeftImage = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.helpcenterLayout = Utils.findRequiredViewAsType(source, R.id.helpcenter_layout, "field 'helpcenterLayout'", RelativeLayout.class);
    target.checkupdataLayout = Utils.findRequiredViewAsType(source, R.id.checkupdata_layout, "field 'checkupdataLayout'", RelativeLayout.class);
    target.aboutstateLayout = Utils.findRequiredViewAsType(source, R.id.aboutstate_layout, "field 'aboutstateLayout'", RelativeLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeftimage = null;
    target.llLeftImage = null;
    target.topbarTitle = null;
    target.helpcenterLayout = null;
    target.checkupdataLayout = null;
    target.aboutstateLayout = null;
    target.feedbackLayout = null;

    this.target = null;
  }
}
