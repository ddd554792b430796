/*
 * Shows a horizontal strip of hot-selling goods, one item per map in the list. onCreateViewHolder
 * inflates item_pop_recm and binds its views. onBindViewHolder sizes the card from the screen
 * width, fills in name, price and picture from the map, and wires a click that hands the item's
 * goodsCommonid to the listener set with setOnItemClickListener. notifyDataChanged swaps in a new
 * list and redraws every row.
 */
package com.calderio.doufushop.adapter;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页类目热销商品（例如：华为、手机）
 */
public class HomePopRecmAdapter extends RecyclerView.Adapter<HomePopRecmAdapter.ViewHolder>{

    private Context context;
    /**
     * Each map gives one item; getItemCount and onBindViewHolder read the list by position, so it
     * must not be null.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;

    public HomePopRecmAdapter(Context context, List<HashMap<String, Object>> robList){
        this.context = context;
        this.data = robList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then has every visible row bound again.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> robList){
        this.data = robList;
        notifyDataSetChanged();
    }

    @Override
    public HomePopRecmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_recm, parent, false);
        HomePopRecmAdapter.ViewHolder viewHolder = new HomePopRecmAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomePopRecmAdapter.ViewHolder holder, int position) {

        ViewGroup.LayoutParams layoutParams = holder.rl_item_content.getLayoutParams();
        // Three cards fit across the screen, and the height keeps a 160:375 ratio to the screen
        // width. With SCREEN_WIDTH 1080 the card is 360 wide and 1080*160/375 = 460 tall, because
        // multiplying first and dividing last in int arithmetic drops only the final fraction.
        layoutParams.width = LayoutValue.SCREEN_WIDTH/3;
        layoutParams.height = LayoutValue.SCREEN_WIDTH * 160/375;
        holder.rl_item_content.setLayoutParams(layoutParams);


        // Final so the click listener below can capture it; each bind captures the id for the
        // current position.
        final String goodsCommonid = MapUtil.getStringInObjectMap(data.get(position), "goodsCommonid");
        String goodsPrice = MapUtil.getStringInObjectMap(data.get(position), "goodsPrice");
        String goodsName = MapUtil.getStringInObjectMap(data.get(position), "goodsName");
        String goodsImage = MapUtil.getStringInObjectMap(data.get(position), "goodsImage");

        holder.tv_home_goods_name.setText(goodsName);
        holder.tv_goods_price.setText("¥" + DecimalUtil.savePoint(goodsPrice, 2));

        Glide.with(context)
                .load(goodsImage)
                .placeholder(R.drawable.empty_home_two)
                .crossFade()
                .centerCrop()
    	        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iv_home_goods_pic);

        // The listener field is read when the click happens, so a listener set after binding still
        // applies; with none set, clicks do nothing.
        holder.rl_item_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view,goodsCommonid);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view , String goodsCommonid);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_item_content)
        RelativeLayout rl_item_content;
        @BindView(R.id.iv_home_goods_pic)
        ImageView iv_home_goods_pic;
        @BindView(R.id.tv_home_goods_name)
        TextView tv_home_goods_name;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
