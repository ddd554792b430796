/*
 * Connects an explore-find row holder to its views. The constructor looks up the content
 * container, picture and name views by id, checks their types, and stores them on the holder;
 * unbind releases the holder and nulls all three fields.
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

public class ExploreFindAdapter$ViewHolder_ViewBinding<T extends ExploreFindAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExploreFindAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups: a missing id or wrong type fails here instead of leaving a null field.
    target.rl_item_content = Utils.findRequiredViewAsType(source, R.id.rl_item_content, "field 'rl_item_content'", RelativeLayout.class);
    target.iv_explore_pic = Utils.findRequiredViewAsType(source, R.id.iv_explore_pic, "field 'iv_explore_pic'", ImageView.class);
    target.tv_explore_name = Utils.findRequiredViewAsType(source, R.id.tv_explore_name, "field 'tv_explore_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once the target is cleared it is null, so calling unbind again throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item_content = null;
    target.iv_explore_pic = null;
    target.tv_explore_name = null;
  }
}
