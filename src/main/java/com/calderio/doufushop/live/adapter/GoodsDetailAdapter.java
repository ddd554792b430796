/*
 * Shows one goods item's header followed by its buyers in a RecyclerView. Position 0 is always the
 * header, built from headMap. Position n (n ≥ 1) shows buyerList row n - 1, so the row count is
 * the number of buyers plus one. notifyDataChanged swaps both sources and redraws every row.
 * Images load through Glide, and buyers' avatars are cropped to a circle.
 */
package com.calderio.doufushop.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.MapUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 直播商品详情adapter: 第一行是商品信息(headMap: goodsImage, goodsName, liveTitle, storeName,
 * orderNums), 后面每行一位购买者(memberAvatar, memberName, goodsSpecValue, goodsNum, goodsPrice)
 */
public class GoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_BUYER = 1;

    private Context context;
    private List<HashMap<String, Object>> buyerList;
    private HashMap<String, String> headMap;

    public GoodsDetailAdapter(Context context, List<HashMap<String, Object>> buyerList, HashMap<String, String> headMap) {
        this.context = context;
        this.buyerList = buyerList;
        this.headMap = headMap;
    }

    /**
     * Keeps the passed references without copying, so the caller's list and map are the ones
     * shown.
     */
    public void notifyDataChanged(List<HashMap<String, Object>> buyerList, HashMap<String, String> headMap) {
        this.buyerList = buyerList;
        this.headMap = headMap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header. With an empty buyer list, the header is the only row.
        return position == 0 ? TYPE_HEAD : TYPE_BUYER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.live_goods_detail_head, parent, false));
        }
        return new BuyerViewHolder(LayoutInflater.from(context).inflate(R.layout.live_goods_buyer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class, which matches the position because getItemViewType gives
        // position 0 the header type.
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder head = (HeadViewHolder) holder;
            Glide.with(context).load(headMap.get("goodsImage"))
                    .placeholder(R.mipmap.empty_shop)
                    .centerCrop()
                    .into(head.iv_goods_image);
            head.tv_goods_name.setText(headMap.get("goodsName"));
            head.tv_live_title.setText(headMap.get("liveTitle"));
            head.tv_store_name.setText(headMap.get("storeName"));
            // The order count gets a 单 suffix, e.g. orderNums "8" shows as 8单.
            head.tv_order_nums.setText(headMap.get("orderNums") + "单");
            return;
        }
        BuyerViewHolder buyer = (BuyerViewHolder) holder;
        // Shifted by one for the header: position 1 shows buyerList index 0.
        HashMap<String, Object> row = buyerList.get(position - 1);
        Glide.with(context).load(MapUtil.getStringInObjectMap(row, "memberAvatar"))
                .placeholder(R.mipmap.member_default_head)
                .centerCrop()
                .transform(new GlideCircleTransform(context))
                .into(buyer.iv_buyer_head);
        buyer.tv_buyer_name.setText(MapUtil.getStringInObjectMap(row, "memberName"));
        buyer.tv_buyer_spec.setText(MapUtil.getStringInObjectMap(row, "goodsSpecValue"));
        // Quantity and price are the server strings with a prefix, e.g. goodsNum 2 shows x2 and
        // goodsPrice 39.9 shows ¥39.9.
        buyer.tv_buyer_num.setText("x" + MapUtil.getStringInObjectMap(row, "goodsNum"));
        buyer.tv_buyer_price.setText("¥" + MapUtil.getStringInObjectMap(row, "goodsPrice"));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty buyer list still gives a count of 1.
        return buyerList.size() + 1;
    }

    /**
     * Holds the header's views, looked up once when the row is inflated.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods_image;
        TextView tv_goods_name, tv_live_title, tv_store_name, tv_order_nums;

        HeadViewHolder(View view) {
            super(view);
            iv_goods_image = (ImageView) view.findViewById(R.id.iv_goods_image);
            tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
            tv_live_title = (TextView) view.findViewById(R.id.tv_live_title);
            tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
            tv_order_nums = (TextView) view.findViewById(R.id.tv_order_nums);
        }
    }

    /**
     * Holds one buyer row's views, looked up once per inflated row and reused on each rebind.
     */
    static class BuyerViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_buyer_head;
        TextView tv_buyer_name, tv_buyer_spec, tv_buyer_num, tv_buyer_price;

        BuyerViewHolder(View view) {
            super(view);
            iv_buyer_head = (ImageView) view.findViewById(R.id.iv_buyer_head);
            tv_buyer_name = (TextView) view.findViewById(R.id.tv_buyer_name);
            tv_buyer_spec = (TextView) view.findViewById(R.id.tv_buyer_spec);
            tv_buyer_num = (TextView) view.findViewById(R.id.tv_buyer_num);
            tv_buyer_price = (TextView) view.findViewById(R.id.tv_buyer_price);
        }
    }
}
