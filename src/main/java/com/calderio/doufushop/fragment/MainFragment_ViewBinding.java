/*
 * Looks up ten home screen views in the fragment's layout, including a MyNestedScrollView and a
 * MaterialRefreshLayout, and stores each one in the matching field of the target fragment. unbind
 * reverses this by nulling all ten fields and then dropping the target, so a second unbind fails.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.myview.MyNestedScrollView;
import com.calderio.doufushop.refresh.refreshlib.MaterialRefreshLayout;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MainFragment_ViewBinding(T target, View source) {
    // The target is kept only so that unbind can clear the same fragment's fields later.
    this.target = target;

    // Each lookup throws here if its id is absent from the layout or holds a different view type,
    // and the message names the field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyNestedScrollView.class);
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", MaterialRefreshLayout.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.rcy_home_recomm_goods = Utils.findRequiredViewAsType(source, R.id.rcy_home_recomm_goods, "field 'rcy_home_recomm_goods'", RecyclerView.class);
    target.ll_home_select = Utils.findRequiredViewAsType(source, R.id.ll_home_select, "field 'll_home_select'", LinearLayout.class);
    // rl_search_box is cast to LinearLayout, so the view behind that id has to be a LinearLayout.
    target.rl_search_box = Utils.findRequiredViewAsType(source, R.id.rl_search_box, "field 'rl_search_box'", LinearLayout.class);
    target.ll_home_container = Utils.findRequiredViewAsType(source, R.id.ll_home_container, "field 'll_home_container'", LinearLayout.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.scan_img, "field 'mIvScan'", ImageView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.scan_text, "field 'mTvScan'", TextView.class);
    target.viScan = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'viScan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.swipe_container = null;
    target.edt_search = null;
    target.rcy_home_recomm_goods = null;
    target.ll_home_select = null;
    target.rl_search_box = null;
    target.ll_home_container = null;
    target.mIvScan = null;
    target.mTvScan = null;
    target.viScan = null;

    this.target = null;
  }
}
