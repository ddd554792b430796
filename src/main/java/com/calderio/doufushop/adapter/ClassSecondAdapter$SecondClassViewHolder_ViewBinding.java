/*
 * Binds a ClassSecondAdapter.SecondClassViewHolder to one sub-category cell. The constructor looks
 * up the clickable container, the image and the name text by id and stores them in the holder.
 * unbind sets those fields and the target back to null. ButterKnife.bind in the holder's
 * constructor creates this binding.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ClassSecondAdapter$SecondClassViewHolder_ViewBinding<T extends ClassSecondAdapter.SecondClassViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassSecondAdapter$SecondClassViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, with the quoted field name in the message.
    target.ll_class_goods = Utils.findRequiredViewAsType(source, R.id.ll_class_goods, "field 'll_class_goods'", LinearLayout.class);
    target.iv_second_class_shop = Utils.findRequiredViewAsType(source, R.id.iv_second_class_shop, "field 'iv_second_class_shop'", ImageView.class);
    target.tv_second_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_second_goods_name, "field 'tv_second_goods_name'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_class_goods = null;
    target.iv_second_class_shop = null;
    target.tv_second_goods_name = null;

    this.target = null;
  }
}
