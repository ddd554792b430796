/*
 * Connects a MineMenuAdapter.ViewHolder to one menu cell. The constructor finds four required
 * views under source by id and stores them in the holder, and unbind clears them again. The holder
 * is kept in target from construction until unbind, which may run only once.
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

public class MineMenuAdapter$ViewHolder_ViewBinding<T extends MineMenuAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MineMenuAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id fails with an error naming the quoted field. v_bottom_line is fetched without a
    // class check.
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.iv_menu_pic = Utils.findRequiredViewAsType(source, R.id.iv_menu_pic, "field 'iv_menu_pic'", ImageView.class);
    target.tv_menu_name = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'tv_menu_name'", TextView.class);
    target.v_bottom_line = Utils.findRequiredView(source, R.id.v_bottom_line, "field 'v_bottom_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_content = null;
    target.iv_menu_pic = null;
    target.tv_menu_name = null;
    target.v_bottom_line = null;

    this.target = null;
  }
}
