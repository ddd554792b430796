/*
 * Connects an OrderListActivity's view fields to the views with matching ids inside a given source
 * view. The constructor looks up fifteen required views by id and type and stores each in the
 * target's package-visible field. unbind sets those fields back to null and drops the target, and
 * a second unbind throws.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * Typed on T so the same binding also works for subclasses of the activity.
 */
public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source or
    // the view is of a different type, so the layout must hold all fifteen ids.
    target.topTabAll = Utils.findRequiredViewAsType(source, R.id.top_tab_all, "field 'topTabAll'", TextView.class);
    target.searchresultTopTabAllLinear = Utils.findRequiredViewAsType(source, R.id.searchresult_top_tab_all_linear, "field 'searchresultTopTabAllLinear'", LinearLayout.class);
    target.topTabSales = Utils.findRequiredViewAsType(source, R.id.top_tab_sales, "field 'topTabSales'", TextView.class);
    target.searchresultTopTabSalesLinear = Utils.findRequiredViewAsType(source, R.id.searchresult_top_tab_sales_linear, "field 'searchresultTopTabSalesLinear'", LinearLayout.class);
    target.topTabPrice = Utils.findRequiredViewAsType(source, R.id.top_tab_price, "field 'topTabPrice'", TextView.class);
    target.searchresultTopPriceTabLinear = Utils.findRequiredViewAsType(source, R.id.searchresult_top_price_tab_linear, "field 'searchresultTopPriceTabLinear'", LinearLayout.class);
    target.topTabNew = Utils.findRequiredViewAsType(source, R.id.top_tab_new, "field 'topTabNew'", TextView.class);
    target.searchresultTopTabNewLinear = Utils.findRequiredViewAsType(source, R.id.searchresult_top_tab_new_linear, "field 'searchresultTopTabNewLinear'", LinearLayout.class);
    target.idSwitchTabLl = Utils.findRequiredViewAsType(source, R.id.id_switch_tab_ll, "field 'idSwitchTabLl'", LinearLayout.class);
    target.idTabLineIv = Utils.findRequiredViewAsType(source, R.id.id_tab_line_iv, "field 'idTabLineIv'", ImageView.class);
    target.myorderPageVp = Utils.findRequiredViewAsType(source, R.id.myorder_page_vp, "field 'myorderPageVp'", ViewPager.class);
    target.topTabPay = Utils.findRequiredViewAsType(source, R.id.top_tab_pay, "field 'topTabPay'", TextView.class);
    target.searchresultTopTabPayLinear = Utils.findRequiredViewAsType(source, R.id.searchresult_top_tab_pay_linear, "field 'searchresultTopTabPayLinear'", LinearLayout.class);
    target.topTabAfter = Utils.findRequiredViewAsType(source, R.id.top_tab_after, "field 'topTabAfter'", TextView.class);
    target.searchresultTopTabAfterLinear = Utils.findRequiredViewAsType(source, R.id.searchresult_top_tab_after_linear, "field 'searchresultTopTabAfterLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already cleared by the last line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topTabAll = null;
    target.searchresultTopTabAllLinear = null;
    target.topTabSales = null;
    target.searchresultTopTabSalesLinear = null;
    target.topTabPrice = null;
    target.searchresultTopPriceTabLinear = null;
    target.topTabNew = null;
    target.searchresultTopTabNewLinear = null;
    target.idSwitchTabLl = null;
    target.idTabLineIv = null;
    target.myorderPageVp = null;
    target.topTabPay = null;
    target.searchresultTopTabPayLinear = null;
    target.topTabAfter = null;
    target.searchresultTopTabAfterLinear = null;

    // Clearing the reference is what makes the guard above fire on any repeated call.
    this.target = null;
  }
}
