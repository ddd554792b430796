/*
 * Links MainActivity's annotated fields to views found in a given root view and clears them again
 * on unbind. The constructor fills the fields while the activity is being bound. The button list
 * keeps the annotation order, which the activity relies on for matching tabs by index.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type fails right away and the
    // message names the field.
    target.pagercontent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'pagercontent'", FrameLayout.class);
    target.rg_home_menus = Utils.findRequiredViewAsType(source, R.id.rg_home_menus, "field 'rg_home_menus'", RadioGroup.class);
    target.radio_button = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.radio_main, "field 'radio_button'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.radio_classify, "field 'radio_button'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.radio_live, "field 'radio_button'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.radio_shoppingcar, "field 'radio_button'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.radio_selfcenter, "field 'radio_button'", RadioButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pagercontent = null;
    target.rg_home_menus = null;
    target.radio_button = null;

    this.target = null;
  }
}
