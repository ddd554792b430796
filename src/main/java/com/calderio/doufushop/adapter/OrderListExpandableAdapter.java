/*
 * Feeds an ExpandableListView of orders: each group is one MyOrderModel order showing its store
 * name and a status tag, and each child is one of that order's goods. Data arrives through setList
 * or addAllData, which both refresh the list, and the view methods read groups and children by
 * position from that one list, recycling rows through view holders kept in each view's tag. The
 * last child of an order also shows the order totals and action buttons, whose visibility, text
 * and styling are chosen from the order's state and evaluation-state strings. Taps either start
 * another activity from the hosting OrderListActivity or report cancel and confirm-receipt actions
 * to the OrderBtnListener.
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
import com.calderio.doufushop.activity.EvaluationActivity;
import com.calderio.doufushop.activity.OrderDetailActivity;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.PayWayActivity;
import com.calderio.doufushop.interfaces.OrderBtnListener;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.MyOrderModel;
import com.calderio.doufushop.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：我的订单列表适配器
 */
public class OrderListExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Hosting activity, used as the inflater and Glide context, for resource colors, and to start
     * the detail, payment and evaluation screens.
     */
    private OrderListActivity mActivity;

    /**
     * Receives action code 0 (cancel) and 1 (confirm receipt) together with the tapped goods item;
     * the one-argument constructor leaves it unset.
     */
    private OrderBtnListener orderBtnListener;

    public OrderListExpandableAdapter(OrderListActivity mActivity, OrderBtnListener listener) {
        this.mActivity = mActivity;
        this.orderBtnListener = listener;
    }

    public OrderListExpandableAdapter(OrderListActivity mActivity) {
        this.mActivity = mActivity;
    }

    public int getmCurrentNum() {
        return mCurrentNum;
    }

    public void setmCurrentNum(int mCurrentNum) {
        this.mCurrentNum = mCurrentNum;
    }

    private int mCurrentNum;

    /**
     * Backing list for all groups; group position N is element N, and each element's getGoods()
     * list supplies that group's children.
     */
    private List<MyOrderModel> mListGoods = new ArrayList<>();

    /**
     * Keeps the given list object itself rather than a copy, so later addAllData and clearData
     * calls change the caller's list too.
     */
    public void setList(List<MyOrderModel> list) {
        mListGoods = list;
        notifyDataSetChanged();
    }

    /**
     * Appends a further batch of orders after the existing groups and redraws, so earlier groups
     * keep their positions.
     */
    public void addAllData(List<MyOrderModel> data) {
        mListGoods.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the visible rows change only at
     * the next refresh.
     */
    public void clearData() {
        mListGoods.clear();
    }

    @Override
    public int getGroupCount() {
        return mListGoods.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count equals the number of goods in the order; an order whose goods list is empty
        // shows only its group row.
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

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds below returns false, so the list does not
        // treat an id as belonging to a particular order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only childPosition is returned; for example, the
        // first goods of every order gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder groupViewHolder;
        // A null convertView means no recycled row is available: inflate the group layout and
        // cache its views in a holder stored as the tag. Otherwise the holder from an earlier bind
        // is reused.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            LogGloble.e("mActivity===", mActivity + "");
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_myorder_group, parent, false);
            groupViewHolder.orderGroupTitle = (TextView) convertView.findViewById(R.id.order_group_title);
            groupViewHolder.order_no_text = (TextView) convertView.findViewById(R.id.order_no_text);
            groupViewHolder.type_tag = (TextView) convertView.findViewById(R.id.type_tag);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        String orderGroupTitle = mListGoods.get(groupPosition).getStoreName();
        String type_tag = mListGoods.get(groupPosition).getOrderState();
        // Evaluation state is read alongside the order state because state "40" shows a different
        // tag depending on whether it equals "0".
        String judge_tag = mListGoods.get(groupPosition).getEvaluationState();

        groupViewHolder.orderGroupTitle.setText(orderGroupTitle);

        // Maps the order state string to its tag text. Every state uses the same highlight color
        // except a completed and evaluated order, which uses black. Any value not listed sets
        // nothing, so a recycled row keeps its previous tag.
        if (type_tag.equals("0")) {
            //标示已取消
            groupViewHolder.type_tag.setText("已取消");
            groupViewHolder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (type_tag.equals("10")) {
            //标示未付款
            groupViewHolder.type_tag.setText("未付款");
            groupViewHolder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (type_tag.equals("20")) {
            //标示待发货
            groupViewHolder.type_tag.setText("待发货");
            groupViewHolder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (type_tag.equals("30")) {
            //标示已发货
            groupViewHolder.type_tag.setText("已发货");
            groupViewHolder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        } else if (type_tag.equals("40")) {
            // Trace: orderState "40" with evaluationState "0" shows "待评价" in the highlight color;
            // "40" with any other evaluation value, such as "1", shows "已完成" in black.
            if ("0".equals(judge_tag)) {
                groupViewHolder.type_tag.setText("待评价");
                groupViewHolder.type_tag.setTextColor(Color.parseColor("#FF8686"));
            } else {
                groupViewHolder.type_tag.setText("已完成");
                groupViewHolder.type_tag.setTextColor(Color.BLACK);
            }

        } else if (type_tag.equals("50")) {
            groupViewHolder.type_tag.setText("订单关闭");
            groupViewHolder.type_tag.setTextColor(Color.parseColor("#FF8686"));
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Same recycling pattern as the group row: inflate and look up every child view once, then
        // reuse the holder from the tag on later binds.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_myorder_child, parent, false);
            childViewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            childViewHolder.good_name_text = (TextView) convertView.findViewById(R.id.good_name_text);
            childViewHolder.goods_desc = (TextView) convertView.findViewById(R.id.goods_desc);
            childViewHolder.goods_price_text = (TextView) convertView.findViewById(R.id.goods_price_text);
            childViewHolder.goods_many = (TextView) convertView.findViewById(R.id.goods_many);
            childViewHolder.sum_goods = (TextView) convertView.findViewById(R.id.sum_goods);
            childViewHolder.sum_price = (TextView) convertView.findViewById(R.id.sum_price);
            childViewHolder.details_btn = (TextView) convertView.findViewById(R.id.details_btn); //查看详情
            childViewHolder.judge_btn = (TextView) convertView.findViewById(R.id.judge_btn); //评价
            childViewHolder.apply_btn = (TextView) convertView.findViewById(R.id.apply_btn); //申请售后
            childViewHolder.refund_state = (TextView) convertView.findViewById(R.id.refund_state);
            childViewHolder.cancel_btn = (TextView) convertView.findViewById(R.id.cancel_btn); //取消订单
            childViewHolder.bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }


        String imagePath = mListGoods.get(groupPosition).getGoods().get
                (childPosition).getGoodsImage();
        // Glide loads the goods image asynchronously into the recycled ImageView, shows the
        // empty_shop placeholder until it arrives, caches the source data on disk, and
        // center-crops it to fill the view.
        Glide.with(mActivity)
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.empty_shop)
                .crossFade()
                .centerCrop()
                .into(childViewHolder.goods_img);

        // Declared final so the click listeners created below can pass this goods item to
        // orderBtnListener.
        final MyOrderModel.MyOrderGoods mGoods = mListGoods.get(groupPosition).getGoods().get(childPosition);

        String good_name_text = mGoods.getGoodsName();
        String goods_price_text = "¥" + mGoods.getGoodsPrice();
        String goods_desc = mGoods.getGoodsSpecValue();
        String goods_many = mGoods.getGoodsNum();
        // Amount, shipping fee and both state strings belong to the whole order, so every child of
        // a group reads the same values.
        String sum_price = mListGoods.get(groupPosition).getOrderAmount();
        String shippingFee = mListGoods.get(groupPosition).getShippingFee();//运费
        String orderState = mListGoods.get(groupPosition).getOrderState();//订单状态
        String evaluationState = mListGoods.get(groupPosition).getEvaluationState();
        final String goodsState = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsState();
        // A recycled row may still carry a pay, confirm or evaluate listener from an order in
        // another state; clearing it first means states that set no listener, such as "已评价", do
        // nothing on tap.
        childViewHolder.judge_btn.setOnClickListener(null);
        // Chooses which of the four buttons appear and how they look. The branches are tested in
        // order, and the two evaluation-state checks come before the "50" check, so a state "50"
        // order whose evaluation state is "1" or "2" takes an evaluation branch instead.
        if (orderState.equals("0")) {
            //标示已取消
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.GONE);
            childViewHolder.judge_btn.setVisibility(View.GONE);
            childViewHolder.apply_btn.setVisibility(View.GONE);
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));

        } else if (orderState.equals("10")) {
            //标示未付款
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.VISIBLE);
            childViewHolder.judge_btn.setVisibility(View.VISIBLE);
            childViewHolder.apply_btn.setVisibility(View.GONE);

            childViewHolder.judge_btn.setText("付款");
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));

            childViewHolder.cancel_btn.setBackgroundResource(R.drawable.order_black_bg);
            childViewHolder.cancel_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));

            childViewHolder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
            // Cancel forwards action code 0 with the tapped goods item, and only when the order
            // has an id.
            childViewHolder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String accessToken = User.getInstence().getToken();//token
                    final String orderId = mListGoods.get(groupPosition).getOrderId();
                    if (orderId != null) {
                        // 0: 取消订单
                        orderBtnListener.onClickListener(0, mGoods);

                    }

                }
            });

            childViewHolder.judge_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens PayWayActivity with the order id, amount and shipping fee, plus flag
                    // "1".
                    Intent orderConfirmIntent = new Intent(mActivity, PayWayActivity.class);
                    orderConfirmIntent.putExtra("orderId", mListGoods.get(groupPosition).getOrderId());
                    orderConfirmIntent.putExtra("orderAmount", mListGoods.get(groupPosition).getOrderAmount());
                    orderConfirmIntent.putExtra("shippingFee", mListGoods.get(groupPosition).getShippingFee());
                    orderConfirmIntent.putExtra("flag", "1");

                    mActivity.startActivity(orderConfirmIntent);
                }
            });

        } else if (orderState.equals("20")) {
            //标示待发货
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.GONE);
            childViewHolder.judge_btn.setVisibility(View.GONE);
            childViewHolder.apply_btn.setVisibility(View.GONE);
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
        } else if (orderState.equals("30")) {
            //标示已发货
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.judge_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.GONE);
            childViewHolder.apply_btn.setVisibility(View.GONE);
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            childViewHolder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
            childViewHolder.judge_btn.setText("确认收货");
            childViewHolder.judge_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1: 确认收货
                    orderBtnListener.onClickListener(1, mGoods);
                    Intent order_Details = new Intent(mActivity, EvaluationActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    ArrayList<String> goodsIdList = new ArrayList<>();
                    for (int i = 0; i < mListGoods.get(groupPosition).getGoods().size(); i++) {
                        list.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsImage());
                        goodsIdList.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsId());
                    }
                    order_Details.putStringArrayListExtra("photoList", list);
                    order_Details.putStringArrayListExtra("goodsIdList", goodsIdList);
                    order_Details.putExtra("orderId", mListGoods.get(groupPosition).getOrderId());
                    mActivity.startActivity(order_Details);
                }
            });
        } else if (orderState.equals("40") && evaluationState.equals("0")) {
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.judge_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.GONE);
            childViewHolder.apply_btn.setVisibility(View.GONE);
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            childViewHolder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
            childViewHolder.judge_btn.setText("评价");
            childViewHolder.judge_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent order_Details = new Intent(mActivity, EvaluationActivity.class);
                    ArrayList<String> list = new ArrayList<>();
                    ArrayList<String> goodsIdList = new ArrayList<>();
                    for (int i = 0; i < mListGoods.get(groupPosition).getGoods().size(); i++) {
                        list.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsImage());
                        goodsIdList.add(mListGoods.get(groupPosition).getGoods().get(i).getGoodsId());
                    }
                    order_Details.putStringArrayListExtra("photoList", list);
                    order_Details.putStringArrayListExtra("goodsIdList", goodsIdList);
                    order_Details.putExtra("orderId", mListGoods.get(groupPosition).getOrderId());
                    mActivity.startActivity(order_Details);
                }
            });
        } else if (evaluationState.equals("1")) {
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.judge_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.GONE);
            childViewHolder.apply_btn.setVisibility(View.GONE);
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            childViewHolder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
            childViewHolder.judge_btn.setText("已评价");
        } else if (evaluationState.equals("2")) {
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.judge_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.GONE);
            childViewHolder.apply_btn.setVisibility(View.GONE);
            childViewHolder.judge_btn.setText("评价已过期");
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_black_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.default_text_color));
            childViewHolder.judge_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.judge_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
        } else if (orderState.equals("50")) {
            //订单关闭
            childViewHolder.details_btn.setVisibility(View.VISIBLE);
            childViewHolder.cancel_btn.setVisibility(View.GONE);
            childViewHolder.judge_btn.setVisibility(View.GONE);
            childViewHolder.apply_btn.setVisibility(View.GONE);
            childViewHolder.details_btn.setBackgroundResource(R.drawable.order_orange_bg);
            childViewHolder.details_btn.setTextColor(mActivity.getResources().getColor(R.color.topbar_bg));
        }


        // The refund or return status of each goods item shows only for awaiting-shipment, shipped
        // and completed orders. For example, goodsState "2" shows "退款中" and "0" shows empty text;
        // values not listed leave the previous text.
        if (orderState.equals("20") || orderState.equals("30") || orderState.equals("40")) {
            childViewHolder.refund_state.setVisibility(View.VISIBLE);
            if (goodsState.equals("-1")) {
                childViewHolder.refund_state.setText("取消退货");
            } else if (goodsState.equals("0")) {
                childViewHolder.refund_state.setText("");
            } else if (goodsState.equals("1")) {
                childViewHolder.refund_state.setText("待退货");
            } else if (goodsState.equals("2")) {
                childViewHolder.refund_state.setText("退款中");
            } else if (goodsState.equals("3")) {
                childViewHolder.refund_state.setText("退款完成");
            } else if (goodsState.equals("4")) {
                childViewHolder.refund_state.setText("拒绝退货");
            } else if (goodsState.equals("5")) {
                childViewHolder.refund_state.setText("已过退货期");
            }
        } else {
            childViewHolder.refund_state.setVisibility(View.GONE);
        }


        // The details button is rebound on every call, so it always opens OrderDetailActivity for
        // the order at this group position.
        childViewHolder.details_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent order_Details = new Intent(mActivity, OrderDetailActivity.class);
                order_Details.putExtra("orderId", mListGoods.get(groupPosition).getOrderId());

                mActivity.startActivity(order_Details);

            }
        });

			/* setText for child view */
        childViewHolder.good_name_text.setText(good_name_text);
        childViewHolder.goods_price_text.setText(goods_price_text);
        childViewHolder.goods_desc.setText(goods_desc);
        // Quantity comes as a string and is shown with an "x" prefix, such as "x2".
        childViewHolder.goods_many.setText("x" + goods_many);
        childViewHolder.sum_goods.setText("共 " + mListGoods.get(groupPosition).getOderGoodsNum() + "件商品");
        // The total and shipping fee are inserted as strings exactly as the model holds them,
        // without any formatting.
        childViewHolder.sum_price.setText("合计：¥ " + sum_price + " （含运费" + shippingFee + "）");


        // Only the order's last goods row shows the bottom bar with totals and buttons. Trace: an
        // order with 3 goods shows it on childPosition 2 and hides it on 0 and 1, so each order
        // shows one set of totals.
        if (mListGoods.get(groupPosition).getGoods().size() - 1 == childPosition) {
            //最下一个childView
            childViewHolder.bottom_layout.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.bottom_layout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Group-row views looked up once at inflation and kept in the row's tag for reuse.
     */
    class GroupViewHolder {
        TextView orderGroupTitle;
        TextView order_no_text;
        TextView type_tag;
    }

    /**
     * Child-row views looked up once at inflation; the button and total views sit in
     * bottom_layout, which only the order's last child shows.
     */
    class ChildViewHolder {
        ImageView goods_img;
        TextView good_name_text;
        TextView goods_desc;
        TextView goods_price_text;
        TextView goods_many;
        TextView sum_goods;
        TextView sum_price;
        TextView details_btn; //查看详情
        TextView judge_btn; //评价
        TextView apply_btn; //申请售后
        TextView cancel_btn; //取消订单
        TextView refund_state; //退款、退货状态

        RelativeLayout bottom_layout;
    }
}
