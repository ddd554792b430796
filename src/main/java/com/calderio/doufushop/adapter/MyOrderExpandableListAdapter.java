/*
 * Binds a list of shop orders to an expandable list, with one group row per order and one child
 * row per purchased good inside it. The header row shows the store name and a status label taken
 * from the order-state and evaluation-state codes. Each child row shows one good, and the order's
 * last child also carries a footer with totals and action buttons. The buttons either start
 * another activity with the order's data or report the action through an OrderBtnLisener callback.
 * The list of orders is shared state: rows are built from it, and click handlers read it again at
 * click time by their captured group position.
 */
package com.calderio.doufushop.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.EvaluationActivty;
import com.calderio.doufushop.activity.MyOrderListActivity;
import com.calderio.doufushop.activity.OrderDetailActivity;
import com.calderio.doufushop.activity.PayWayActivity;
import com.calderio.doufushop.interfaces.OrderBtnLisener;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.MyOrderModel;
import com.calderio.doufushop.model.User;

import java.util.ArrayList;
import java.util.List;

public class MyOrderExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Host activity, used to inflate rows, load images, resolve colours and start the follow-on
     * activities.
     */
    private MyOrderListActivity mActivity;
    /**
     * Orders shown, indexed by group position; each order's getGoods() list supplies the children.
     */
    private List<MyOrderModel> mListGoods = new ArrayList<>();
    /**
     * Held for callers through the getter and setter; no row binding here reads it.
     */
    private int mCurrentNum;
    /**
     * Receives cancel (code 0) and confirm-receipt (code 1) actions from child rows.
     */
    private OrderBtnLisener orderBtnLisener;

    public MyOrderExpandableListAdapter(MyOrderListActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Constructor to use when rows must report cancel or confirm-receipt clicks to the caller.
     */
    public MyOrderExpandableListAdapter(MyOrderListActivity activity,OrderBtnLisener orderBtnLisener) {
        this.mActivity = activity;
        this.orderBtnLisener = orderBtnLisener;
    }

    public int getmCurrentNum() {
        return mCurrentNum;
    }

    public void setmCurrentNum(int mCurrentNum) {
        this.mCurrentNum = mCurrentNum;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later addAllData and clearData calls
     * change that same list.
     */
    public void setList(List<MyOrderModel> listGoods) {
        this.mListGoods = listGoods;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of orders after the existing ones and redraws, e.g. 10 shown plus 10 added
     * gives 20 groups.
     */
    public void addAllData(List<MyOrderModel> list) {
        mListGoods.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view, so a redraw comes only from a later setList or
     * addAllData call.
     */
    public void clearData() {
        mListGoods.clear();
    }


    @Override
    public int getGroupCount() {
        return mListGoods.size();
    }

    /**
     * An order whose goods list is empty has no child rows, and so shows no footer or action
     * buttons.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mListGoods.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListGoods.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListGoods.get(groupPosition).getGoods().get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so ids change whenever orders are
     * inserted or removed.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids are unique only within one group, since the same child position repeats in every
     * order.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds or reuses a header row and sets its store name and status label from the order at
     * this position.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Only a fresh row is inflated and looked up; a recycled row carries its holder in its
        // tag, which skips the findViewById calls.
        if (convertView == null) {
            holder = new GroupViewHolder();
            LogGloble.e("mActivity===", mActivity + "");
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_myorder_group, parent, false);
            holder.orderGroupTitle = (TextView) convertView.findViewById(R.id.order_group_title);
            holder.order_no_text = (TextView) convertView.findViewById(R.id.order_no_text);
            holder.type_tag = (TextView) convertView.findViewById(R.id.type_tag);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String store_name = mListGoods.get(groupPosition).getStoreName();
        
        String tag = mListGoods.get(groupPosition).getOrderState();
        String evaluationState = mListGoods.get(groupPosition).getEvaluationState(); //评价状态 0未评价，1已评价
        
        holder.orderGroupTitle.setText(store_name);
        
        // Order-state codes are compared as strings, so "10" matches but " 10" or "010" does not.
        if (tag.equals("0")) {
            holder.type_tag.setText("已取消");
            holder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (tag.equals("10")) {
            holder.type_tag.setText("未付款");
            holder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (tag.equals("20")) {
            holder.type_tag.setText("待发货");
            holder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (tag.equals("30")) {
            holder.type_tag.setText("已发货");
            holder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (tag.equals("40")) {
            // A state-40 order splits on the evaluation flag: "0" keeps the highlight colour and
            // any other value turns the label black.
            if ("0".equals(evaluationState)){
                holder.type_tag.setText("待评价");
                holder.type_tag.setTextColor(Color.parseColor("#FF8686"));
            } else {
                holder.type_tag.setText("已完成");
                holder.type_tag.setTextColor(Color.BLACK);
            }
        } else if (tag.equals("50")) {
            holder.type_tag.setText("订单关闭");
            holder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        }
        return convertView;
    }

    /**
     * Builds or reuses one good's row, then sets the footer buttons for the order's state and the
     * good's refund label.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_myorder_child, parent, false);
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.good_name_text = (TextView) convertView.findViewById(R.id.good_name_text);
            holder.goods_desc = (TextView) convertView.findViewById(R.id.goods_desc);
            holder.goods_price_text = (TextView) convertView.findViewById(R.id.goods_price_text);
            holder.goods_many = (TextView) convertView.findViewById(R.id.goods_many);
            holder.sum_goods = (TextView) convertView.findViewById(R.id.sum_goods);
            holder.sum_price = (TextView) convertView.findViewById(R.id.sum_price);
                holder.details_btn = (TextView) convertView.findViewById(R.id.details_btn);
                holder.judge_btn = (TextView) convertView.findViewById(R.id.judge_btn);
                holder.apply_btn = (TextView) convertView.findViewById(R.id.apply_btn);
            holder.refund_state = (TextView) convertView.findViewById(R.id.refund_state);
            holder.cancel_btn = (TextView) convertView.findViewById(R.id.cancel_btn);
            holder.bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // DiskCacheStrategy.SOURCE caches the downloaded original, and the placeholder shows until
        // the image arrives or if it never loads.
        String imgage_path = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsImage();
        Glide.with(mActivity)
                .load(imgage_path)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.empty_shop)
                .crossFade()
                .centerCrop()
                .into(holder.goods_img);

        // Captured as final so the cancel and confirm-receipt listeners can pass this exact good
        // to the callback.
        final MyOrderModel.MyOrderGoods goods = mListGoods.get(groupPosition).getGoods().get(childPosition);
        String good_name_text = goods.getGoodsName();
        String goods_price_text = "¥" + goods.getGoodsPrice();
        String goods_desc = goods.getGoodsSpecValue();
        String goods_many = goods.getGoodsNum();

        // Total and shipping fee are strings from the model and are shown as they are, without any
        // arithmetic.
        String sum_price = mListGoods.get(groupPosition).getOrderAmount();
        String shippingFee = mListGoods.get(groupPosition).getShippingFee();
        
        String orderState = mListGoods.get(groupPosition).getOrderState();
        String evaluationState = mListGoods.get(groupPosition).getEvaluationState();
        String goodsState = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsState();
        



        // Rows are recycled, so the action button's old listener is cleared first; only the
        // branches that assign a new one leave it clickable.
        holder.judge_btn.setOnClickListener(null);
        // Cancelled order: only the details button is shown, styled as the main action.
        if (orderState.equals("0")){
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.GONE);
            holder.judge_btn.setVisibility(View.GONE);
            holder.apply_btn.setVisibility(View.GONE);

            holder.details_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));

        }else if (orderState.equals("10")){
            // Unpaid order: details, cancel and a pay button are shown, and the pay button carries
            // the highlight style.
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.VISIBLE);
            holder.judge_btn.setVisibility(View.VISIBLE);
            holder.apply_btn.setVisibility(View.GONE);
            holder.judge_btn.setText("付款");

            holder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            
            holder.cancel_btn.setBackgroundResource(R.drawable.order_black_bg);
            holder.cancel_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            holder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));

            // Sends code 0 with this good to the callback, but only when the order has an id.
            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User.getInstence().getToken();
                    String orderId = mListGoods.get(groupPosition).getOrderId();
                    if (orderId != null) {
                        orderBtnLisener.onClickListerer(0,goods);
                    }
                }
            });

            // Opens the payment screen with the order id, amount, shipping fee and a flag of "1",
            // all read from the list when clicked.
            holder.judge_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,PayWayActivity.class);
                    intent.putExtra("orderId",mListGoods.get(groupPosition).getOrderId());
                    intent.putExtra("orderAmount",mListGoods.get(groupPosition).getOrderAmount());
                    intent.putExtra("shippingFee",mListGoods.get(groupPosition).getShippingFee());
                    intent.putExtra("flag","1");
                    mActivity.startActivity(intent);
                }
            });

        }else if (orderState.equals("20")){
            // Awaiting shipment: only details is offered, styled as the main action.
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.GONE);
            holder.judge_btn.setVisibility(View.GONE);
            holder.apply_btn.setVisibility(View.GONE);
            holder.details_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));

        }else if (orderState.equals("30")){
            // Shipped order: the action button becomes confirm-receipt.
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.judge_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.GONE);
            holder.apply_btn.setVisibility(View.GONE);

            holder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            holder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
            holder.judge_btn.setText("确认收货");
            // Reports code 1 to the callback first, then opens the evaluation screen for every
            // good in the order.
            holder.judge_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderBtnLisener.onClickListerer(1,goods);
                    Intent intent = new Intent(mActivity,EvaluationActivty.class);
                    ArrayList<String> photoList = new ArrayList<String>();
                    ArrayList<String> goodsIdList = new ArrayList<String>();
                    // Builds two lists in step, so index i of photoList and goodsIdList name the
                    // same good; an order of 3 goods gives two lists of size 3.
                    for (int i = 0; i < mListGoods.get(groupPosition).getGoods().size(); i++) {
                        photoList.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsImage());
                        goodsIdList.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsId());
                    }
                    intent.putStringArrayListExtra("photoList", photoList);
                    intent.putStringArrayListExtra("goodsIdList", goodsIdList);
                    intent.putExtra("orderId", mListGoods.get(groupPosition).getOrderId());
                    mActivity.startActivity(intent);
                }
            });
        }else if (orderState.equals("40") && "0".equals(evaluationState)){ //待评价
            // Completed and not yet reviewed: the action button opens the evaluation screen with
            // the same lists as confirm-receipt, but with no callback.
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.judge_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.GONE);
            holder.apply_btn.setVisibility(View.GONE);

            holder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            holder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
            holder.judge_btn.setText("评价");
            holder.judge_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,EvaluationActivty.class);
                    ArrayList<String> phptoList = new ArrayList<String>();
                    ArrayList<String> goodsIdList = new ArrayList<String>();
                    for (int i = 0; i < mListGoods.get(groupPosition).getGoods().size(); i++) {
                        phptoList.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsImage());
                        goodsIdList.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsId());
                    }
                    intent.putStringArrayListExtra("photoList", phptoList);
                    intent.putStringArrayListExtra("goodsIdList", goodsIdList);
                    intent.putExtra("orderId", mListGoods.get(groupPosition).getOrderId());
                    mActivity.startActivity(intent);
                }
            });
            
        }else if ("1".equals(evaluationState)){
            // Already reviewed. The button only shows a label; any earlier listener is cleared.
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.judge_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.GONE);
            holder.apply_btn.setVisibility(View.GONE);

            holder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            holder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
            holder.judge_btn.setText("已评价");
            holder.judge_btn.setOnClickListener(null);
        } else if ("2".equals(evaluationState)) { //已过期
            // Review period expired. Like state 1, the button keeps no listener.
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.judge_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.GONE);
            holder.apply_btn.setVisibility(View.GONE);
            holder.judge_btn.setText("评价已过期");
            holder.judge_btn.setOnClickListener(null);

            holder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            holder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
        } else if (orderState.equals("50")){
            // Closed order: only details is shown, styled as the main action. A closed order whose
            // evaluation flag is "1" or "2" is caught by the branches above and does not reach
            // here.
            holder.details_btn.setVisibility(View.VISIBLE);
            holder.cancel_btn.setVisibility(View.GONE);
            holder.judge_btn.setVisibility(View.GONE);
            holder.apply_btn.setVisibility(View.GONE);
            holder.details_btn.setBackgroundResource(R.drawable.order_orange_bg);
            holder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
        }

        
        // The refund label appears only for states 20, 30 and 40, and every other state hides it.
        if (orderState.equals("20") || orderState.equals("30") || orderState.equals("40")){
            holder.refund_state.setVisibility(View.VISIBLE);
            // Per-good refund codes run from -1 to 5; code "0" empties the text while leaving the
            // label visible.
            if (goodsState.equals("-1")){
                holder.refund_state.setText("取消退货");
            } else if (goodsState.equals("0")){
                holder.refund_state.setText("");
            } else if (goodsState.equals("1")){
                holder.refund_state.setText("待退货");
            } else if (goodsState.equals("2")){
                holder.refund_state.setText("退款中");
            } else if (goodsState.equals("3")){
                holder.refund_state.setText("退款完成");
            } else if (goodsState.equals("4")){
                holder.refund_state.setText("拒绝退货");
            } else if (goodsState.equals("5")){
                holder.refund_state.setText("已过退货期");
            }
        }else {
            holder.refund_state.setVisibility(View.GONE);
        }

        // Every state gets the details button, which opens the detail screen for the order id read
        // when clicked.
        holder.details_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, OrderDetailActivity.class);
                intent.putExtra("orderId",mListGoods.get(groupPosition).getOrderId());
                mActivity.startActivity(intent);
            }
        });

        holder.good_name_text.setText(good_name_text);
        holder.goods_price_text.setText(goods_price_text);
        holder.goods_desc.setText(goods_desc);
        // Quantity is prefixed with "x", so a count of "2" shows as "x2".
        holder.goods_many.setText("x" + goods_many);
        holder.sum_goods.setText("共 " + mListGoods.get(groupPosition).getOderGoodsNum() + "件商品");
        // Total and fee combine into one line, e.g. amount "58.00" with fee "10.00" shows ¥ 58.00
        // followed by the fee in parentheses.
        holder.sum_price.setText("合计：¥ " + sum_price + " （含运费"+ shippingFee + "）");
        // The footer appears only under the order's last good: with 3 goods, only childPosition 2
        // shows it, so totals and buttons appear once per order.
        if (mListGoods.get(groupPosition).getGoods().size()-1 == childPosition){
            holder.bottom_layout.setVisibility(View.VISIBLE);
        }else {
            holder.bottom_layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Returning true lets the list deliver child-row clicks to its child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header row's views in its tag; order_no_text is looked up but never set here.
     */
    class GroupViewHolder{
        TextView orderGroupTitle;
        TextView order_no_text;
        TextView type_tag;
    }
    
    /**
     * Caches every view of a child row, including the footer buttons and layout that only the
     * order's last child makes visible.
     */
    class ChildViewHolder{
        ImageView goods_img;
        TextView good_name_text;
        TextView goods_price_text;
        TextView goods_desc;
        TextView goods_many;
        TextView sum_goods;
        TextView sum_price;

        TextView details_btn;
        TextView judge_btn;
        TextView apply_btn;

        TextView refund_state;

        TextView cancel_btn;

        RelativeLayout bottom_layout;
    }


}
