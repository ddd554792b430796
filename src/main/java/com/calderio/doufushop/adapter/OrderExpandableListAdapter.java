/*
 * Shows the order confirmation list, with stores as groups and their goods as children. It keeps a
 * message for each goods item and, when the confirm button is tapped, builds a comment string and
 * submits the order. Item data comes from the ShoppingCartBean list passed in or set through
 * setList. buyerMessage holds typed messages keyed by group and then child position: text watchers
 * in getChildView fill it and the click listener reads it. The hosting OrderConfirmActivity must
 * attach getAdapterListener() to its confirm button. Requests go out with that activity as the
 * callback, and the callback methods here only return false.
 */
package com.calderio.doufushop.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.OrderConfirmActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.greendao.entity.ShoppingCartBean;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;
import com.calderio.doufushop.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认适配器
 */

public class OrderExpandableListAdapter extends BaseExpandableListAdapter implements HttpStringCallBack {
    /**
     * Read by position on every view request; setList only swaps the reference, so the caller has
     * to trigger the list refresh itself.
     */
    private List<ShoppingCartBean> mListGoods = new ArrayList<>();
    private OrderConfirmActivity context;
    /**
     * Starts from the in-memory user token, then the constructor overwrites it with the value
     * saved in shared preferences under MyConstant.TOKEN.
     */
    String token = User.getInstence().getToken();//用户登录token
    /**
     * Outer key is the group position and inner key the child position. A group gets an inner
     * array only once one of its messages changes, so readers must handle a missing one.
     */
    private SparseArray<SparseArray<String>> buyerMessage = new SparseArray<>();

    public OrderExpandableListAdapter(OrderConfirmActivity context, List<ShoppingCartBean> mListGoods) {
        this.context = context;
        this.mListGoods = mListGoods;
        token = MySharePreferece.getInstence(context).getString(MyConstant.TOKEN);
    }

    public void setList(List<ShoppingCartBean> mListGoods) {
        this.mListGoods = mListGoods;
    }

    /**
     * The confirm listener is only reachable through here; the activity has to set it on the view
     * with id tv_confirm_orders, since the listener ignores every other id.
     */
    public View.OnClickListener getAdapterListener() {
        return listener;
    }

