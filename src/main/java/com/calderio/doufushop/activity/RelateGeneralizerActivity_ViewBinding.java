/*
 * Puts the EditText edt_generalizer_id into RelateGeneralizerActivity and sends clicks on
 * btn_confirm and the top-bar back image to the target's onClick. unbind clears that field and
 * removes both listeners. The two clicked views are kept in fields only so that unbind can reach
 * them again.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class RelateGeneralizerActivity_ViewBinding<T extends RelateGeneralizerActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach its listener; it is null after unbind.
   */
  private View btnConfirmView;

  private View topbarLeftimageView;

  @UiThread
  public RelateGeneralizerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.edt_generalizer_id = Utils.findRequiredViewAsType(source, R.id.edt_generalizer_id, "field 'edt_generalizer_id'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the previous
    // click's posted reset, so a quick double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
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

    target.edt_generalizer_id = null;

    // Both listeners are removed so the views no longer hold anonymous listeners that capture
    // target.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;

    this.target = null;
  }
}
