/*
 * Connects EvaluationActivty's bound view fields to views looked up by id under a root view, and
 * clears them again. ButterKnife.bind(this) in the activity creates this binding with the
 * activity's window view as the source. The returned Unbinder lets a caller release the references
 * exactly once.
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

public class EvaluationActivty_ViewBinding<T extends EvaluationActivty> implements Unbinder {
  protected T target;

  @UiThread
  public EvaluationActivty_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so the layout must contain all nine views.
    target.topbarLeftimage = Utils.findRequiredViewAsType(source, R.id.topbar_leftimage, "field 'topbarLeftimage'", ImageView.class);
    target.llLeftImage = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
    target.llRightImage = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'llRightImage'", LinearLayout.class);
    target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", LinearLayout.class);
    target.topbarLefttext = Utils.findRequiredViewAsType(source, R.id.topbar_lefttext, "field 'topbarLefttext'", TextView.class);
    target.topbarRightimage = Utils.findRequiredViewAsType(source, R.id.topbar_rightimage, "field 'topbarRightimage'", ImageView.class);
    target.topbarRighttext = Utils.findRequiredViewAsType(source, R.id.topbar_righttext, "field 'topbarRighttext'", TextView.class);
    target.topbarLayout = Utils.findRequiredViewAsType(source, R.id.topbar_layout, "field 'topbarLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.topbarLeftimage = null;
    target.llLeftImage = null;
    target.llRightImage = null;
    target.topbarTitle = null;
    target.headView = null;
    target.topbarLefttext = null;
    target.topbarRightimage = null;
    target.topbarRighttext = null;
    target.topbarLayout = null;

    this.target = null;
  }
}
