/*
 * Shows the goods a voucher applies to as RecyclerView rows with an image, a name and a price.
 * Tapping a row opens the product detail screen for that goods item. Each row is a string-keyed
 * map, and the list from the constructor or notifyDataChanged is held by reference.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoucherGoodsAdapter extends RecyclerView.Adapter<VoucherGoodsAdapter.VoucherGoodsViewHolder> {

    private Context context;
    private List<HashMap<String,Object>> data = new ArrayList<>();

    public VoucherGoodsAdapter(Context context, List<HashMap<String,Object>> data2){
        data =data2;
        this.context = context;
    }

    /**
     * Swaps in the new list by reference and rebinds all rows.
     */
    public void notifyDataChanged(List<HashMap<String,Object>> data2){
        data =data2;
        notifyDataSetChanged();
    }

    @Override
    public VoucherGoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VoucherGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.voucher_goods_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final VoucherGoodsViewHolder holder, final int position) {
        // The empty shop image shows while the goods image loads. centerCrop scales the image to
        // fill the view and crops whatever overflows.
        Glide.with(context).load(MapUtil.getStringInObjectMap(data.get(position),"goodsImage")).placeholder(R.mipmap.empty_shop).crossFade().centerCrop().into(holder.ivGood);
        holder.tvGoodContent.setText(MapUtil.getStringInObjectMap(data.get(position),"goodsName"));
        // The raw price string goes to DecimalUtil.savePoint with a precision argument of 2 before
        // the currency sign is prepended.
        holder.tvGoodPrice.setText("￥"+ DecimalUtil.savePoint(MapUtil.getStringInObjectMap(data.get(position),"goodsPrice"),2));
        holder.viGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The position is read from the holder at click time, so a row that has moved
                // since it was bound opens the item it now shows.
                intent.putExtra("goodsCommonid", MapUtil.getStringInObjectMap(data.get(holder.getAdapterPosition()),"goodsCommonid"));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class VoucherGoodsViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.voucher_good_image)
        ImageView ivGood;
        @BindView(R.id.voucher_goods_text)
        TextView tvGoodContent;
        @BindView(R.id.voucher_goods_price)
        TextView tvGoodPrice;
        @BindView(R.id.goods_item_layout)
        View viGoodsLayout;

        public VoucherGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
