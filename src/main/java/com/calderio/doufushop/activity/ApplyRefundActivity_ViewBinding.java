/*
 * Connects the refund-request screen's widget fields to views found in an inflated layout, and
 * later releases them. The constructor looks up each widget by resource id inside the source view,
 * casts it to its widget class and assigns it to the matching field on the target. unbind sets the
 * same fifteen fields back to null and then drops the target. Binding comes first, and unbind
 * works only once per instance.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks for null here to detect a second call.
   */
  protected T target;

  @UiThread
  public ApplyRefundActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.topbarLeftimage = Utils.findRequiredViewAsType(source, R.id.topbar_leftimage, "field 'topbarLeftimage'", ImageView.class);
    target.llLeftImage     = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
    target.topbarTitle     = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);

    target.goodsQualityReson = Utils.findRequiredViewAsType(source, R.id.goods_quality_reson, "field 'goodsQualityReson'", RadioButton.class);
    target.goodsDescReson    = Utils.findRequiredViewAsType(source, R.id.goods_desc_reson, "field 'goodsDescReson'", RadioButton.class);
    target.personalReson     = Utils.findRequiredViewAsType(source, R.id.personal_reson, "field 'personalReson'", RadioButton.class);
    target.goodsBreakReson   = Utils.findRequiredViewAsType(source, R.id.goods_break_reson, "field 'goodsBreakReson'", RadioButton.class);
    target.otherReson        = Utils.findRequiredViewAsType(source, R.id.other_reson, "field 'otherReson'", RadioButton.class);

    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.firstGroup       = Utils.findRequiredViewAsType(source, R.id.first_group, "field 'firstGroup'", RadioGroup.class);
    target.secondGroup      = Utils.findRequiredViewAsType(source, R.id.second_group, "field 'secondGroup'", RadioGroup.class);
    target.mLayout          = Utils.findRequiredViewAsType(source, R.id.mLayout, "field 'mLayout'", LinearLayout.class);
    target.rightBtn         = Utils.findRequiredViewAsType(source, R.id.rightBtn, "field 'rightBtn'", TextView.class);
    target.editEt           = Utils.findRequiredViewAsType(source,R.id.edit_et,"field 'editEt'", EditText.class);
    target.scrollView       = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The first unbind nulls this.target at its end, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the activity from holding views of the layout after unbinding.
    target.topbarLeftimage = null;
    target.llLeftImage = null;
    target.topbarTitle = null;
    target.goodsQualityReson = null;
    target.goodsDescReson = null;
    target.personalReson = null;
    target.goodsBreakReson = null;
    target.otherReson = null;
    target.firstGroup = null;
    target.secondGroup = null;
    target.mLayout = null;
    target.rightBtn = null;
    target.editEt = null;
    target.noScrollgridview = null;
    target.scrollView=null;
    // Cleared last, so the guard above trips only after every field has been released.
    this.target = null;
  }
}
