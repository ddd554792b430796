/*
 * Lists coupons in a dialog in one of two fixed modes, chosen by type in the constructor. In type
 * 1 each row shows a checkbox whose state is read from "isSelected". Clicks on the checkbox or the
 * row go to the listener with the coupon's "id". In any other type, rows show a claim button that
 * is active only while "isReceive" is "0". The adapter never changes the coupon maps itself, so
 * the listener's owner must update them and call notifyDataChanged for the rows to reflect the
 * result.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券弹框的列表.
 * type 0: 领券(商品详情, 购物车): 未领取(isReceive "0")的券显示"立即领取", 点击回调onItemClick(id);
 * type 1: 选券(确认订单): 每张券一个勾选框, 选中状态取自isSelected("true"), 点勾选框回调
 * onCheckboxClick(id, 点击前是否已选中), 点整行回调onItemClick(id).
 */
public class CouponReceiveAdapter extends RecyclerView.Adapter<CouponReceiveAdapter.ViewHolder> {
    private Context context;
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private int type;
    /**
     * Can stay null; every callback is guarded, so clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;

    public CouponReceiveAdapter(Context context, List<HashMap<String, Object>> data, int type) {
        this.context = context;
        // The list is held by reference, and each bind reads the current state of its map.
        this.data = data;
        this.type = type;
    }

    /**
     * 刷新数据
     */
    public void notifyDataChanged(List<HashMap<String, Object>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.coupon_receive_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HashMap<String, Object> coupon = data.get(position);
        final String id = MapUtil.getStringInObjectMap(coupon, "id");
        holder.tvAmount.setText("¥" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(coupon, "discountAmount"), 0));
        holder.tvName.setText(MapUtil.getStringInObjectMap(coupon, "discountName"));
        holder.tvLimit.setText("满" + DecimalUtil.savePoint(MapUtil.getStringInObjectMap(coupon, "discountAmountLimit"), 0) + "可用");
        if (type == 1) {
            // Visibility is set on every bind, so holders reused between rows keep the right
            // control; type never changes after construction.
            holder.tvButton.setVisibility(View.GONE);
            holder.cbCheck.setVisibility(View.VISIBLE);
            // Only the string "true" counts as selected; a missing key or any other value leaves
            // the box unchecked.
            final boolean selected = "true".equals(MapUtil.getStringInObjectMap(coupon, "isSelected"));
            holder.cbCheck.setChecked(selected);
            holder.cbCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // selected was captured at bind time, so the listener gets the state
                        // before the tap. Example: binding with "true", then a tap, calls
                        // onCheckboxClick(v, id, true). CheckBox flips its own look on the click,
                        // but the map keeps "true" until the owner changes it.
                        onItemClickListener.onCheckboxClick(v, id, selected);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, id);
                    }
                }
            });
        } else {
            holder.cbCheck.setVisibility(View.GONE);
            holder.tvButton.setVisibility(View.VISIBLE);
            // Any value other than "0", including a missing key, is treated as already claimed.
            if ("0".equals(MapUtil.getStringInObjectMap(coupon, "isReceive"))) {
                holder.tvButton.setText("立即领取");
                // Re-enabled explicitly because a recycled holder may come from a claimed row that
                // disabled the button.
                holder.tvButton.setEnabled(true);
                holder.tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, id);
                        }
                    }
                });
            } else {
                holder.tvButton.setText("已领取");
                holder.tvButton.setEnabled(false);
                // The listener is removed so a recycled holder keeps no claim click from an
                // earlier unclaimed row.
                holder.tvButton.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAmount;
        TextView tvName;
        TextView tvLimit;
        TextView tvButton;
        CheckBox cbCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvAmount = (TextView) itemView.findViewById(R.id.coupon_receive_item_amount);
            tvName = (TextView) itemView.findViewById(R.id.coupon_receive_item_name);
            tvLimit = (TextView) itemView.findViewById(R.id.coupon_receive_item_limit);
            tvButton = (TextView) itemView.findViewById(R.id.coupon_receive_item_button);
            cbCheck = (CheckBox) itemView.findViewById(R.id.coupon_receive_item_check);
        }
    }

    /**
     * onItemClick: 领取(type 0)或选用(type 1)这张券; onCheckboxClick: type 1里点了勾选框, isChecked是点击前的选中状态
     */
    public interface OnItemClickListener {
        void onItemClick(View view, String id);

        void onCheckboxClick(View view, String id, boolean isChecked);
    }

    /**
     * Can be set after the adapter is attached, because each click reads the field at that moment.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
