/*
 * Binds one coupon per row from a list of maps whose keys are read as strings through MapUtil.
 * Each row shows the scope icon and label, the name, the amount, the threshold and the validity
 * range. mode, fixed in the constructor, chooses between normal colors with a blank state and grey
 * colors with a "used" or "expired" label. notifyDataChanged swaps in a new list and redraws every
 * row.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的优惠券 / 历史优惠券 (coupon/couponUserList 的 voucheList 行)
 * mode 0: 可用的券; mode 1: 历史券, 灰色显示并标明已使用或已过期
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    /**
     * This initial empty list is replaced by the constructor's argument, so a null list passed in
     * makes getItemCount throw.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private Context context;
    private int mode;

    public CouponAdapter(Context context, List<HashMap<String, Object>> data, int mode) {
        this.context = context;
        // The caller's list is kept as the same reference, not a copy, so later edits to it show
        // after a notify call.
        this.data = data;
        this.mode = mode;
    }

    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.coupon_user_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        HashMap<String, Object> item = data.get(position);
        String discountType = MapUtil.getStringInObjectMap(item, "discountType");
        // discountType "2" means goods-only and "3" means shop-only; any other value, including a
        // missing key, falls to the storewide icon and label.
        if ("2".equals(discountType)) {
            holder.typeImg.setImageResource(R.mipmap.coupon_good);
            holder.type.setText("限定商品");
        } else if ("3".equals(discountType)) {
            holder.typeImg.setImageResource(R.mipmap.coupon_shop);
            holder.type.setText("限定店铺");
        } else {
            holder.typeImg.setImageResource(R.mipmap.coupon_all);
            holder.type.setText("全场通用");
        }
        holder.title.setText(MapUtil.getStringInObjectMap(item, "discountName"));
        holder.price.setText("¥" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(item, "discountAmount"), 0));
        holder.limit.setText("满" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(item, "discountAmountLimit"), 0) + "可用");
        // Both ends go through DateUtils.getTimeToC and are joined by "~", giving "有效期：start~end".
        holder.time.setText("有效期：" + DateUtils.getTimeToC(MapUtil.getStringInObjectMap(item, "startTime"))
                + "~" + DateUtils.getTimeToC(MapUtil.getStringInObjectMap(item, "endTime")));
        int color;
        if (mode == 1) {
            // In history mode, state "1" reads "已使用"; any other state, including none, reads
            // "已过期".
            holder.state.setText("1".equals(MapUtil.getStringInObjectMap(item, "state")) ? "已使用" : "已过期");
            color = context.getResources().getColor(R.color.voucher_gray);
        } else {
            // Cleared explicitly because holders are recycled, and a row bound earlier in history
            // mode could still carry a label.
            holder.state.setText("");
            color = context.getResources().getColor(R.color.voucher_price);
        }
        // Only the price, limit and type texts are recolored; the title and time keep their layout
        // color in both modes.
        holder.price.setTextColor(color);
        holder.limit.setTextColor(color);
        holder.type.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        ImageView typeImg;
        TextView type, title, price, limit, time, state;

        public CouponViewHolder(View itemView) {
            super(itemView);
            typeImg = (ImageView) itemView.findViewById(R.id.coupon_user_img);
            type = (TextView) itemView.findViewById(R.id.coupon_user_type);
            title = (TextView) itemView.findViewById(R.id.coupon_user_title);
            price = (TextView) itemView.findViewById(R.id.coupon_user_price);
            limit = (TextView) itemView.findViewById(R.id.coupon_user_limit);
            time = (TextView) itemView.findViewById(R.id.coupon_user_time);
            state = (TextView) itemView.findViewById(R.id.coupon_user_state);
        }
    }
}
