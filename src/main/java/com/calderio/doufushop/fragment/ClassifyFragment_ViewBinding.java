/*
 * Butter Knife view binding for ClassifyFragment. The constructor looks up three views in source
 * by id and assigns them to the fragment's fields; a view that is absent or of another type makes
 * the lookup throw. unbind nulls those fields and then drops target.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_class = Utils.findRequiredViewAsType(source, R.id.lv_class, "field 'lv_class'", ListView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.second_class_rcy = Utils.findRequiredViewAsType(source, R.id.second_class_rcy, "field 'second_class_rcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_class = null;
    target.ivBanner = null;
    target.second_class_rcy = null;

    // With target cleared, a second unbind call finds null and throws IllegalStateException.
    this.target = null;
  }
}
