/*
 * Attaches the five views of one followed-store row to the holder's fields, and later detaches
 * them. The constructor looks up each view by id in the row's root view and casts it to the
 * field's type. unbind then sets every field and the target reference to null.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class AttentionStoreAdapter$GoodsViewHolder_ViewBinding<T extends AttentionStoreAdapter.GoodsViewHolder> implements Unbinder {
    /**
     * This is null after unbind, and the check in unbind depends on that.
     */
    protected T target;

    @UiThread
    public AttentionStoreAdapter$GoodsViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is not in the row layout or if the view found has a
        // different type. The error message names the field, not the id.
        target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
        target.iv_goods_pic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'iv_goods_pic'", ImageView.class);
        target.iv_attention = Utils.findRequiredViewAsType(source, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
        target.tv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tv_store_name'", TextView.class);
        target.tv_store_type = Utils.findRequiredViewAsType(source, R.id.tv_store_type, "field 'tv_store_type'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rl_item_content = null;
        target.iv_goods_pic = null;
        target.iv_attention = null;
        target.tv_store_name = null;
        target.tv_store_type = null;

        this.target = null;
    }
}
