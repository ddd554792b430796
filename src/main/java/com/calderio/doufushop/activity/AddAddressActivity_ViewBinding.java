/*
 * Looks up the address form's views by id under the source view and assigns them to the activity's
 * fields; unbind nulls those fields and then the target.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class AddAddressActivity_ViewBinding<T extends AddAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a mismatched view class makes binding
    // fail at construction.
    target.linearAddArea = Utils.findRequiredViewAsType(source, R.id.linear_add_area, "field 'linearAddArea'", LinearLayout.class);
    target.addTruenname = Utils.findRequiredViewAsType(source, R.id.add_truenname, "field 'addTruenname'", EditText.class);
    target.addPhonenum = Utils.findRequiredViewAsType(source, R.id.add_phonenum, "field 'addPhonenum'", EditText.class);
    target.addArea = Utils.findRequiredViewAsType(source, R.id.add_area, "field 'addArea'", TextView.class);
    target.addDetailed = Utils.findRequiredViewAsType(source, R.id.add_detailed, "field 'addDetailed'", EditText.class);
    target.btn_save_address = Utils.findRequiredViewAsType(source, R.id.btn_save_address, "field 'btn_save_address'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is null, unbinding again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearAddArea = null;
    target.addTruenname = null;
    target.addPhonenum = null;
    target.addArea = null;
    target.addDetailed = null;
    target.btn_save_address = null;

    this.target = null;
  }
}
