/*
 * Connects the top bar's left image and btn_toLive of CertificateSuccessActivity to its onClick,
 * which receives whichever view was tapped. unbind removes both listeners and the views, and may
 * run only once.
 */
package com.calderio.doufushop.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class CertificateSuccessActivity_ViewBinding<T extends CertificateSuccessActivity> implements Unbinder {
  protected T target;

  private View topbarLeftimageView;

  private View btnToLiveView;

  @UiThread
  public CertificateSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no such id, instead of failing later on the first tap.
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toLive, "method 'onClick'");
    btnToLiveView = view;
    // Debounced like the view above, so a quick double tap on this button reaches onClick once.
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
    // Guards against a second unbind, which would otherwise call setOnClickListener on the nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;
    btnToLiveView.setOnClickListener(null);
    btnToLiveView = null;

    // Clearing target last makes the check above fail on any later call.
    this.target = null;
  }
}
