/*
 * Binds the first real-name activity's photo view and three input fields, and routes the photo,
 * back and next-step views to its onClick. The constructor resolves each view from the source
 * view, and unbind nulls the fields and detaches the three listeners exactly once.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * Holds the three clickable views so unbind can detach their listeners.
 */
public class NameCertificateActivity_ViewBinding<T extends NameCertificateActivity> implements Unbinder {
  protected T target;

  private View ivIdentityPhotoView;

  private View topbarLeftimageView;

  private View btnNameCertificateNextStepView;

  @UiThread
  public NameCertificateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The photo view is both a field and a click target, so it is found once and then cast. The
    // listener opens the camera/album popup.
    view = Utils.findRequiredView(source, R.id.iv_identity_photo, "field 'iv_identity_photo' and method 'onClick'");
    target.iv_identity_photo = Utils.castView(view, R.id.iv_identity_photo, "field 'iv_identity_photo'", ImageView.class);
    ivIdentityPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edt_real_name = Utils.findRequiredViewAsType(source, R.id.edt_real_name, "field 'edt_real_name'", EditText.class);
    target.edt_identity_card = Utils.findRequiredViewAsType(source, R.id.edt_identity_card, "field 'edt_identity_card'", EditText.class);
    target.edt_mobile_num = Utils.findRequiredViewAsType(source, R.id.edt_mobile_num, "field 'edt_mobile_num'", EditText.class);
    // The back arrow has no field in the target. This binding keeps the only reference to it.
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name_certificate_next_step, "method 'onClick'");
    btnNameCertificateNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here before touching references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_identity_photo = null;
    target.edt_real_name = null;
    target.edt_identity_card = null;
    target.edt_mobile_num = null;

    // Removing the listeners releases their captured reference to the activity.
    ivIdentityPhotoView.setOnClickListener(null);
    ivIdentityPhotoView = null;
    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;
    btnNameCertificateNextStepView.setOnClickListener(null);
    btnNameCertificateNextStepView = null;

    this.target = null;
  }
}
