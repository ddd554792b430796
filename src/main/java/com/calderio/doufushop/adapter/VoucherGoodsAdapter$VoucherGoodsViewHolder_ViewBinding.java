/*
 * Attaches the image, the two text fields and the clickable row layout of a voucher goods holder
 * to views inside the row, and clears them on unbind. A second unbind throws because target is
 * already null.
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

public class VoucherGoodsAdapter$VoucherGoodsViewHolder_ViewBinding<T extends VoucherGoodsAdapter.VoucherGoodsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VoucherGoodsAdapter$VoucherGoodsViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGood = Utils.findRequiredViewAsType(source, R.id.voucher_good_image, "field 'ivGood'", ImageView.class);
    target.tvGoodContent = Utils.findRequiredViewAsType(source, R.id.voucher_goods_text, "field 'tvGoodContent'", TextView.class);
    target.tvGoodPrice = Utils.findRequiredViewAsType(source, R.id.voucher_goods_price, "field 'tvGoodPrice'", TextView.class);
    // The layout is looked up with no cast because the field is a plain View. It still throws if
    // the id is absent.
    target.viGoodsLayout = Utils.findRequiredView(source, R.id.goods_item_layout, "field 'viGoodsLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGood = null;
    target.tvGoodContent = null;
    target.tvGoodPrice = null;
    target.viGoodsLayout = null;

    this.target = null;
  }
}
