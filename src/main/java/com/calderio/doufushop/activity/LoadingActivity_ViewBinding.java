/*
 * Butter Knife binding for LoadingActivity. It looks up the splash image (img_splash) as an
 * ImageView, assigns it to ivSplash, and nulls it again in unbind().
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoadingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.img_splash, "field 'ivSplash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise run with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSplash = null;

    this.target = null;
  }
}
