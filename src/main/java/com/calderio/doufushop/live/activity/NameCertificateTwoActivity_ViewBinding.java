/*
 * Binds NameCertificateTwoActivity through ButterKnife. The bank number and bank name inputs go
 * into the activity's fields, and the back image and commit button are sent to its onClick(View).
 * The binding keeps both clickable views so unbind can clear their listeners after nulling the two
 * fields. unbind can run once; a second call throws.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class NameCertificateTwoActivity_ViewBinding<T extends NameCertificateTwoActivity> implements Unbinder {
  protected T target;

  private View topbarLeftimageView;

  private View btnCommitView;

  @UiThread
  public NameCertificateTwoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws at once when its id is missing from the layout, naming the field
    // in the message.
    target.edtBankNum = Utils.findRequiredViewAsType(source, R.id.edt_bank_num, "field 'edtBankNum'", EditText.class);
    target.edtBankName = Utils.findRequiredViewAsType(source, R.id.edt_bank_name, "field 'edtBankName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Back and commit share one onClick; the activity tells them apart by the id of the view
        // it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtBankNum = null;
    target.edtBankName = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;

    this.target = null;
  }
}
