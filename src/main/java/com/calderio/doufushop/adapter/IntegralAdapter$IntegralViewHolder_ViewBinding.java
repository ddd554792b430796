/*
 * Fills the four view fields of an IntegralAdapter.IntegralViewHolder from an item view and clears
 * them on unbind. unbind may run only once: after it, target is null and a second call throws.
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

public class IntegralAdapter$IntegralViewHolder_ViewBinding<T extends IntegralAdapter.IntegralViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralAdapter$IntegralViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or if the view has another class, and the
    // error names the quoted field.
    target.mIvType = Utils.findRequiredViewAsType(source, R.id.integral_img, "field 'mIvType'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.integral_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.integral_time, "field 'mTvTime'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.integral_price, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvType = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvPrice = null;

    this.target = null;
  }
}
