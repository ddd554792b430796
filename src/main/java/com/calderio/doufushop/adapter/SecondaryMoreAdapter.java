/*
 * Lists category sections, each with a title and a nested vertical list of its sub-items. Every
 * entry of data is a map: "gcName" gives the title and "array" holds the list of maps passed to
 * SecondaryItemAdapter together with the section position. HeaderViewHolder gets its views through
 * ButterKnife when it is created.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.myview.MyFullyLinearLayoutManager;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecondaryMoreAdapter extends RecyclerView.Adapter<SecondaryMoreAdapter.HeaderViewHolder> {
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private Context context;
    /**
     * Points only to the adapter made by the most recent bind; each section's nested list keeps
     * its own instance.
     */
    SecondaryItemAdapter secondaryItemAdapter;

    public SecondaryMoreAdapter(Context context, List<HashMap<String, Object>> data, Button mBtnConfirm, Button mBtnCancel) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps in the new list reference and redraws every section.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.secondary_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        holder.mTvTitle.setText(MapUtil.getStringInObjectMap(data.get(position), "gcName"));

        // A section's sub-items come from its "array" entry and go to a new SecondaryItemAdapter
        // along with this section's position.
        List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(this.data.get(position), "array");
        secondaryItemAdapter = new SecondaryItemAdapter(context, data, position);
        // A new layout manager and adapter are set on every bind, so a recycled row's nested list
        // is fully replaced rather than updated.
        MyFullyLinearLayoutManager linearLayoutManager = new MyFullyLinearLayoutManager(context);

        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.reySecondaryItem.setLayoutManager(linearLayoutManager);//设置布局管理器
        holder.reySecondaryItem.setAdapter(secondaryItemAdapter);//设置适配器
        holder.reySecondaryItem.setItemAnimator(new DefaultItemAnimator());//添加默认动画效果
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.secondary_more_title)
        TextView mTvTitle;
        @BindView(R.id.rey_secondary_item)
        RecyclerView reySecondaryItem;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
