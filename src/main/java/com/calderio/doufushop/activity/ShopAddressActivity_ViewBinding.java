/*
 * Binds each @BindView field of ShopAddressActivity to the view with its resource id inside
 * source, and clears those fields again in unbind. The constructor sets every field at once and
 * unbind nulls the same set.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ShopAddressActivity_ViewBinding<T extends ShopAddressActivity> implements Unbinder {
    /**
     * Held until unbind; null afterward marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ShopAddressActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not the given type;
        // the quoted text names the field in that error.
        target.llLeftImage = Utils.findRequiredViewAsType(source, R.id.ll_leftImage, "field 'llLeftImage'", LinearLayout.class);
        target.topbarTitle = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'topbarTitle'", TextView.class);
        target.llRightImage = Utils.findRequiredViewAsType(source, R.id.ll_right_image, "field 'llRightImage'", LinearLayout.class);
        target.recevierTv = Utils.findRequiredViewAsType(source, R.id.recevier_tv, "field 'recevierTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.postcodeTv = Utils.findRequiredViewAsType(source, R.id.postcode_tv, "field 'postcodeTv'", TextView.class);
        target.expressName = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'expressName'", TextView.class);
        target.expressSp = Utils.findRequiredViewAsType(source, R.id.express_sp, "field 'expressSp'", Spinner.class);
        target.otherExpress = Utils.findRequiredViewAsType(source, R.id.other_express, "field 'otherExpress'", CheckBox.class);
        target.expressNo = Utils.findRequiredViewAsType(source, R.id.express_no, "field 'expressNo'", EditText.class);
        target.makesure_refund = Utils.findRequiredViewAsType(source, R.id.makesure_refund, "field 'makesure_refund'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws instead of clearing again.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling each field drops the activity's references to its views.
        target.llLeftImage = null;
        target.topbarTitle = null;
        target.llRightImage = null;
        target.recevierTv = null;
        target.phoneTv = null;
        target.addressTv = null;
        target.postcodeTv = null;
        target.expressName = null;
        target.expressSp = null;
        target.otherExpress = null;
        target.expressNo = null;
        target.makesure_refund = null;
        // Clearing target makes any later unbind call fail the check above.
        this.target = null;
    }
}
