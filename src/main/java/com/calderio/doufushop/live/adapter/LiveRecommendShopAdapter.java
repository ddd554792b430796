/*
 * Shows a live room's goods in a RecyclerView, one row per string-keyed map. onBindViewHolder
 * reads the image path, name, price, buyer count and two ids from the row's map through MapUtil.
 * It loads the image with Glide and fills the text views. A tap hands the two ids and the image
 * path to the registered OnShopItemClickListener. notifyDataChanged swaps the list reference and
 * redraws every row.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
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
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播间商品adapter
 */

public class LiveRecommendShopAdapter extends RecyclerView.Adapter<LiveRecommendShopAdapter.LiveRecomShopViewHolder>{
    private List<HashMap<String,Object>> liveRecmShopDataList = new ArrayList<>();
    private Context context;

    /**
     * Keeps the given list reference; getItemCount and onBindViewHolder read it directly.
     */
    public LiveRecommendShopAdapter(Context context,List<HashMap<String,Object>> data){
        this.context = context;
        this.liveRecmShopDataList = data;
    }

    private OnShopItemClickListener mOnItemClickedListener;

    /**
     * Receives the goodsCommonid, storeLiveGoodsId and goodsImage values of the tapped row, in
     * that order.
     */
    public interface OnShopItemClickListener {
        void onItemClick(String goodsCommonid,String storeLiveGoodsId,String imagePath);
    }

    public void setOnShopItemClickListener(OnShopItemClickListener mOnItemClickedListener) {
        this.mOnItemClickedListener = mOnItemClickedListener;
    }

    public void notifyDataChanged(List<HashMap<String,Object>> data){
        this.liveRecmShopDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public LiveRecomShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root ignores the layout_ attributes of the item layout's root
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.live_rec_shop_item, null);
        LiveRecomShopViewHolder holder = new LiveRecomShopViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(LiveRecomShopViewHolder holder, final int position) {
        // Declared final so the click listener below can capture it.
        final String  imagePath = MapUtil.getStringInObjectMap(liveRecmShopDataList.get(position),"goodsImage");

        Glide.with(context).load(imagePath)
                .placeholder(R.mipmap.empty_shop)//占位图
                .crossFade()//淡入效果
                .centerCrop()
                .into(holder.iv_recomm_shop);

        holder.tv_shop_name.setText(MapUtil.getStringInObjectMap(liveRecmShopDataList.get(position),"goodsName"));
        // Prefixes the yuan sign to the goodsPrice string after passing it to
        // DecimalUtil.savePoint with 2.
        holder.tv_shop_price.setText("￥"+ DecimalUtil.savePoint(MapUtil.getStringInObjectMap(liveRecmShopDataList.get(position),"goodsPrice"),2));
        holder.tv_buy_amount.setText("已有："+MapUtil.getStringInObjectMap(liveRecmShopDataList.get(position),"buyerNums")+"人购买");

        final String goodsCommonid = MapUtil.getStringInObjectMap(liveRecmShopDataList.get(position),"goodsCommonid");
        final String storeLiveGoodsId = MapUtil.getStringInObjectMap(liveRecmShopDataList.get(position),"storeLiveGoodsId");
        //商品点击
        holder.rl_live_recommend_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnShopItemClickListener has supplied a listener.
                if (mOnItemClickedListener != null) {
                    //将点击的商品id和图片地址传递出去
                    mOnItemClickedListener.onItemClick(goodsCommonid,storeLiveGoodsId,imagePath);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveRecmShopDataList.size();
    }

    class LiveRecomShopViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.rl_live_recommend_item) RelativeLayout rl_live_recommend_item;
        @BindView(R.id.iv_recomm_shop) ImageView iv_recomm_shop;
        @BindView(R.id.tv_shop_name) TextView tv_shop_name;
        @BindView(R.id.tv_shop_price) TextView tv_shop_price;
        @BindView(R.id.tv_buy_amount) TextView tv_buy_amount;
        public LiveRecomShopViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
