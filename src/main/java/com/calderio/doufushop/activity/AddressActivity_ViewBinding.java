/*
 * Binds and releases the three view fields of AddressActivity. The constructor looks up each id in
 * the source view, casts it to the field's type and assigns it to the target. unbind nulls those
 * same fields and drops the target, so it can run only once.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class AddressActivity_ViewBinding<T extends AddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or has the wrong type, findRequiredViewAsType raises an error that uses
    // the quoted field description.
    target.listViewAddress = Utils.findRequiredViewAsType(source, R.id.listView_address, "field 'listViewAddress'", RecyclerView.class);
    target.btn_add_address = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btn_add_address'", Button.class);
    target.rl_empty_layout = Utils.findRequiredViewAsType(source, R.id.rl_empty_layout, "field 'rl_empty_layout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewAddress = null;
    target.btn_add_address = null;
    target.rl_empty_layout = null;

    this.target = null;
  }
}
