/*
 * Feeds a RecyclerView with an order's logistics records, one row each showing the record's text
 * and time, with connector lines above and below each row. The list is held by reference and
 * replaced wholesale by notifyDataChanged, which redraws every row. Rows are inflated in
 * onCreateViewHolder, and their views are found by ButterKnife inside LogisticsViewHolder.
 */
package com.calderio.doufushop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.OrderDetailActivity;
import com.calderio.doufushop.model.LogisticsInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 豆腐商城-订单物流详情页面的物流信息适配器
 * 功能：显示该订单所有的物流信息
 */

public class LogisticsInfoAdapter extends RecyclerView.Adapter<LogisticsInfoAdapter.LogisticsViewHolder> {

    private OrderDetailActivity context;
    /**
     * Replaced by the constructor and by notifyDataChanged; getItemCount and onBindViewHolder both
     * read whichever list is current.
     */
    private List<LogisticsInfoBean.DataBean> data = new ArrayList<>();

    public LogisticsInfoAdapter(OrderDetailActivity context, List<LogisticsInfoBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 刷新物流信息数据
     *
     * @param data
     */
    public void notifyDataChanged(List<LogisticsInfoBean.DataBean> data) {
        // Swaps in the caller's list rather than copying it, then redraws all rows.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public LogisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_logistics_info, parent,
                false);
        LogisticsViewHolder holder = new LogisticsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LogisticsViewHolder holder, int position) {
        //填充数据
        if(position == 0){
            // The top line is hidden on the first row and the bottom line on the last. Both
            // branches set visibility because a recycled holder keeps its old state. With three
            // records, row 0 hides its top, row 2 hides its bottom and row 1 shows both; with one
            // record both lines are hidden.
            holder.line_top.setVisibility(View.GONE);
        }else{
            holder.line_top.setVisibility(View.VISIBLE);
        }

        if(position == data.size()-1){
            holder.line_bottom.setVisibility(View.GONE);
        }else{
            holder.line_bottom.setVisibility(View.VISIBLE);
        }
        // Both the record text and the time are trimmed of surrounding whitespace before display.
        holder.tv_logistics_info.setText(data.get(position).getContext().trim());
        holder.tv_logistics_date.setText(data.get(position).getTime().trim());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The fields are package-visible so the separate binding class can assign and clear them.
     */
    class LogisticsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @BindView(R.id.line_top)
        View line_top;
        @BindView(R.id.line_bottom)
        View line_bottom;
        @BindView(R.id.tv_logistics_info)
        TextView tv_logistics_info;
        @BindView(R.id.tv_logistics_date)
        TextView tv_logistics_date;

        public LogisticsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
