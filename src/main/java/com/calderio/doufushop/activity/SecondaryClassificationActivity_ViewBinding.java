/*
 * Binds the activity's views for ButterKnife. The constructor looks up each view by id in the
 * source view and stores it in the matching activity field, and the lookup fails if a required
 * view is missing or has the wrong type. unbind sets all those fields to null and drops the
 * target, so a second call throws.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

public class SecondaryClassificationActivity_ViewBinding<T extends SecondaryClassificationActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup names the field in its error message, so a missing or mistyped view in
   * activity_secondary_classification points straight at the field that failed. This must run on
   * the UI thread.
   */
  @UiThread
  public SecondaryClassificationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSecondaryLayout = Utils.findRequiredViewAsType(source, R.id.secondary_drawer_layout, "field 'mSecondaryLayout'", DrawerLayout.class);
    target.mDrawerOut = Utils.findRequiredViewAsType(source, R.id.secondary_more_button, "field 'mDrawerOut'", ImageView.class);
    target.secondaryMoreListView = Utils.findRequiredViewAsType(source, R.id.secondary_more_expandableListView, "field 'secondaryMoreListView'", ExpandableListView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.secondary_more_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.secondary_more_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.secondary_recommend_text, "field 'mTvRecommend'", TextView.class);
    target.mTvProduct = Utils.findRequiredViewAsType(source, R.id.secondary_product_text, "field 'mTvProduct'", TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, R.id.secondary_sales_text, "field 'mTvSales'", TextView.class);
    target.mIvProduct = Utils.findRequiredViewAsType(source, R.id.secondary_product_img, "field 'mIvProduct'", ImageView.class);
    target.mIvSales = Utils.findRequiredViewAsType(source, R.id.secondary_sales_img, "field 'mIvSales'", ImageView.class);
    target.mIvRecommendLine = Utils.findRequiredViewAsType(source, R.id.secondary_recommend_line, "field 'mIvRecommendLine'", ImageView.class);
    target.mIvProductLine = Utils.findRequiredViewAsType(source, R.id.secondary_product_line, "field 'mIvProductLine'", ImageView.class);
    target.mIvSalesLine = Utils.findRequiredViewAsType(source, R.id.secondary_sales_line, "field 'mIvSalesLine'", ImageView.class);
    target.viRecommend = Utils.findRequiredViewAsType(source, R.id.secondary_recommend_layout, "field 'viRecommend'", RelativeLayout.class);
    target.viProduct = Utils.findRequiredViewAsType(source, R.id.secondary_product_layout, "field 'viProduct'", RelativeLayout.class);
    target.viSales = Utils.findRequiredViewAsType(source, R.id.secondary_sales_layout, "field 'viSales'", RelativeLayout.class);
    target.rcy_secondary = Utils.findRequiredViewAsType(source, R.id.rey_secondary_goods, "field 'rcy_secondary'", PullLoadMoreRecyclerView.class);
  }

  /**
   * unbind may run only once. The null check on target guards against a repeated call, and
   * subclasses overriding it must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSecondaryLayout = null;
    target.mDrawerOut = null;
    target.secondaryMoreListView = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mTvRecommend = null;
    target.mTvProduct = null;
    target.mTvSales = null;
    target.mIvProduct = null;
    target.mIvSales = null;
    target.mIvRecommendLine = null;
    target.mIvProductLine = null;
    target.mIvSalesLine = null;
    target.viRecommend = null;
    target.viProduct = null;
    target.viSales = null;
    target.rcy_secondary = null;

    // Clearing the target last is what makes a repeated unbind hit the IllegalStateException
    // above.
    this.target = null;
  }
}