    /**
     * None of the three callbacks does any work here; each one returns false.
     */
    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }


    @Override
    public int getGroupCount() {
        LogGloble.e("getGroupCount==", mListGoods.size() + "");
        return mListGoods.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        LogGloble.e("getChildrenCount==", mListGoods.get(groupPosition).getGoods().size() + "");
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
     * Ids are bare positions, so they shift when the list changes, which matches hasStableIds
     * returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, e.g. the first goods of every store has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Created once with the adapter, it reads mListGoods and buyerMessage at click time, so it
     * sees the latest list and messages.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm_orders://确认提交订单
                    // Entries are goodsID_message joined by "|", across stores too. For example,
                    // goods 12 with message "hi" and goods 15 with none give "12_hi|15_".
                    String goodsComments = "";
                    for (int j = 0; j < mListGoods.size(); j++) {
                        ShoppingCartBean bean = mListGoods.get(j);
                        for (int i = 0; i < bean.getGoods().size(); i++) {
                            String buyerMsg = "";
                            // A store whose messages were never edited has no inner array, so its
                            // goods get an empty message.
                            if (buyerMessage.get(j) != null) {
                                buyerMsg = buyerMessage.get(j).get(i, "");
                            }
                            // The separator is left out only after the final goods of the final
                            // store; with no goods at all the string stays empty.
                            if (i < bean.getGoods().size() - 1 || j < mListGoods.size() - 1) {
                                goodsComments = goodsComments + bean.getGoods().get(i).getGoodsID() + "_" + buyerMsg + "|";
                            } else {
                                goodsComments = goodsComments + bean.getGoods().get(i).getGoodsID() + "_" + buyerMsg;
                            }
                        }
                    }
                    LogGloble.e("goodsComments===", goodsComments);
                    // Reads the address straight from the activity's layout; the prompt text still
                    // showing means no address was chosen, so submission stops with a toast.
                    TextView tv_address = (TextView) context.findViewById(R.id.tv_address);
                    String address = (String) tv_address.getText();
                    if ("点击添加地址".equals(address)) {
                        ToastUtil.getInstance().toastInCenter(context, "请填写收货地址！");
                        return;
                    }
                    // Orders started from a live stream use a separate request that also carries
                    // the live details taken from the activity.
                    String from = context.getFrom();
                    if ("live".equals(from)) {
                        String liveId = context.getLiveId();
                        String storeLiveGoodsId = context.getStoreLiveGoodsId();
                        String memberName = context.getMemberName();
                        String memberAvatar = context.getMemberAvatar();
                        String goodsImage = context.getGoodsImage();
                        String chatroomid = context.getChatroomid();
                        // Only the first goods of the first store is sent as the live item, with
                        // its id, quantity, name and price, though the comment string covers all
                        // goods. If that store has no goods, no dialog is shown and nothing is
                        // sent.
                        ShoppingCartBean liveBean = mListGoods.get(0);
                        if (liveBean != null && liveBean.getGoods().size() > 0) {
                            ShoppingCartBean.Goods goods = liveBean.getGoods().get(0);
                            String goodsID = goods.getGoodsID();
                            String goodsNum = goods.getShopCartNum();
                            String goodsName = goods.getGoodsName();
                            String goodsPrice = goods.getPrice();
                            // The progress dialog is shown just before each request; this adapter
                            // never closes it.
                            DialogManager.getInstance().showProgressDialog(context);
                            RequestCenter.getLiveShopOrderList(liveId, storeLiveGoodsId, goodsID,
                                    goodsNum, goodsName, goodsPrice, token, goodsComments, memberName, memberAvatar, goodsImage, chatroomid, context);
                        }
                    } else {
                        DialogManager.getInstance().showProgressDialog(context);
                        // The normal path sends only the token and the comment string.
                        RequestCenter.orderSubmit(token, goodsComments, context);
                    }
                    break;
            }
        }
    };


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row brings its holder in the tag, so the findViewById lookups run once per
        // inflated view.
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elv_group_order, parent, false);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tvShopNameGroup);
            holder.ivCheckGroup = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
            holder.rl_group_layout = (RelativeLayout) convertView.findViewById(R.id.rl_group_layout);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final String storeName = mListGoods.get(groupPosition).getStoreName();
        LogGloble.e("storeName===", storeName);
        holder.tvGroup.setText(storeName);
        // The store id is captured on each bind, so a recycled row's click listener is replaced
        // with one for the current store.
        final String storeId = mListGoods.get(groupPosition).getStoreId();
        //点击跳转到对应的店铺
        holder.rl_group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent storeIntent = new Intent(context, ShopDetailActivity.class);
                storeIntent.putExtra("storeId", storeId);
                context.startActivity(storeIntent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elv_child_order, parent, false);
            holder.tvChild = (TextView) convertView.findViewById(R.id.tvItemChild);
            holder.rl_order_info = (RelativeLayout) convertView.findViewById(R.id.rl_order_info);
            holder.tvGoodsParam = (TextView) convertView.findViewById(R.id.tvGoodsParam);
            holder.tvPriceNew = (TextView) convertView.findViewById(R.id.tvPriceNew);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);

            holder.edt_buyer_message = (EditText) convertView.findViewById(R.id.edt_buyer_message);
            holder.tv_fee_count = (TextView) convertView.findViewById(R.id.tv_fee_count);
            holder.tv_total_fee = (TextView) convertView.findViewById(R.id.tv_total_fee);
            holder.tv_goodscounts = (TextView) convertView.findViewById(R.id.tv_goodscounts);
            holder.rl_transport_layout = (RelativeLayout) convertView.findViewById(R.id.rl_transport_layout);
            holder.totalLayout = convertView.findViewById(R.id.order_confirm_total_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The totals block shows only under a store's last goods; e.g. a store with three goods
        // hides it for children 0 and 1 and shows it for child 2.
        if (childPosition < mListGoods.get(groupPosition).getGoods().size() - 1) {
            holder.totalLayout.setVisibility(View.GONE);
        } else {
            holder.totalLayout.setVisibility(View.VISIBLE);
        }


        // 添加文本编辑框监听，获取用户输入的留言
        if (holder.msgWatcher != null) {
            // The old watcher must be removed before setText, because it still holds the positions
            // this row had before recycling and would store the new row's text there.
            holder.edt_buyer_message.removeTextChangedListener(holder.msgWatcher);
        }
        SparseArray<String> savedMsg = buyerMessage.get(groupPosition);
        // Restores the saved message for this position, or a blank field if none was typed.
        holder.edt_buyer_message.setText(savedMsg == null ? "" : savedMsg.get(childPosition, ""));
        // The new watcher captures this bind's positions and stores every edit; clearing the field
        // stores an empty string.
        holder.msgWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                SparseArray<String> groupMsg = buyerMessage.get(groupPosition);
                // The first edit in a store creates that store's inner array.
                if (groupMsg == null) {
                    groupMsg = new SparseArray<>();
                    buyerMessage.put(groupPosition, groupMsg);
                }
                groupMsg.put(childPosition, s.toString());
            }
        };
        holder.edt_buyer_message.addTextChangedListener(holder.msgWatcher);

        String imagePath = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsImage();
        // Glide shows empty_shop until the goods image loads, then crops the image to fill the
        // view.
        Glide.with(context).load(imagePath).placeholder(R.mipmap.empty_shop).crossFade().centerCrop().into(holder.ivGoods);
        ShoppingCartBean.Goods goods = mListGoods.get(groupPosition).getGoods().get(childPosition);

        //商品的规格参数
        String goodsSpecValue = goods.getGoodsSpecValue();

        // The spec row is hidden whenever StringUtil.isNull reports no spec value, so a recycled
        // row does not keep an earlier spec.
        if (StringUtil.isNull(goodsSpecValue)) {
            holder.tvGoodsParam.setVisibility(View.GONE);
        } else {
            holder.tvGoodsParam.setVisibility(View.VISIBLE);
            holder.tvGoodsParam.setText("规格：" + goodsSpecValue);
        }

        String num = goods.getShopCartNum();
        String price = goods.getPrice();
        // The price string is shown as it is after a ¥ sign, e.g. "12.50" becomes "¥12.50"; no
        // number formatting is done.
        String priceNew = "¥" + price;
        String goodName = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsName();
        holder.tvChild.setText(goodName);
        holder.tvPriceNew.setText(priceNew);
        holder.tvNum.setText("x" + num);
        //运费
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            holder.rl_transport_layout.setVisibility(View.VISIBLE);
            holder.tv_fee_count.setText(mListGoods.get(groupPosition).getShippingFee());
        } else {
            holder.rl_transport_layout.setVisibility(View.GONE);
        }

        //订单合计
        holder.tv_total_fee.setText("¥" + mListGoods.get(groupPosition).getOrderAmount());
        //订单中商品件数合计
        holder.tv_goodscounts.setText("共 " + mListGoods.get(groupPosition).getOrderGoodsNum() + " 件商品");

        // The details page receives goodsCommonid, not goodsID.
        final String goodsCommonid = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsCommonid();
        //跳转到当前订单的商品详情页面
        holder.rl_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("goodsCommonid", goodsCommonid);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; taps go to the rl_order_info click listener set in
        // getChildView.
        return false;
    }

    class GroupViewHolder {
        TextView tvGroup;//店铺名称
        ImageView ivCheckGroup;//组信息前面的选框
        RelativeLayout rl_group_layout;//组信息布局
    }

    class ChildViewHolder {
        TextView tvChild;//商品名称
        TextView tvPriceNew;//商品单价
        TextView tvNum;//商品个数
        ImageView ivGoods;//商品图片
        RelativeLayout rl_order_info;//跳转到商品详情的布局
        EditText edt_buyer_message;//买家留言
        /**
         * Keeps the watcher last attached to edt_buyer_message so the next bind can remove it.
         */
        TextWatcher msgWatcher;

        TextView tv_fee_count;//运费合计
        //订单合计
        TextView tv_total_fee;
        //共计商品数量
        TextView tv_goodscounts;

        /**
         * Wraps the store totals; visible only on a store's last child.
         */
        View totalLayout;


        RelativeLayout rl_transport_layout;

        TextView tvGoodsParam;
    }
}
