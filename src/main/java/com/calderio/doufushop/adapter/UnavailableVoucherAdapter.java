/*
 * Shows vouchers that cannot be used as RecyclerView rows built from string-keyed maps. Every row
 * gets the grey voucher image and grey divider, and every text is set to the same grey colour, so
 * the whole list shares one muted style. Each row shows a title, a fixed online-payment note, a
 * validity range, a scope text and an amount with a currency sign. The list from the constructor
 * or notifyDataChanged is held by reference.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnavailableVoucherAdapter extends RecyclerView.Adapter<UnavailableVoucherAdapter.UnVoucherViewHolder> {

    private Context context;
    private List<HashMap<String,Object>> data = new ArrayList<>();

    public UnavailableVoucherAdapter(Context context, List<HashMap<String,Object>> data){
        this.context = context;
        this.data =data;
    }

    /**
     * Replaces the held list and rebinds every row.
     */
    public void notifyDataChanged(List<HashMap<String,Object>> data){
        this.data = data ;
        notifyDataSetChanged();
    }
    @Override
    public UnVoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnVoucherViewHolder(LayoutInflater.from(context).inflate(R.layout.voucher_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(UnVoucherViewHolder holder, int position) {
        holder.ivTitle.setImageResource(R.mipmap.available_un_voucher);
        holder.ivLine.setImageResource(R.mipmap.voucher_gray_line);
        holder.tvTitle.setText(MapUtil.getStringInObjectMap(data.get(position),"voucherName"));
        // This fixed text is the same on every row and says the voucher is limited to online
        // payment.
        holder.tvType.setText("限线上支付使用");
        // Formats the start and end times with DateUtils.getTimeToC and joins them with a tilde
        // after the validity prefix.
        holder.tvTime.setText("有效期："+ DateUtils.getTimeToC(MapUtil.getStringInObjectMap(data.get(position),"voucherStartTime"))+"~"+DateUtils.getTimeToC(MapUtil.getStringInObjectMap(data.get(position),"voucherEndTime")));
        // voucherType "0" and "1" choose the scope text. Any other value clears the content text
        // so nothing from the previous bind remains.
        if("0".equals(MapUtil.getStringInObjectMap(data.get(position),"voucherType"))){
            holder.tvContent.setText("全场通用");
        }else if("1".equals(MapUtil.getStringInObjectMap(data.get(position),"voucherType"))){
            holder.tvContent.setText("限定商品");
        }else{
            holder.tvContent.setText("");
        }

        // The amount is shown as stored, with no formatting, and the currency sign goes in its own
        // view.
        holder.tvPrice.setText(MapUtil.getStringInObjectMap(data.get(position),"amount"));
        holder.tvPriceIcon.setText("\u00a5");
        // All six texts take the same grey colour resource, which is looked up again for each view
        // on every bind.
        holder.tvTitle.setTextColor(context.getResources().getColor(R.color.voucher_gray));
        holder.tvType.setTextColor(context.getResources().getColor(R.color.voucher_gray));
        holder.tvTime.setTextColor(context.getResources().getColor(R.color.voucher_gray));
        holder.tvContent.setTextColor(context.getResources().getColor(R.color.voucher_gray));
        holder.tvPrice.setTextColor(context.getResources().getColor(R.color.voucher_gray));
        holder.tvPriceIcon.setTextColor(context.getResources().getColor(R.color.voucher_gray));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * ButterKnife.bind fills these fields through the matching binding class, once per holder.
     */
    class UnVoucherViewHolder extends RecyclerView.ViewHolder{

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

        public UnVoucherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
