/*
 * Connects the feedback screen's views to fields of a FeedBackActivity and later releases them.
 * The constructor looks up each view in source by id and stores it in the matching target field.
 * unbind nulls those same fields and then forgets the target, so unbind may run only once for each
 * binding.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from source or
    // the view is not of the given class, so the layout must contain all nine ids.
    target.topbarLeftimage = Utils.findRequiredViewAsType(source, R.id.topbar_leftimage, "field 'topbarLeftimage'", ImageView.class);
    target.llLeftImage = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.llRightImage = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'llRightImage'", LinearLayout.class);
    target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'feedbackEdit'", EditText.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.qqEdit = Utils.findRequiredViewAsType(source, R.id.qq_edit, "field 'qqEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topbarLeftimage = null;
    target.llLeftImage = null;
    target.topbarTitle = null;
    target.llRightImage = null;
    target.feedbackEdit = null;
    target.nameEdit = null;
    target.qqEdit = null;
    target.phoneEdit = null;
    target.submitBtn = null;

    this.target = null;
  }
}
