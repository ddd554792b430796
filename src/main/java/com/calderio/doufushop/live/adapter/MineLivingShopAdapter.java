/*
 * Shows the goods the user is currently broadcasting in a RecyclerView, one row per string-keyed
 * map. onBindViewHolder reads seven values from the row's map through MapUtil, shows the image
 * with Glide and shows four of the values as text. A tap starts LiveGoodsDetailActivity with all
 * seven values passed as string extras. notifyDataChanged swaps in a new list reference and
 * redraws every row.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.live.activity.LiveGoodsDetailActivity;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的直播产品adapter
 */

public class MineLivingShopAdapter extends RecyclerView.Adapter<MineLivingShopAdapter.PlayListViewHolder>{
    private Context context;
    private List<HashMap<String,Object>> livingShopDataList = new ArrayList<>();// 我正在播出的商品列表数据

    /**
     * Stores the caller's list itself; the rows follow later changes to it once the adapter is
     * notified.
     */
    public MineLivingShopAdapter(Context context,List<HashMap<String,Object>> data){
        this.context = context;
        this.livingShopDataList = data;
    }

    public void notifyDataChanged(List<HashMap<String,Object>> data){
        this.livingShopDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public PlayListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes of the root view in my_play_list_item are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.my_play_list_item, null);
        PlayListViewHolder holder_play_list = new PlayListViewHolder(view);
        return holder_play_list;
    }

    @Override
    public void onBindViewHolder(PlayListViewHolder holder, final int position) {
        // All seven values are read once per bind and kept final, so the click listener sends
        // exactly what this row shows.
        final String imagePath = MapUtil.getStringInObjectMap(livingShopDataList.get(position),"goodsImage");

        Glide.with(context).load(imagePath)
                .placeholder(R.mipmap.empty_shop)//占位图
                .crossFade()//淡入效果
                .centerCrop()
                .into(holder.iv_shop_pic);
        final String goodsName = MapUtil.getStringInObjectMap(livingShopDataList.get(position),"goodsName");
        final String liveTitle = MapUtil.getStringInObjectMap(livingShopDataList.get(position),"liveTitle");
        final String storeName = MapUtil.getStringInObjectMap(livingShopDataList.get(position),"storeName");
        final String orderNums = MapUtil.getStringInObjectMap(livingShopDataList.get(position),"orderNums");
        final String goodsCommonid =MapUtil.getStringInObjectMap(livingShopDataList.get(position),"goodsCommonid");
        final String liveId = MapUtil.getStringInObjectMap(livingShopDataList.get(position),"liveId");

        holder.tv_shop_name.setText(goodsName);
        holder.tv_video_name.setText(liveTitle);
        holder.tv_belong_shop.setText(storeName);
        // The order count is shown with a "单" suffix after the raw orderNums string.
        holder.tv_orders_count.setText(orderNums+"单");

        // Each bind replaces the listener, so a recycled holder opens the detail page for its
        // current row.
        holder.rl_play_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到商品详情
                Intent intent = new Intent(context, LiveGoodsDetailActivity.class);
                // The extra keys reuse the map keys, so the detail screen reads the same names
                // that this row reads from its map.
                intent.putExtra("goodsImage",imagePath);
                intent.putExtra("goodsName",goodsName);
                intent.putExtra("liveTitle",liveTitle);
                intent.putExtra("storeName",storeName);
                intent.putExtra("orderNums",orderNums);
                intent.putExtra("goodsCommonid",goodsCommonid);
                intent.putExtra("liveId",liveId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return livingShopDataList.size();
    }

    class PlayListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_play_list_item) RelativeLayout rl_play_list_item;
        @BindView(R.id.iv_shop_pic) ImageView iv_shop_pic;
        @BindView(R.id.tv_shop_name) TextView tv_shop_name;
        @BindView(R.id.tv_video_name) TextView tv_video_name;
        @BindView(R.id.tv_belong_shop) TextView tv_belong_shop;
        @BindView(R.id.tv_orders_count) TextView tv_orders_count;
        public PlayListViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
