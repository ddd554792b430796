/*
 * Wraps the hot-selling list in a single outer row, since getItemCount is fixed at one. Binding
 * that row builds a HomePopRecmAdapter over the same list and puts it in a horizontal inner
 * RecyclerView. notifyDataChanged replaces the list and rebinds, which creates a fresh inner
 * adapter and layout manager with the new data.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.myview.MyFullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页类目热销商品（例如：华为、手机）
 */
public class HomePopRemModelAdapter extends RecyclerView.Adapter<HomePopRemModelAdapter.ViewHolder>{

    private Context context;
    /**
     * Handed whole to the inner adapter on each bind; this adapter reads no item fields itself.
     */
    private List<HashMap<String, Object>> modelList = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;

    public HomePopRemModelAdapter(Context context, List<HashMap<String, Object>> modelList){
        this.context = context;
        this.modelList = modelList;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> robList){
        this.modelList = robList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_pop_recm_model, parent, false);
        HomePopRemModelAdapter.ViewHolder viewHolder = new HomePopRemModelAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomePopRemModelAdapter.ViewHolder holder, int position) {

        // A new inner adapter and layout manager are made on every bind, so the inner list always
        // shows the current modelList instead of keeping state from an earlier bind.
        HomePopRecmAdapter popRecmAdapter = new HomePopRecmAdapter(context, modelList);
        MyFullyLinearLayoutManager linearLayoutManager = new MyFullyLinearLayoutManager(context);
        //默认是true,作用:平滑地滚动到远程内容
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        //Item的方向为水平 默认为垂直
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rcy_pop_recm.setLayoutManager(linearLayoutManager);

        // Tells the inner RecyclerView that changes to its items do not alter its own size, so it
        // can skip relaying out itself when its adapter changes.
        holder.rcy_pop_recm.setHasFixedSize(true);

        // 设置嵌套滚动为false 防止滑动出现卡顿 类似ScrollView的作用
        holder.rcy_pop_recm.setNestedScrollingEnabled(false);
        //设置adapter
        holder.rcy_pop_recm.setAdapter(popRecmAdapter);
        //设置Item增加、移除动画
        holder.rcy_pop_recm.setItemAnimator(new DefaultItemAnimator());



    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the list size; the goods count shows only in the inner list.
        return 1;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_pop_recm_title)
        TextView tv_pop_recm_title;
        @BindView(R.id.rcy_pop_recm)
        RecyclerView rcy_pop_recm;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
