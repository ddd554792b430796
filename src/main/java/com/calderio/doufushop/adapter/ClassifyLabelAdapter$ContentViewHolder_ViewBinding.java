/*
 * Binds a ClassifyLabelAdapter.ContentViewHolder to one label group view. The constructor finds
 * the Chinese title, the English title and the WrapLayout by id. unbind clears all three and then
 * the target.
 */
package com.calderio.doufushop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.wraplayout.WrapLayout;

public class ClassifyLabelAdapter$ContentViewHolder_ViewBinding<T extends ClassifyLabelAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyLabelAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.classify_label_title_cn, "field 'mTvFirst'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.classify_label_title_en, "field 'mTvSecond'", TextView.class);
    target.mWrapLayout = Utils.findRequiredViewAsType(source, R.id.label_object_layout, "field 'mWrapLayout'", WrapLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFirst = null;
    target.mTvSecond = null;
    target.mWrapLayout = null;

    this.target = null;
  }
}
