/*
 * Shows a store's goods as rows with an image, name, red price and sales count, and reports row
 * taps to an optional listener. onCreateViewHolder makes the adapter the click listener of each
 * item view. onBindViewHolder stores the row's ShopGoodsListModel as the view's tag, which onClick
 * reads back and passes on. Data is either appended through addAllData or swapped in whole by
 * notifyDataChanged.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.model.ShopGoodsListModel;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsApdater extends RecyclerView.Adapter<ShopDetailsApdater.ViewHolder> implements View.OnClickListener {
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ShopGoodsListModel data);
    }

    private Context context;
    private List<ShopGoodsListModel> data = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ShopDetailsApdater(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.activity_shopdetails, null);
        new ViewHolder(view);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopGoodsListModel model = data.get(position);
        if (model != null) {
            // The image load is skipped when there is no image path; SOURCE disk caching keeps the
            // downloaded original.
            if (model.getGoodsImage() != null) {
                Glide.with(context).
                        load(model.getGoodsImage()).
                        diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.mipmap.empty_shop)
                        .crossFade()
                        .centerCrop()
                        .into(holder.goods_img);

            }
            holder.goods_name.setText(model.getGoodsName());
            holder.goods_price.setText("¥"+model.getGoodsPrice());
            holder.goods_price.setTextColor(Color.parseColor("#E00000"));
            // The sales count follows the label directly, e.g. a count of 8 shows as "销量8".
            holder.sales.setText("销量"+model.getGoodsSalenum());
        }
        // The tag is set even when the model is null, so a tap on such a row passes null to the
        // listener.
        holder.itemView.setTag(model);
    }

    /**
     * Empties the list without notifying; the change shows with the next addAllData or
     * notifyDataChanged call.
     */
    public void clearData() {
        data.clear();
    }

    public void addAllData(List<ShopGoodsListModel> dataList) {
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    public void notifyDataChanged(List<ShopGoodsListModel> data) {
        // Takes the caller's list as its own, so later addAllData or clearData calls change that
        // same list.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //响应ItemClick事件的公共方法
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (ShopGoodsListModel) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goods_img;
        TextView goods_name, goods_price,sales;

        public ViewHolder(View itemView) {

            super(itemView);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            goods_name = (TextView) itemView.findViewById(R.id.goods_name);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price);
            sales = (TextView) itemView.findViewById(R.id.sales_text);

        }
    }
}
