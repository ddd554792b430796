/*
 * Binds new-product maps into one row each, with an image, a name and a price. Taps report the
 * product's goodsCommonid to an optional listener. Image loading uses Glide with a placeholder,
 * and the price string passes through DecimalUtil.savePoint with 2 before getting a ¥ prefix.
 * Navigation to the product is left to the listener set with setOnItemClickListener.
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
import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 首页新品上架: 两列商品(图片, 名称, 价格), 点击把商品id交给监听
 */
public class HomeNewProdAdapter extends RecyclerView.Adapter<HomeNewProdAdapter.ViewHolder> {

    private Context context;
    private List<HashMap<String, Object>> data;
    /**
     * Stays null until setOnItemClickListener is called; the click handler checks it at tap time,
     * so taps before that are dropped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public HomeNewProdAdapter(Context context, List<HashMap<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_new_prod, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HashMap<String, Object> item = data.get(position);
        // Captured final so the anonymous click handler can use it; each bind installs a new
        // handler carrying the current row's id.
        final String goodsCommonid = MapUtil.getStringInObjectMap(item, "goodsCommonid");
        Glide.with(context).load(MapUtil.getStringInObjectMap(item, "goodsImage"))
                .placeholder(R.drawable.empty_home_two).crossFade().centerCrop().into(holder.iv_new_prod_pic);
        holder.tv_new_prod_name.setText(MapUtil.getStringInObjectMap(item, "goodsName"));
        // The ¥ sign is added outside savePoint, so the helper sees only the raw goodsPrice string
        // and 2.
        holder.tv_new_prod_price.setText("¥" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(item, "goodsPrice"), 2));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, goodsCommonid);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Only goodsCommonid is passed, so the receiver has to look up any other product data itself.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String goodsCommonid);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_new_prod_pic;
        TextView tv_new_prod_name;
        TextView tv_new_prod_price;

        ViewHolder(View view) {
            super(view);
            iv_new_prod_pic = (ImageView) view.findViewById(R.id.iv_new_prod_pic);
            tv_new_prod_name = (TextView) view.findViewById(R.id.tv_new_prod_name);
            tv_new_prod_price = (TextView) view.findViewById(R.id.tv_new_prod_price);
        }
    }
}
