/*
 * Connects ShoppingCarFragment's @BindView fields to views found by id under a given root view,
 * and clears them again. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if the view is missing or has the wrong type, and names the quoted field in its message.
 * Any field bound here needs a matching reset in unbind, which nulls every field and then the
 * stored target.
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

public class ShoppingCarFragment_ViewBinding<T extends ShoppingCarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShoppingCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup order does not matter; each line sets one field on its own.
    target.rcy_recm_more = Utils.findRequiredViewAsType(source, R.id.rcy_recm_more, "field 'rcy_recm_more'", RecyclerView.class);
    target.empty_imageView = Utils.findRequiredViewAsType(source, R.id.empty_imageView, "field 'empty_imageView'", ImageView.class);
    target.empty_textView = Utils.findRequiredViewAsType(source, R.id.empty_textView, "field 'empty_textView'", TextView.class);
    target.ns_scrollview = Utils.findRequiredViewAsType(source, R.id.ns_scrollview, "field 'ns_scrollview'", MyNestedScrollView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.iv_Select_All = Utils.findRequiredViewAsType(source, R.id.iv_Select_All, "field 'iv_Select_All'", ImageView.class);
    target.tv_Count_Money = Utils.findRequiredViewAsType(source, R.id.tv_Count_Money, "field 'tv_Count_Money'", TextView.class);
    target.tv_Settle = Utils.findRequiredViewAsType(source, R.id.tv_Settle, "field 'tv_Settle'", TextView.class);
    target.ll_total_money = Utils.findRequiredViewAsType(source, R.id.ll_total_money, "field 'll_total_money'", LinearLayout.class);
    target.rl_Bottom_Bar = Utils.findRequiredViewAsType(source, R.id.rl_Bottom_Bar, "field 'rl_Bottom_Bar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcy_recm_more = null;
    target.empty_imageView = null;
    target.empty_textView = null;
    target.ns_scrollview = null;
    target.expandableListView = null;
    target.iv_Select_All = null;
    target.tv_Count_Money = null;
    target.tv_Settle = null;
    target.ll_total_money = null;
    target.rl_Bottom_Bar = null;

    // Clearing the reference releases the fragment and makes any later unbind call throw.
    this.target = null;
  }
}
