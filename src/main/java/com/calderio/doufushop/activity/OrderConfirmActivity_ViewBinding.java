/*
 * Connects OrderConfirmActivity to its layout. Eight fields are filled from the root view, and
 * three views forward clicks to the activity's onClick(View) with the clicked view, so the
 * activity tells them apart by view. Two of the clickable views are also fields, so one lookup
 * serves both roles. The binding keeps its own reference to each clickable view so that unbind()
 * can detach the listeners after the activity's fields are cleared.
 */
package com.calderio.doufushop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;
import com.calderio.doufushop.myview.CustomExpandableListView;

/**
 * Binds the order confirmation fields and the onClick handler of the back image, the confirm
 * button and the address row. unbind() undoes this, and only once.
 */
public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  protected T target;

  private View topbarLeftimageView;

  private View tvConfirmOrdersView;

  private View tvAddressView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", CustomExpandableListView.class);
    // One required lookup followed by a typed cast. The message names both uses, and a view that
    // is not a TextView throws IllegalStateException.
    View view = Utils.findRequiredView(source, R.id.tv_confirm_orders, "field 'tvConfirmOrders' and method 'onClick'");
    target.tvConfirmOrders = Utils.castView(view, R.id.tv_confirm_orders, "field 'tvConfirmOrders'", TextView.class);
    tvConfirmOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets one onClick handle confirm, address and back. The debouncing listener
        // drops a repeat click that arrives together with the first.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInvoiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_invoice_info, "field 'tvInvoiceInfo'", TextView.class);
    target.tvVoucherTitle = Utils.findRequiredViewAsType(source, R.id.order_voucher_title, "field 'tvVoucherTitle'", TextView.class);
    target.tvVoucherAmount = Utils.findRequiredViewAsType(source, R.id.order_voucher_amount, "field 'tvVoucherAmount'", TextView.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.viVoucherLayout = Utils.findRequiredView(source, R.id.order_voucher_layout, "field 'viVoucherLayout'");
    target.tv_Count_Money = Utils.findRequiredViewAsType(source, R.id.tv_Count_Money, "field 'tv_Count_Money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_leftimage, "method 'onClick'");
    topbarLeftimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandableListView = null;
    target.tvConfirmOrders = null;
    target.tvAddress = null;
    target.tvInvoiceInfo = null;
    target.tvVoucherTitle = null;
    target.tvVoucherAmount = null;
    target.viVoucherLayout = null;
    target.tv_Count_Money = null;

    // Listeners are removed through the binding's own references, which stay valid after the
    // target's fields were nulled above.
    tvConfirmOrdersView.setOnClickListener(null);
    tvConfirmOrdersView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    topbarLeftimageView.setOnClickListener(null);
    topbarLeftimageView = null;

    this.target = null;
  }
}
