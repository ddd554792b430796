/*
 * Lists the user's guests, one row each with the guest's name, registration time and total order
 * amount, read from a list of string-keyed maps. The list is held by reference and swapped
 * wholesale by notifyDataChanged, which redraws every row. Each row is inflated in
 * onCreateViewHolder, and its views are found by ButterKnife in GuestViewHolder.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 豆腐商城-我的客人页面适配器
 * 功能：显示我的客人姓名，加入时间，我的客人消费总额
 */

public class MyGuestAdapter extends RecyclerView.Adapter<MyGuestAdapter.GuestViewHolder> {

    private Context context;
    /**
     * Each map is read only through the keys memberName, memberRegTime and orderAmount, all via
     * MapUtil.getStringInObjectMap.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();

    /**
     * 构造方法
     *
     * @param data
     */
    public MyGuestAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        // The new list replaces the old one rather than being merged with it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public GuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_guest,
                parent, false);
        GuestViewHolder holder = new GuestViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(GuestViewHolder holder, int position) {
        //填充数据
        holder.tvGuestName.setText(MapUtil.getStringInObjectMap(data.get(position), "memberName"));
        // The raw registration value is passed through DateUtils.getFormateTimeOfDateStr before it
        // is displayed.
        holder.tvJoinTime.setText(DateUtils.getFormateTimeOfDateStr(MapUtil
                .getStringInObjectMap(data.get(position), "memberRegTime")));
        String myGuestExpense = MapUtil.getStringInObjectMap(data.get(position), "orderAmount");
        // The amount string goes to DecimalUtil.savePoint with 2 and is shown after a full-width
        // currency sign.
        holder.tvExpenseMoney.setText("￥" + DecimalUtil.savePoint(myGuestExpense, 2));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class GuestViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_guest_name)
        TextView tvGuestName;
        @BindView(R.id.tv_join_time)
        TextView tvJoinTime;
        @BindView(R.id.tv_expense_money)
        TextView tvExpenseMoney;

        public GuestViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
