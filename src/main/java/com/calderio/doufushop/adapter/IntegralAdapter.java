/*
 * Shows a points history list in which each row map gives a source type, a time, and an amount
 * that was either added or taken away. onBindViewHolder turns plPointsUse into an icon and a
 * title, formats plAddtime, and colours the amount by plOption. notifyDataChanged swaps the whole
 * list and redraws.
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

/**
 * 积分记录适配器
 *
 */

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.IntegralViewHolder> {

    private List<HashMap<String, Object>> data = new ArrayList<>();
    private Context context;

    public IntegralAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        // Kept by reference; getItemCount reads its size, so a null list here fails at the first
        // count.
        this.data = data;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> data){
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public IntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntegralViewHolder(LayoutInflater.from(context).inflate(R.layout.integral_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(IntegralViewHolder holder, int position) {
        String plPointsUse = MapUtil.getStringInObjectMap(data.get(position), "plPointsUse");
        String plOption = MapUtil.getStringInObjectMap(data.get(position), "plOption");
        // Codes 1, 2 and 3 mean sign-in, shopping rebate and points exchange. Any other value sets
        // nothing, so a recycled view keeps its previous icon and title.
        if ("1".equals(plPointsUse)){
            holder.mIvType.setImageResource(R.mipmap.integral_sign);
            holder.mTvTitle.setText("每日签到");
        } else if ("2".equals(plPointsUse)){
            holder.mIvType.setImageResource(R.mipmap.integral_shopping);
            holder.mTvTitle.setText("购物返积分");
        }else if ("3".equals(plPointsUse)){
            holder.mIvType.setImageResource(R.mipmap.integral_buy);
            holder.mTvTitle.setText("积分换购");
        }
        String plAddtime = MapUtil.getStringInObjectMap(data.get(position), "plAddtime");
        holder.mTvTime.setText(DateUtils.getFormateTimeOfDate(plAddtime));
        // plOption 1 shows the amount with + in integral_red, and 2 shows it with - in
        // integral_blue; for example, amount 20 with option 2 shows -20. Other values leave the
        // text and colour unchanged.
        if ("1".equals(plOption)){
            holder.mTvPrice.setText("+" + MapUtil.getStringInObjectMap(data.get(position), "plPointsAmount"));
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.integral_red));
        } else if ("2".equals(plOption)){
            holder.mTvPrice.setText("-" + MapUtil.getStringInObjectMap(data.get(position), "plPointsAmount"));
            holder.mTvPrice.setTextColor(context.getResources().getColor(R.color.integral_blue));
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class IntegralViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.integral_img)
        ImageView mIvType;
        @BindView(R.id.integral_title)
        TextView mTvTitle;
        @BindView(R.id.integral_time)
        TextView mTvTime;
        @BindView(R.id.integral_price)
        TextView mTvPrice;

        public IntegralViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the four fields through
            // IntegralAdapter$IntegralViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
