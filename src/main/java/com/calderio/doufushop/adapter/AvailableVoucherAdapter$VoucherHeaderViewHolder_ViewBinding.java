/*
 * Attaches the header's voucher-code input and its add button to the holder, and sets both to null
 * in unbind. The btn_voucher field is bound to the id btn_add_voucher. A missing view or one of
 * the wrong type makes the constructor throw, and a repeated unbind throws IllegalStateException.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class AvailableVoucherAdapter$VoucherHeaderViewHolder_ViewBinding<T extends AvailableVoucherAdapter.VoucherHeaderViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AvailableVoucherAdapter$VoucherHeaderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ed_voucher = Utils.findRequiredViewAsType(source, R.id.ed_voucher, "field 'ed_voucher'", EditText.class);
        target.btn_voucher = Utils.findRequiredViewAsType(source, R.id.btn_add_voucher, "field 'btn_voucher'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ed_voucher = null;
        target.btn_voucher = null;

        this.target = null;
    }
}
