/*
 * Fills a grid of recommended goods, one cell per map in the list. Each cell shows the goods
 * picture, name and price read from its map. Tapping a cell opens ProductDetailsActivity with that
 * item's goodsCommonid as an extra. The adapter keeps the caller's list, and notifyDataChanged
 * replaces it and redraws all cells.
 */
package com.calderio.doufushop.adapter;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * gridview item适配器
 */
public class HomeRecomShopAdapter extends RecyclerView.Adapter<HomeRecomShopAdapter.HomeRecViewHolder>{

    private Context context;
    /**
     * Read by position in onBindViewHolder and sized by getItemCount; each map is expected to hold
     * goodsImage, goodsCommonid, goodsName and goodsPrice.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();

    public HomeRecomShopAdapter(Context context, List<HashMap<String, Object>> robList){
        this.context = context;
        this.data = robList;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> robList){
        this.data = robList;
        notifyDataSetChanged();
    }

    @Override
    public HomeRecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_recom, parent, false);
        HomeRecViewHolder holder = new HomeRecViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeRecViewHolder holder, int position) {

        final String imagePath = MapUtil.getStringInObjectMap(data.get(position), "goodsImage");
        // Captured by the click listener, so each cell opens the details of the item it was last
        // bound to.
        final String goodsCommonid = MapUtil.getStringInObjectMap(data.get(position), "goodsCommonid");
        // The placeholder shows while the picture loads, and SOURCE disk caching keeps the
        // downloaded original so later loads of the same path need not fetch it again.
        Glide.with(context)
                .load(imagePath)
                .placeholder(R.drawable.empty_home_two)
                .crossFade()
                .centerCrop()
    	        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(holder.iv_home_recom_shop);
        holder.tv_recomm_shop_name.setText(MapUtil.getStringInObjectMap(data.get(position), "goodsName"));
        // The raw price string goes to DecimalUtil.savePoint with 2, and the result gets the yuan
        // sign in front.
        holder.tv_recomm_shop_price.setText("¥" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(data.get(position), "goodsPrice"), 2));

        holder.rl_home_recomm_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the context given to the constructor; the extra key
                // goodsCommonid carries the item id.
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("goodsCommonid", goodsCommonid);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class HomeRecViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_home_recomm_item)
        RelativeLayout rl_home_recomm_item;

        @BindView(R.id.iv_home_recom_shop)
        ImageView iv_home_recom_shop;

        @BindView(R.id.tv_recomm_shop_name)
        TextView tv_recomm_shop_name;

        @BindView(R.id.tv_recomm_shop_price)
        TextView tv_recomm_shop_price;

        public HomeRecViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
