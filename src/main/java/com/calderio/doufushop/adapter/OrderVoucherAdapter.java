/*
 * Shows the vouchers available to an order as list rows and, when one is tapped, asks the server
 * for that voucher and returns the result to the screen that opened the voucher list. Each row's
 * data is a map read by key through MapUtil. A tap shows a progress dialog and calls
 * RequestCenter.choiseVoucher with this adapter as the callback. doSuccess then handles the reply:
 * for method "ucenter/findVoucher" it hides the dialog and, on code "200", puts the order amount,
 * voucher name and voucher amount into an Intent, sets it as the activity result and finishes the
 * activity.
 */
package com.calderio.doufushop.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.OrderConfirmActivity;
import com.calderio.doufushop.activity.OrderVoucherActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderVoucherAdapter extends RecyclerView.Adapter<OrderVoucherAdapter.OrderVoucherViewHolder> implements HttpCallBack {
    /**
     * Held as the voucher activity itself, not a plain Context, because doSuccess needs setResult
     * and finish on it.
     */
    private OrderVoucherActivity context;
    /**
     * The empty list is replaced by the constructor's argument; the adapter keeps that reference
     * rather than a copy.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();

    public OrderVoucherAdapter(OrderVoucherActivity context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps in a new list and redraws every row.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public OrderVoucherViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new OrderVoucherViewHolder(LayoutInflater.from(context).inflate(R.layout.voucher_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderVoucherViewHolder holder, final int position) {
        // Captured as final so the click listener sends the code of the row bound here.
        final String promoCode = MapUtil.getStringInObjectMap(data.get(position), "promoCode");
        // Images, texts and colours are all set on every bind, so a recycled holder never shows
        // another row's values.
        holder.ivTitle.setImageResource(R.mipmap.voucher_available);
        holder.ivLine.setImageResource(R.mipmap.voucher_red_line);
        holder.tvTitle.setText(MapUtil.getStringInObjectMap(data.get(position), "voucherName"));
        holder.tvType.setText("限线上支付使用");
        holder.tvTime.setText("有效期："
                + DateUtils.getTimeToC(
                MapUtil.getStringInObjectMap(data.get(position), "voucherStartTime")) + "~"
                + DateUtils.getTimeToC(
                MapUtil.getStringInObjectMap(data.get(position), "voucherEndTime")));
        // Only "0" and "1" have a label. Any other value clears the text the recycled view
        // already had.
        if ("0".equals(MapUtil.getStringInObjectMap(data.get(position), "voucherType"))) {
            holder.tvContent.setText("全场通用");
        }else if("1".equals(MapUtil.getStringInObjectMap(data.get(position), "voucherType"))){
            holder.tvContent.setText("限定商品");
        }else{
            holder.tvContent.setText("");
        }
        holder.tvPrice.setText(MapUtil.getStringInObjectMap(data.get(position), "amount"));
        holder.tvPriceIcon.setText("¥");
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.voucher_title));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.voucher_type));
        holder.tvTime.setTextColor(context.getResources().getColor(R.color.voucher_time));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.voucher_price));
        holder.tvPrice.setTextColor(context.getResources().getColor(R.color.voucher_price));
        holder.tvPriceIcon.setTextColor(context.getResources().getColor(R.color.voucher_price));

        // The listener is replaced on each bind, so a recycled view always requests its current
        // row's voucher.
        holder.viVoucherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.getInstance().showProgressDialog(context);
                RequestCenter.choiseVoucher(User.getInstence().getToken(),promoCode,OrderVoucherAdapter.this);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        // Replies for any other method are ignored, but the method still returns true.
        if("ucenter/findVoucher".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // On any other code, the dialog is hidden and the voucher screen stays open.
            if("200".equals(response.getCode())){
                // The three keys must be present in the reply map, since toString is called on
                // each value directly.
                String orderAmount=response.getCommonMapDate().get("orderAmount").toString();
                String voucherName=response.getCommonMapDate().get("voucherName").toString();
                String voucherAmount=response.getCommonMapDate().get("voucherAmount").toString();
                Intent intent=new Intent(context,OrderConfirmActivity.class);
                intent.putExtra("orderAmount",orderAmount);
                intent.putExtra("voucherName",voucherName);
                intent.putExtra("voucherAmount",voucherAmount);
                // The result code CHOISE_AVAILABLE_VOUCHER and the three extras are what the
                // calling activity receives when this one finishes.
                context.setResult(OrderConfirmActivity.CHOISE_AVAILABLE_VOUCHER,intent);
                context.finish();
            }
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // Failures of the request are not handled here; the method just returns false.
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, using the ids in the annotations.
     */
    class OrderVoucherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.voucher_item_layout)
        View viVoucherLayout;
        @BindView(R.id.voucher_item_title)
        TextView tvTitle;
        @BindView(R.id.voucher_item_type)
        TextView tvType;
        @BindView(R.id.voucher_item_time)
        TextView tvTime;
        @BindView(R.id.voucher_item_content)
        TextView tvContent;
        @BindView(R.id.voucher_item_price)
        TextView tvPrice;
        @BindView(R.id.voucher_item_price_icon)
        TextView tvPriceIcon;
        @BindView(R.id.voucher_item_img)
        ImageView ivTitle;
        @BindView(R.id.voucher_item_line)
        ImageView ivLine;

        public OrderVoucherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
