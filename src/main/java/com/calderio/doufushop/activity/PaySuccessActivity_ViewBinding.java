/*
 * Connects PaySuccessActivity's annotated view fields and its no-argument click handler to the
 * views under a given root. The constructor looks each view up by id, assigns it straight into the
 * target's package-visible fields, and then attaches a click listener to ll_leftImage. unbind
 * reverses every step. A binding serves one target and can be unbound only once, and after that
 * the activity's view fields are null.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * The type parameter lets this binding serve PaySuccessActivity or any subclass of it.
 */
public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {

  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same view it was set on.
   */
  private View leftImageView;

  @UiThread
  public PaySuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or if the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvMoneyPre = Utils.findRequiredViewAsType(source, R.id.tv_total_money_pre, "field 'tvMoneyPre'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvPayNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'tvPayNum'", TextView.class);
    target.tvTradeDate = Utils.findRequiredViewAsType(source, R.id.tv_trade_date, "field 'tvTradeDate'", TextView.class);
    target.tvOrderNumTitle = Utils.findRequiredViewAsType(source, R.id.pay_success_order_num, "field 'tvOrderNumTitle'", TextView.class);
    target.tvPayWayTitle = Utils.findRequiredViewAsType(source, R.id.pay_success_pay_way, "field 'tvPayWayTitle'", TextView.class);
    target.tvPayNumTitle = Utils.findRequiredViewAsType(source, R.id.pay_success_pay_num, "field 'tvPayNumTitle'", TextView.class);
    target.tvTradeDateTitle = Utils.findRequiredViewAsType(source, R.id.pay_success_trade_date, "field 'tvTradeDateTitle'", TextView.class);
    target.tvGoToOrder = Utils.findRequiredViewAsType(source, R.id.pay_success_go_order, "field 'tvGoToOrder'", TextView.class);
    target.tvGoToHome = Utils.findRequiredViewAsType(source, R.id.pay_success_go_home, "field 'tvGoToHome'", TextView.class);
    target.viPayNum = Utils.findRequiredViewAsType(source, R.id.pay_num_layout, "field 'viPayNum'", LinearLayout.class);
    target.viPayMoney = Utils.findRequiredViewAsType(source, R.id.ll_success_bottom, "field 'viPayMoney'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.pay_success_content, "field 'mTvContent'", TextView.class);
    target.mIvPaySuccess = Utils.findRequiredViewAsType(source, R.id.pay_success_img, "field 'mIvPaySuccess'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_leftImage, "method 'onClick'");
    leftImageView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap runs the target's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTotalMoney = null;
    target.tvMoneyPre = null;
    target.tvOrderNum = null;
    target.tvPayWay = null;
    target.tvPayNum = null;
    target.tvTradeDate = null;
    target.tvOrderNumTitle = null;
    target.tvPayWayTitle = null;
    target.tvPayNumTitle = null;
    target.tvTradeDateTitle = null;
    target.tvGoToOrder = null;
    target.tvGoToHome = null;
    target.viPayNum = null;
    target.viPayMoney = null;
    target.mTvContent = null;
    target.mIvPaySuccess = null;

    // Removing the listener drops the anonymous listener's reference to target.
    leftImageView.setOnClickListener(null);
    leftImageView = null;
    this.target = null;
  }
}
