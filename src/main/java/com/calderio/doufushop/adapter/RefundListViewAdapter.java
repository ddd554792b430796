/*
 * Lists refund records as rows showing the refund number, a status label, the goods image, name,
 * price and count, and totals. Each row has a button that opens RefundDetailActivity with the
 * record's recId. The list is set by setList, which swaps the reference without a redraw, or by
 * clearData followed by addAllData, which appends and redraws. The adapter is the click listener
 * of every row view. onBindViewHolder stores the row's model as the view tag, so onClick can pass
 * that model to the listener given through setOnItemClickListener.
 */
package com.calderio.doufushop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.RefundDetailActivity;
import com.calderio.doufushop.interfaces.OrderBtnListener;
import com.calderio.doufushop.model.RefundModel;

import java.util.ArrayList;
import java.util.List;

public class RefundListViewAdapter extends RecyclerView.Adapter<RefundListViewAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Starts empty so getItemCount works before any data is set.
     */
    private List<RefundModel> data = new ArrayList<>();
    private OrderBtnListener orderBtnListener;
    /**
     * Stays null until setOnItemClickListener is called; while null, row taps do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public RefundListViewAdapter(Context context) {
        this.context = context;
    }

    public RefundListViewAdapter(Context context, OrderBtnListener orderBtnListener) {
        this.context = context;
        this.orderBtnListener = orderBtnListener;
    }

    /**
     * Only replaces the reference and does not redraw; the caller has to notify the adapter. Later
     * clearData and addAllData work on this same list object.
     */
    public void setList(List<RefundModel> list) {
        data = list;
    }

    @Override
    public RefundListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_refund, null);
        ViewHolder holder = new ViewHolder(view);
        // Row taps go to this adapter's onClick, which reads the model from the tag that
        // onBindViewHolder sets.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RefundListViewAdapter.ViewHolder holder, int position) {
        final RefundModel model = data.get(position);
        // A null entry leaves the row's views as they were, and only its tag is set, to null.
        if (model != null) {
            holder.order_no_text.setText(model.getRefundSn());
            String type = model.getRefundState();
            // refundState is compared with equals on the value itself, so it must be non-null.
            // Values outside "-1" to "5" leave whatever label the recycled view showed before.
            if (type.equals("-1")) {
                holder.type_tag.setText("取消退货");
            } else if (type.equals("0")) {
                holder.type_tag.setText("申请中");
            } else if (type.equals("1")) {
                holder.type_tag.setText("查看商家地址");
            } else if (type.equals("2")) {
                holder.type_tag.setText("拒绝退货申请");
            } else if (type.equals("3")) {
                holder.type_tag.setText("待退货");
            } else if (type.equals("4")) {
                holder.type_tag.setText("退款中");
            } else if (type.equals("5")) {
                holder.type_tag.setText("已退款");
            }
            // Every status label gets the same colour, whatever the state.
            holder.type_tag.setTextColor(Color.parseColor("#FF8686"));
            String imagePath = model.getGoodsImageUlr();
            Glide.with(context).load(imagePath).placeholder(R.mipmap.empty_shop).crossFade().fitCenter().into(holder.goods_img);
            holder.good_name_text.setText(model.getGoodsName());
            holder.goods_price_text.setText("¥" + model.getGoodsPrice());
            holder.goods_many.setText("x" + model.getGoodsNum());
            String goods_type = model.getGoodsState();
            // Same rule as refundState: goodsState must be non-null, and an unlisted value keeps
            // the old text.
            if (goods_type.equals("-1")) {
                holder.goods_state.setText("取消退货");
            } else if (goods_type.equals("0")) {
                holder.goods_state.setText("未发生退货");
            } else if (goods_type.equals("1")) {
                holder.goods_state.setText("待退货");
            } else if (goods_type.equals("2")) {
                holder.goods_state.setText("待退款");
            } else if (goods_type.equals("3")) {
                holder.goods_state.setText("完成");
            } else if (goods_type.equals("4")) {
                holder.goods_state.setText("拒绝退货");
            } else if (goods_type.equals("5")) {
                holder.goods_state.setText("已过退货期");
            }
            // The goods state label is filled and then hidden on every bind, so its text is never
            // visible.
            holder.goods_state.setVisibility(View.GONE);
            holder.sum_goods.setText("共" + model.getGoodsNum() + "件");
            holder.sum_price.setText("合计：¥" + model.getGoodsPrice() + "元");

            // The listener is replaced on each bind and captures this row's model, so the button
            // opens the right refund.
            holder.apply_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RefundDetailActivity.class);
                    intent.putExtra("recId", model.getRecId());
                    context.startActivity(intent);
                }
            });
        }
        // The tag is set even for a null model, and onClick then passes null to the item listener.
        holder.itemView.setTag(model);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView order_no_text, type_tag, good_name_text, goods_price_text, goods_many, goods_state, sum_goods,
                sum_price;
        private ImageView goods_img;
        private TextView apply_btn;

        public ViewHolder(View itemView) {
            super(itemView);
            order_no_text = (TextView) itemView.findViewById(R.id.order_no_text);
            type_tag = (TextView) itemView.findViewById(R.id.type_tag);
            goods_img = (ImageView) itemView.findViewById(R.id.goods_img);
            good_name_text = (TextView) itemView.findViewById(R.id.good_name_text);
            goods_price_text = (TextView) itemView.findViewById(R.id.goods_price_text);
            goods_many = (TextView) itemView.findViewById(R.id.goods_many);
            // The price colour is set once when the holder is made, because binding never changes
            // it.
            goods_price_text.setTextColor(Color.parseColor("#000000"));
            goods_state = (TextView) itemView.findViewById(R.id.goods_state);
            sum_goods = (TextView) itemView.findViewById(R.id.sum_goods);
            sum_price = (TextView) itemView.findViewById(R.id.sum_price);
            apply_btn = (TextView) itemView.findViewById(R.id.apply_btn);
        }
    }

    /**
     * Empties the list in place without redrawing. If that list came from setList, the caller's
     * list is emptied too.
     */
    public void clearData() {
        data.clear();
    }

    public void addAllData(List<RefundModel> data) {
        // Appends to the current list, keeping existing rows, then redraws all rows.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            // The tag holds the RefundModel stored in onBindViewHolder, or null if that entry was
            // null.
            mOnItemClickListener.onItemClick(view, (RefundModel) view.getTag());
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped row view and the model bound to it.
         */
        void onItemClick(View view, RefundModel data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Replaces any earlier listener; passing null turns row taps off.
        mOnItemClickListener = listener;
    }
}
