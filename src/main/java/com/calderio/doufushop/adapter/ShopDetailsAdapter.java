/*
 * Shows the goods of one shop in a RecyclerView, one row per ShopGoodsListModel with image, name,
 * price and sales count. Tapping a row opens ProductDetailsActivity with that goods' common id.
 * Rows can be appended with addAllData or the whole list swapped with notifyDataChanged. clearData
 * empties the list without refreshing, so the view updates on the next addAllData.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.model.ShopGoodsListModel;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsAdapter extends RecyclerView.Adapter<ShopDetailsAdapter.ViewHolder> {
    private Context context;
    private List<ShopGoodsListModel> data = new ArrayList<>();


    public ShopDetailsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with parent and attach=false gives the item RecyclerView layout params
                // while leaving attachment to the RecyclerView.
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_shopdetails, parent, false));
    }
    public void clearData() {
        data.clear();
    }
    public void addAllData(List<ShopGoodsListModel> dataList) {
        data.addAll(dataList);
        notifyDataSetChanged();
    }
    public void notifyDataChanged(List<ShopGoodsListModel> data) {
        // The caller's list becomes the backing list, so later clearData and addAllData calls
        // change that same list.
        this.data = data;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
            return data.size();
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShopGoodsListModel model = data.get(position);
        // A null entry leaves the holder bound as it was.
        if (model != null) {
            if (model.getGoodsImage() != null) {
                // SOURCE caches the original downloaded data on disk; empty_shop shows while the
                // image loads.
                Glide.with(context)
                        .load(model.getGoodsImage())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.empty_shop)
                        .crossFade()
                        .centerCrop()
                        .into(holder.goods_img);
            }
            holder.goods_name.setText(model.getGoodsName());
            // Price shows as the yuan sign followed by the raw value, for example 12.5 becomes
            // ¥12.5.
            holder.goods_price.setText("¥" + model.getGoodsPrice());
            holder.goods_price.setTextColor(Color.parseColor("#E00000"));
            holder.sales.setText("销量"+model.getGoodsSalenum());
            // A new listener per bind captures this row's model, so a recycled holder opens the
            // right product.
            holder.viItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    // ProductDetailsActivity reads the "goodsCommonid" extra to know which goods
                    // to show.
                    intent.putExtra("goodsCommonid", model.getGoodsCommonid());
                    context.startActivity(intent);
                }
            });
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goods_img;
        @BindView(R.id.goods_name)
        TextView goods_name;
        @BindView(R.id.goods_price)
        TextView goods_price;
        @BindView(R.id.sales_text)
        TextView sales;
        @BindView(R.id.shop_detail_item_layout)
        View viItem;


        public ViewHolder(View itemView) {
            // Fills the @BindView fields through ShopDetailsAdapter$ViewHolder_ViewBinding.
            super(itemView);  ButterKnife.bind(this, itemView);
        }
    }
}
