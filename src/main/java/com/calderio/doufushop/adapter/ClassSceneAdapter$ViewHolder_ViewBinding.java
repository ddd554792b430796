/*
 * Binds a ClassSceneAdapter.ViewHolder to one scene item view. The constructor finds the clickable
 * container, the scene image and the scene name by id and stores them in the holder. unbind nulls
 * those three fields and then the target. ButterKnife.bind in the holder's constructor creates
 * this binding.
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

public class ClassSceneAdapter$ViewHolder_ViewBinding<T extends ClassSceneAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassSceneAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, naming the
    // quoted field in the error.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ivScenePic = Utils.findRequiredViewAsType(source, R.id.iv_scene_pic, "field 'ivScenePic'", ImageView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content = null;
    target.ivScenePic = null;
    target.tvSceneName = null;

    this.target = null;
  }
}
