/*
 * Wires the views of an inflated layout into the fields of a MineFragment and later clears them.
 * The constructor looks up each view by its resource id in the given source view, checks its type
 * and stores it straight into the matching field of the target. unbind nulls those same fields and
 * then drops the target, so a binding can be undone only once. The constructor must run before the
 * fragment touches any of these fields, and unbind may only follow it.
 */
package com.calderio.doufushop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.doufushop.R;

/**
 * T lets the binding fill a MineFragment or any subclass of it through the same field writes.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment between binding and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Annotated for the UI thread because it reads the view tree under source.
   */
  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view has another type. A layout missing any of these 28 views stops binding here rather
    // than leaving a null field.
    target.iv_left_menu = Utils.findRequiredViewAsType(source, R.id.iv_left_menu, "field 'iv_left_menu'", ImageView.class);
    target.iv_sign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'iv_sign'", ImageView.class);
    target.rcy_mine_menu = Utils.findRequiredViewAsType(source, R.id.rcy_mine_menu, "field 'rcy_mine_menu'", RecyclerView.class);
    target.iv_setting_menu = Utils.findRequiredViewAsType(source, R.id.iv_setting_menu, "field 'iv_setting_menu'", ImageView.class);
    target.iv_share_menu = Utils.findRequiredViewAsType(source, R.id.iv_share_menu, "field 'iv_share_menu'", ImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.iv_mine_head = Utils.findRequiredViewAsType(source, R.id.iv_mine_head, "field 'iv_mine_head'", ImageView.class);
    target.rl_coupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
    target.tv_ticket_num = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'tv_ticket_num'", TextView.class);
    target.rl_total_scores = Utils.findRequiredViewAsType(source, R.id.rl_total_scores, "field 'rl_total_scores'", RelativeLayout.class);
    target.tv_score_num = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tv_score_num'", TextView.class);
    target.rl_mine_orders = Utils.findRequiredViewAsType(source, R.id.rl_mine_orders, "field 'rl_mine_orders'", RelativeLayout.class);
    target.rl_unpay = Utils.findRequiredViewAsType(source, R.id.rl_unpay, "field 'rl_unpay'", RelativeLayout.class);
    target.rl_ready_send = Utils.findRequiredViewAsType(source, R.id.rl_ready_send, "field 'rl_ready_send'", RelativeLayout.class);
    target.rl_ready_receive = Utils.findRequiredViewAsType(source, R.id.rl_ready_receive, "field 'rl_ready_receive'", RelativeLayout.class);
    target.rl_ready_evaluate = Utils.findRequiredViewAsType(source, R.id.rl_ready_evaluate, "field 'rl_ready_evaluate'", RelativeLayout.class);
    target.rl_refund = Utils.findRequiredViewAsType(source, R.id.rl_refund, "field 'rl_refund'", RelativeLayout.class);
    target.rl_help_center = Utils.findRequiredViewAsType(source, R.id.rl_help_center, "field 'rl_help_center'", RelativeLayout.class);
    target.rl_service_tel = Utils.findRequiredViewAsType(source, R.id.rl_service_tel, "field 'rl_service_tel'", RelativeLayout.class);
    target.tv_service_phone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'tv_service_phone'", TextView.class);
    target.rl_recom_person = Utils.findRequiredViewAsType(source, R.id.rl_recom_person, "field 'rl_recom_person'", RelativeLayout.class);
    target.tv_mine_recom_person_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_recom_person_name, "field 'tv_mine_recom_person_name'", TextView.class);
    // Here the resource id and the field name differ: the view with id unpay_num_icon lands in
    // un_pay_num, and the next three lines follow the same pattern. Renaming either side means
    // changing this line.
    target.un_pay_num = Utils.findRequiredViewAsType(source, R.id.unpay_num_icon, "field 'un_pay_num'", TextView.class);
    target.un_send_num = Utils.findRequiredViewAsType(source, R.id.unsend_num_icon, "field 'un_send_num'", TextView.class);
    target.un_receive_num = Utils.findRequiredViewAsType(source, R.id.unreceive_num_icon, "field 'un_receive_num'", TextView.class);
    target.un_evaluate_num = Utils.findRequiredViewAsType(source, R.id.unevaluate_num_icon, "field 'un_evaluate_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field lets the views be collected while the fragment object lives on.
    target.iv_left_menu = null;
    target.iv_sign = null;
    target.rcy_mine_menu = null;
    target.iv_setting_menu = null;
    target.iv_share_menu = null;
    target.tv_nick_name = null;
    target.tv_user_id = null;
    target.iv_qrcode = null;
    target.iv_mine_head = null;
    target.rl_coupon = null;
    target.tv_ticket_num = null;
    target.rl_total_scores = null;
    target.tv_score_num = null;
    target.rl_mine_orders = null;
    target.rl_unpay = null;
    target.rl_ready_send = null;
    target.rl_ready_receive = null;
    target.rl_ready_evaluate = null;
    target.rl_refund = null;
    target.rl_help_center = null;
    target.rl_service_tel = null;
    target.tv_service_phone = null;
    target.rl_recom_person = null;
    target.tv_mine_recom_person_name = null;
    target.un_pay_num = null;
    target.un_send_num = null;
    target.un_receive_num = null;
    target.un_evaluate_num = null;

    // Dropping the target last is what arms the guard above for any later call.
    this.target = null;
  }
}
