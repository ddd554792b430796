/*
 * Shows the goods lines of one order as a RecyclerView of string maps and offers a per-line refund
 * whose behaviour depends on the order state kept in the User singleton. onBindViewHolder fills
 * name, count, price, image and an optional buyer message, then picks the refund button action:
 * state "40" passes the ids through RefundDataCenter and opens ApplyRefundActivity, while state
 * "20" first asks the server about voucher use. That answer arrives in doSuccess, which toasts the
 * message or shows a confirm dialog, and the dialog's confirm button, handled in onClick, sends
 * the refund request. The orderId2 and goodsId2 fields carry the ids from the row click to that
 * confirm.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ApplyRefundActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.data.RefundDataCenter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderViewHolder>
        implements HttpHomeCallBack, HttpStringCallBack,View.OnClickListener {

    /**
     * Each row is one map read by key; the constructor and notifyDataChanged store the caller's
     * list reference as given.
     */
    private List<HashMap<String, String>> data = new ArrayList<>();
    private Context context;

    public OrderDetailAdapter(Context context, List<HashMap<String, String>> data){
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change tracking.
     */
    public void notifyDataChanged(List<HashMap<String, String>> data){
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        holder.tvOrderTitle.setText(MapUtil.getStringInMap(data.get(position), "goodsName"));
        // A goodsNum of "3" is shown as "x3".
        holder.tvOrderCount.setText("x" + MapUtil.getStringInMap(data.get(position), "goodsNum"));
        String goodsComment = MapUtil.getStringInMap(data.get(position), "goodsComment");
        // The message view is removed from layout when the comment is null or empty, so rows
        // without a message take no space.
        if (goodsComment == null || "".equals(goodsComment)){
            holder.tvBuyerMsg.setVisibility(View.GONE);
        } else {
            holder.tvBuyerMsg.setVisibility(View.VISIBLE);
            holder.tvBuyerMsg.setText(goodsComment);
        }
        // The order state comes from the User singleton, so every row of the list uses the same
        // state.
        final String orderState = User.getInstence().getOrderState();
        // The price text is prefixed with the yuan sign after DecimalUtil.savePoint is applied
        // with 2 as its second argument.
        holder.tvOrderPrice.setText("¥" + DecimalUtil.savePoint(MapUtil.getStringInMap(data.get(position), "goodsPrice"),2));
        final String goodsState = MapUtil.getStringInMap(data.get(position), "goodsState");

      // State 40 opens the refund form; state 20 checks voucher use before refunding directly
      if (orderState.equals("20") || orderState.equals("40")) {
            // Only goods lines with state "0" get a button; every branch sets visibility
            // explicitly because recycled holders would otherwise keep a button from an earlier
            // row.
            if (orderState.equals("40") && goodsState.equals("0")){
                holder.refund_btn.setVisibility(View.VISIBLE);
                holder.refund_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ids are read when the button is clicked, from the list entry at the
                        // position captured when the row was bound.
                        String orderId1 = MapUtil.getStringInMap(data.get(position), "orderId");
                        String goodsId1 = MapUtil.getStringInMap(data.get(position), "goodsId");
                        LogGloble.e("orderInfo","-----orderId1:"+orderId1);
                        LogGloble.e("orderInfo","-----goodsId1:"+goodsId1);
                        HashMap<String,String> map = new HashMap<>();
                        map.put("orderId",orderId1);
                        map.put("goodsId",goodsId1);
                        // The ids travel to ApplyRefundActivity through RefundDataCenter rather
                        // than as intent extras.
                        RefundDataCenter.getInstance().setData(map);
                        Intent intent = new Intent(context,ApplyRefundActivity.class);
                        context.startActivity(intent);
                    }
                });
            }else if (orderState.equals("20") && goodsState.equals("0")) {
                holder.refund_btn.setVisibility(View.VISIBLE);
                holder.refund_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept in fields because the refund itself is sent later from onClick,
                        // after the voucher check answers and the user confirms.
                        orderId2 = MapUtil.getStringInMap(data.get(position), "orderId");
                        goodsId2 = MapUtil.getStringInMap(data.get(position), "goodsId");
                        // The adapter is the callback, so the answer arrives in
                        // doSuccess(PQYStringResponse, String).
                        RequestCenter.getOrderIsVoucher(User.getInstence().getToken(),orderId2,OrderDetailAdapter.this);
                    }
                });
            }else {
                holder.refund_btn.setVisibility(View.GONE);
            }
        }else {
            holder.refund_btn.setVisibility(View.GONE);
        }

        String imagePath = MapUtil.getStringInMap(data.get(position), "goodsImage");
        // Glide shows the empty_shop image while loading and crops the result to fill the image
        // view.
        Glide.with(context).load(imagePath)
                .placeholder(R.mipmap.empty_shop)
                .crossFade()
                .centerCrop()
                .into(holder.ivOrderDetail);
        // Captured per row so a tap on the row opens the product page for this line's goods.
        final String goodsCommonid = MapUtil.getStringInMap(data.get(position),"goodsCommonid");
        holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goodsIntent = new Intent(context,ProductDetailsActivity.class);
                goodsIntent.putExtra("goodsCommonid",goodsCommonid);
                context.startActivity(goodsIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public boolean doSuccess(PQYHomeResponse response, String method) {

        // Only the doRefund response is acted on: it toasts success and broadcasts a local intent
        // that asks listeners to reload the order detail.
        if ("rest/returnOfGoodsController/doRefund".equals(method)){
            ToastUtil.getInstance().toastInCenter(context,"退款申请成功");
            SystemUtils.getLocalBroadcastManager(context).sendBroadcast(new Intent("action_reash_orderdetail"));
        }
        return false;
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        if ("rest/returnOfGoodsController/isUseVoucher".equals(method)){
            // Result "0" shows the server's message, "1" asks for confirmation; any other result
            // does nothing.
            if ("0".equals(response.getResult())){
                ToastUtil.getInstance().toastInCenter(context,response.getMessage());
            }else if  ("1".equals(response.getResult())){
                showDialog();
            }
        }
        return true;
    }

    /**
     * One pair for the whole adapter, so it holds the ids of the last state-20 row whose button
     * was clicked.
     */
    private String orderId2;
    private String goodsId2;
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the inflated item view.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rl_item_content)
        LinearLayout rl_item_content;
        @BindView(R.id.iv_order_detail)
        ImageView ivOrderDetail;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_count)
        TextView tvOrderCount;
        @BindView(R.id.tv_order_price)
        TextView tvOrderPrice;
        @BindView(R.id.refund_state)
        TextView refund_state;
        @BindView(R.id.refund_btn)
        TextView refund_btn;
        @BindView(R.id.order_detail_buyer_msg)
        TextView tvBuyerMsg;

        public OrderViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    private void showDialog(){
        // The adapter is passed as the dialog's click listener, so the dialog buttons reach
        // onClick below.
        DialogManager.getInstance().showMessageDialogWithSingleButton(context,"","确定要退款吗？",OrderDetailAdapter.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancelling only closes the dialog; no request is sent.
            case R.id.btn_cancle_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                break;
            case R.id.btn_confirm_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                // Sends the refund for the ids saved by the last state-20 click, with this adapter
                // receiving the response.
                RequestCenter.ApplyRefundGoods2(User.getInstence().getToken(),orderId2,goodsId2,OrderDetailAdapter.this);
                break;
        }
    }
}
