/*
 * Shows stores as RecyclerView rows, each with a logo, a name, a category text and up to three
 * product thumbnails taken from the store's goods list. Each row is a string-keyed map read
 * through MapUtil. Tapping the title area opens the store detail screen with the store id, and
 * tapping a thumbnail opens the product detail screen with that product's common id. The list
 * passed to the constructor or to notifyDataChanged is held by reference, so the caller's list is
 * what counting and binding read.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopNewListAdapter extends RecyclerView.Adapter<ShopNewListAdapter.ShopNewListViewHolder> {

    private Context context;
    private List<HashMap<String,Object>> data = new ArrayList<>();

    public ShopNewListAdapter(Context context, List<HashMap<String,Object>> data){
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps in the new list and redraws every row, with no per-item diff.
     */
    public void notifyDataChanged(List<HashMap<String,Object>> data){
        this.data = data ;
        notifyDataSetChanged();
    }
    @Override
    public ShopNewListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ShopNewListViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_guide_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ShopNewListViewHolder holder, final int position) {
        // The logo is center-cropped and then passed through GlideCircleTransform, with the
        // default head image shown while it loads.
        Glide.with(context).load(MapUtil.getStringInObjectMap(data.get(position),"storeLogo"))
                .placeholder(R.mipmap.member_default_head).crossFade().centerCrop().transform( new GlideCircleTransform(context)).into(holder.store_logo);
        holder.store_name.setText(MapUtil.getStringInObjectMap(data.get(position),"storeName"));
        holder.store_type.setText(MapUtil.getStringInObjectMap(data.get(position),"scName"));
        // The store id is read from data when the row is clicked, not when it is bound.
        holder.store_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("storeId",MapUtil.getStringInObjectMap(data.get(position),"storeId"));
                context.startActivity(intent);
            }
        });
        final List<HashMap<String,Object>> goodsData = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(data.get(position),"storeGoods");
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(holder.store_img1);
        imageViews.add(holder.store_img2);
        imageViews.add(holder.store_img3);
        // Fills thumbnails up to the smaller of the goods count and three. With two goods, img1
        // and img2 get images and listeners, and img3 is left for the next loop.
        for(int i=0;i<goodsData.size() && i<imageViews.size();i++){
            Glide.with(context).load(MapUtil.getStringInObjectMap(goodsData.get(i),"goodsImage")).crossFade().centerCrop().placeholder(R.mipmap.empty_shop).into(imageViews.get(i));
            imageViews.get(i).setVisibility(View.VISIBLE);
            // A final copy of the index is needed because the anonymous listener can only capture
            // final locals.
            final int finalI = i;
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("goodsCommonid", MapUtil.getStringInObjectMap(goodsData.get(finalI),"goodsCommonid"));
                    context.startActivity(intent);
                }
            });
        }
        // Slots past the goods count are reset because holders are reused. Clearing the Glide
        // request, hiding the slot and dropping its listener stops an earlier store's image or tap
        // from showing up in this row. INVISIBLE keeps the slot's space in the layout. With three
        // or more goods this loop does not run.
        for(int i=goodsData.size();i<imageViews.size();i++){
            Glide.clear(imageViews.get(i));
            imageViews.get(i).setVisibility(View.INVISIBLE);
            imageViews.get(i).setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ShopNewListViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.shop_guide_item_title_layout)
        LinearLayout store_title_layout;
        @BindView(R.id.shop_guide_item_storeLogo)
        ImageView store_logo;
        @BindView(R.id.shop_guide_item_title)
        TextView store_name;
        @BindView(R.id.shop_guide_item_type)
        TextView store_type;
        @BindView(R.id.shop_guide_item_img1)
        ImageView store_img1;
        @BindView(R.id.shop_guide_item_img2)
        ImageView store_img2;
        @BindView(R.id.shop_guide_item_img3)
        ImageView store_img3;

        public ShopNewListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
