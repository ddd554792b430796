/*
 * Binds ShopCartFragment's ten annotated view fields from its inflated layout and clears them on
 * unbind. The constructor looks each one up by resource ID inside source and casts it to its
 * widget class, throwing through ButterKnife if any is absent. unbind nulls the same ten fields
 * and then the target, so a second unbind throws.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.myview.MyNestedScrollView;

public class ShopCartFragment_ViewBinding<T extends ShopCartFragment> implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; null means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public ShopCartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.empty_imageView = Utils.findRequiredViewAsType(source, R.id.empty_imageView, "field 'empty_imageView'", ImageView.class);
    target.empty_textView = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'empty_textView'", TextView.class);
    // The view found under this ID must be a MyNestedScrollView, or the lookup fails.
    target.ns_scrollview = Utils.findRequiredViewAsType(source, R.id.ns_scrollview, "field 'ns_scrollview'", MyNestedScrollView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.iv_Select_All = Utils.findRequiredViewAsType(source, R.id.iv_Select_All, "field 'iv_Select_All'", ImageView.class);
    target.tv_Count_Money = Utils.findRequiredViewAsType(source, R.id.tv_Count_Money, "field 'tv_Count_Money'", TextView.class);
    target.tv_Settle = Utils.findRequiredViewAsType(source, R.id.tv_Settle, "field 'tv_Settle'", TextView.class);
    target.ll_total_money = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'll_total_money'", LinearLayout.class);
    target.rl_Bottom_Bar = Utils.findRequiredViewAsType(source, R.id.rl_Bottom_Bar, "field 'rl_Bottom_Bar'", RelativeLayout.class);
    target.rcy_recm_more = Utils.findRequiredViewAsType(source, R.id.rcy_recm_more, "field 'rcy_recm_more'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against a repeat unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty_imageView = null;
    target.empty_textView = null;
    target.ns_scrollview = null;
    target.expandableListView = null;
    target.iv_Select_All = null;
    target.tv_Count_Money = null;
    target.tv_Settle = null;
    target.ll_total_money = null;
    target.rl_Bottom_Bar = null;
    target.rcy_recm_more = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
