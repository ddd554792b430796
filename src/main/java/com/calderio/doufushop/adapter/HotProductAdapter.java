/*
 * Lists products in a RecyclerView from a list of string maps, showing an image, a name and a ¥
 * price for each. The adapter itself is the click listener of every item view. onBindViewHolder
 * tags each view with a HotProductModel for its row, and onClick hands that tag to the listener
 * set through setOnItemClickListener. The list starts empty and is swapped whole by
 * notifyDataChanged.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.model.HotProductModel;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotProductAdapter extends RecyclerView.Adapter<HotProductAdapter.ViewHolder>
implements View.OnClickListener {

    private List<HotProductModel> data = new ArrayList<>();
    /**
     * Starts empty, so getItemCount returns 0 until notifyDataChanged supplies rows; the given
     * list is kept by reference.
     */
    private List<HashMap<String, Object>> shopDataList = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public HotProductAdapter(Context context) {
        this.context = context;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> shopDataList){
        this.shopDataList = shopDataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the item root's layout_* attributes are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        // One listener instance serves all items, and the row is told apart by the view's tag, not
        // by its position.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String goodsImage = MapUtil.getStringInObjectMap(shopDataList.get(position), "goodsImage");
        // SOURCE keeps the downloaded original on disk, and the placeholder covers the previous
        // picture on a recycled holder while loading.
        Glide.with(context)
                .load(goodsImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.empty_shop)
                .crossFade()
                .centerCrop()
                .into(holder.goods_bg);
        holder.goods_desc.setText(MapUtil.getStringInObjectMap(shopDataList.get(position), "goodsName"));
        // The price string goes through DecimalUtil.savePoint with 2 as its precision argument and
        // then gets a ¥ prefix.
        holder.goods_price.setText("¥"+ DecimalUtil.savePoint(MapUtil.getStringInObjectMap(shopDataList.get(position),"goodsPrice"), 2));
        // Each pass builds a model from the row at position and sets it as the item tag, so the
        // tag left afterwards carries that row's goodsCommonid, image and name.
        for (int i = 0 ; i < shopDataList.size() ; i ++){
            HotProductModel productModel = new HotProductModel();
            productModel.setGoodsCommonid(MapUtil.getStringInObjectMap(shopDataList.get(position),"goodsCommonid"));
            productModel.setGoodsImage(MapUtil.getStringInObjectMap(shopDataList.get(position),"goodsImage"));
            productModel.setGoodsName(MapUtil.getStringInObjectMap(shopDataList.get(position),"goodsName"));
            holder.itemView.setTag(productModel);
        }
    }

    @Override
    public int getItemCount() {
        return shopDataList.size();
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null){
            // The tag is the HotProductModel set in the last bind of this view.
            mOnItemClickListener.onItemClick(v, (HotProductModel) v.getTag());
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView goods_bg;
        private TextView goods_desc;
        private TextView goods_price;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_bg = (ImageView) itemView.findViewById(R.id.goods_imgeview);
            goods_desc = (TextView) itemView.findViewById(R.id.goods_text);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price_text);

        }
    }

    //设置点击事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, HotProductModel model);
    }

}
