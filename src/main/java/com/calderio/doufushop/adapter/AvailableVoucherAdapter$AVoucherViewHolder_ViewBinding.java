/*
 * Attaches the nine views of one voucher row to the holder's fields and sets them to null in
 * unbind. Eight lookups check and cast the view type. The layout root is fetched as a plain View.
 * After unbind, target is null, so a repeated unbind throws IllegalStateException.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class AvailableVoucherAdapter$AVoucherViewHolder_ViewBinding<T extends AvailableVoucherAdapter.AVoucherViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public AvailableVoucherAdapter$AVoucherViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Field names do not match the ids. For example, tvTitle comes from voucher_item_title and
        // ivTitle from voucher_item_img. The error messages use the field names.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.voucher_item_title, "field 'tvTitle'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.voucher_item_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.voucher_item_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.voucher_item_content, "field 'tvContent'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.voucher_item_price, "field 'tvPrice'", TextView.class);
        target.tvPriceIcon = Utils.findRequiredViewAsType(source, R.id.voucher_item_price_icon, "field 'tvPriceIcon'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.voucher_item_img, "field 'ivTitle'", ImageView.class);
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.voucher_item_line, "field 'ivLine'", ImageView.class);
        // This lookup has no type check: it still throws if the id is missing, but it casts
        // nothing.
        target.viVoucherLayout = Utils.findRequiredView(source, R.id.voucher_item_layout, "field 'viVoucherLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, so a second call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvTitle = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvContent = null;
        target.tvPrice = null;
        target.tvPriceIcon = null;
        target.ivTitle = null;
        target.ivLine = null;
        target.viVoucherLayout = null;

        // Dropping the reference lets the holder be released, and it marks this binding as spent.
        this.target = null;
    }
}
