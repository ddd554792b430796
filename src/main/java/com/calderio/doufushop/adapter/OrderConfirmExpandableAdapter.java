/*
 * Shows the order-confirmation list as stores with their goods beneath them, and submits the order
 * when the confirm button is tapped. getGroupView and getChildView bind each store header and each
 * goods row from the list of ShoppingCartBean. Each row's note box saves its text into a two-level
 * SparseArray keyed by store index and goods index. The click listener from getAdapterListener
 * reads those notes, the address shown by the activity and the activity's source data, then shows
 * a progress dialog and sends either a live-shop order or an ordinary order submit. Tapping a
 * store header opens its store page, and tapping a goods row opens its product page.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class OrderConfirmExpandableAdapter extends BaseExpandableListAdapter implements  HttpStringCallBack {

    private OrderConfirmActivity context;
    private List<ShoppingCartBean> mListGoods = new ArrayList<>();
    /**
     * Starts from the User singleton's token, but the constructor then replaces it with the value
     * stored in preferences under MyConstant.TOKEN, and that stored value is what both requests
     * send.
     */
    String token = User.getInstence().getToken();
    /**
     * Buyer notes, keyed first by group (store) position and then by child (goods) position.
     * Entries exist only for rows whose text has changed, so every lookup must allow null at both
     * levels.
     */
    private SparseArray<SparseArray<String>> buyerMessage = new SparseArray<>();

    public OrderConfirmExpandableAdapter(OrderConfirmActivity context, List<ShoppingCartBean> arr) {
        this.context = context;
        // Keeps the caller's list by reference rather than a copy.
        this.mListGoods = arr;
        token = MySharePreferece.getInstence(context).getString(MyConstant.TOKEN);
    }

    /**
     * Swaps the list only; buyerMessage is not cleared, so saved notes stay attached to the same
     * group and child positions in the new list.
     */
    public void setList(List<ShoppingCartBean> listGoods){
        mListGoods = listGoods;
    }

    /**
     * Returns false. The requests started by the listener pass the activity, not this adapter, as
     * their last argument.
     */
    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String exception, String method) {
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * Only a click on a view with id tv_confirm_orders does anything; any other id falls through
     * the switch.
     */
    public View.OnClickListener getAdapterListener() {
        return listener;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_confirm_orders:  //提交订单

                    String goodsComments = "";
                    // Builds "goodsID_note" for each goods of every store, all joined with "|";
                    // e.g. goods 12 with note "fast" and goods 15 with none give "12_fast|15_",
                    // whether they sit in one store or in two.
                    for (int j = 0; j < mListGoods.size(); j++) {
                        ShoppingCartBean shoppingCartBean = mListGoods.get(j);//得到一个店铺
                        for (int i = 0; i < shoppingCartBean.getGoods().size(); i++) {
                            String buyerMsg = "";
                            // A missing store map and a missing goods entry both become an empty
                            // note, so every goods still adds an "ID_" entry to the joined string.
                            if (buyerMessage.get(j) != null) {
                                buyerMsg = buyerMessage.get(j).get(i);
                                if (buyerMsg == null) {
                                    buyerMsg = "";
                                }
                            }
                            if (goodsComments.length() > 0) {
                                    goodsComments += "|" + shoppingCartBean.getGoods().get(i).getGoodsID() + "_" + buyerMsg;
                            } else {
                                goodsComments += shoppingCartBean.getGoods().get(i).getGoodsID() + "_" + buyerMsg;
                            }

                        }
                    }
                    LogGloble.e("goodsComments===", goodsComments);

                    // Reads the address from the activity's own layout. If it still shows the
                    // placeholder "点击添加地址", a toast appears and the method returns before any
                    // dialog or request.
                    TextView tvAddress = (TextView) context.findViewById(R.id.tv_address);
                    String address = (String) tvAddress.getText();
                    if("点击添加地址".equals(address)){
                        ToastUtil.getInstance().toastInCenter(context, "请填写收货地址！");
                        return;
                    }

                    String from = context.getFrom();
                    // The live path builds one order from only the first goods of the first store
                    // plus the activity's live data, though goodsComments still covers every
                    // goods. If that store has no goods, nothing is sent and no dialog appears.
                    // Either way the method returns, so the ordinary submit below never runs.
                    if ("live".equals(from)) {

                        String liveId = context.getLiveId();

                        String storeLiveGoodsId = context.getStoreLiveGoodsId();
                        String memberName = context.getMemberName();
                        String memberAvatar = context.getMemberAvatar();
                        String goodsImage = context.getGoodsImage();
                        String chatRoomId =  context.getChatroomid();


                        ShoppingCartBean shoppingCartBean = mListGoods.get(0);
                        if (shoppingCartBean != null && shoppingCartBean.getGoods().size() >0) {
                            ShoppingCartBean.Goods goods = shoppingCartBean.getGoods().get(0);

                            String goodsId = goods.getGoodsID();
                            String goodsNum = goods.getShopCartNum();
                            String goodsName = goods.getGoodsName();
                            String goodsPrice = goods.getPrice();


                            // The dialog is shown only when a request is about to be sent.
                            DialogManager.getInstance().showProgressDialog(context);
                            RequestCenter.getLiveShopOrderList(liveId, storeLiveGoodsId, goodsId,goodsNum,goodsName,goodsPrice,token,
                                   goodsComments, memberName, memberAvatar,goodsImage,chatRoomId, context);
                        }
                        return;
                    }

                    DialogManager.getInstance().showProgressDialog(context);

                    // The ordinary path sends just the token and the joined notes; no goods list
                    // or address is passed from here.
                    RequestCenter.orderSubmit( token, goodsComments, context);
                    break;


            }
        }
    };

    @Override
    public int getGroupCount() {
        // Logs on every call, which happens whenever the list view measures or redraws.
        LogGloble.e("getGroupCount==", mListGoods.size() + "");
        return mListGoods.size();
    }

    @Override
    public int getChildrenCount(int i) {
        LogGloble.e("getChildrenCount==", mListGoods.get(i).getGoods().size() + "");

        return mListGoods.get(i).getGoods().size();
    }

    @Override
    public Object getGroup(int i) {
        return mListGoods.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mListGoods.get(i).getGoods().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, matching hasStableIds returning false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates the header layout and caches its views in a holder tag on first use; a recycled
        // view reuses that tag.
        GroupViewHolder holder = null;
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


        final String shopName = mListGoods.get(groupPosition).getStoreName();
        holder.tvGroup.setText(shopName);

        final String storeId = mListGoods.get(groupPosition).getStoreId();

        // A new listener is set on every bind, so a recycled header opens the store it currently
        // shows, using the storeId captured above.
        holder.rl_group_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent  = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("storeId",storeId);
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder pattern as the header: inflate and cache on first use, reuse the tag when
        // recycled.
        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_elv_child_order, parent, false);
            holder.tvChild = (TextView) convertView.findViewById(R.id.tvItemChild);
            holder.rl_order_info = (RelativeLayout) convertView.findViewById(R.id.rl_order_info);
            holder.tvGoodsParam = (TextView) convertView.findViewById(R.id.tvGoodsParam);
            holder.tvPriceNew = (TextView) convertView.findViewById(R.id.tvPriceNew);
            holder.tvNum = (TextView)convertView.findViewById(R.id.tvNum);
            holder.ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);

            holder.edt_buyer_message = (EditText) convertView.findViewById(R.id.edt_buyer_message);

            holder.tv_fee_count = (TextView) convertView.findViewById(R.id.tv_fee_count);
            holder.tv_total_fee = (TextView) convertView.findViewById(R.id.tv_total_fee);
            holder.tv_goodscounts = (TextView) convertView.findViewById(R.id.tv_goodscounts);
            holder.rl_transport_layout = (RelativeLayout) convertView.findViewById(R.id.rl_transport_layout);
            holder.totalLayout = convertView.findViewById(R.id.order_confirm_total_layout);
            convertView.setTag(holder);
        } else{
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The totals footer appears only under the last goods of a store. With 3 goods, positions
        // 0 and 1 hide it and position 2 shows it. Both branches are needed because a recycled row
        // keeps its last visibility.
        if (childPosition < mListGoods.get(groupPosition).getGoods().size() - 1) {
            holder.totalLayout.setVisibility(View.GONE);
        } else {
            holder.totalLayout.setVisibility(View.VISIBLE);
        }
        /******************************    添加买家留言的功能   started          *******************************/
        if (holder.buyerMessageWatcher != null) {
            // The old watcher must be removed before setText. Otherwise setText on a recycled row
            // would fire the watcher of the row it showed before and overwrite that row's saved
            // note with this row's text.
            holder.edt_buyer_message.removeTextChangedListener(holder.buyerMessageWatcher);
        }
        SparseArray<String> groupMessages = buyerMessage.get(groupPosition);
        String savedMessage = groupMessages == null ? null : groupMessages.get(childPosition);
        // Restores this row's saved note, or clears the box so text from a recycled row does not
        // show through.
        holder.edt_buyer_message.setText(savedMessage == null ? "" : savedMessage);
        // The new watcher captures this row's group and child positions and stores the full
        // current text after each edit, creating the store's inner map on first write.
        holder.buyerMessageWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (buyerMessage.get(groupPosition) == null) buyerMessage.put(groupPosition, new SparseArray<String>());
                buyerMessage.get(groupPosition).put(childPosition, editable.toString());
            }
        };
        holder.edt_buyer_message.addTextChangedListener(holder.buyerMessageWatcher);
        /******************************    添加买家留言的功能   end          *******************************/

        /***************************    加载当前商品图片               started    ********************************/
        String imagePath = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsImage();
        // Glide shows the empty_shop placeholder while loading and center-crops the result into
        // the row's image view, replacing whatever image a recycled row held.
        Glide.with(context).load(imagePath).placeholder(R.mipmap.empty_shop).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().centerCrop().into(holder.ivGoods);
        /***************************    加载当前商品图片             end       ********************************/

        ShoppingCartBean.Goods good = mListGoods.get(groupPosition).getGoods().get(childPosition);

        String specs = good.getGoodsSpecValue();

        // The spec line is hidden when StringUtil.isNull(specs) is true; otherwise it is shown
        // with the "规格：" prefix.
        if (StringUtil.isNull(specs)) {
            holder.tvGoodsParam.setVisibility(View.GONE);
        } else {
            holder.tvGoodsParam.setVisibility(View.VISIBLE);
            //需要显示规格
            holder.tvGoodsParam.setText("规格：" + specs);
        }


        String num = good.getShopCartNum();
        String price = good.getPrice();
        // The price string is shown as it comes, prefixed with "¥" and not reformatted; "12.50"
        // becomes "¥12.50".
        String priceNew = "¥" +price;
        String goodName = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsName();

        holder.tvChild.setText(goodName);
        holder.tvPriceNew.setText(priceNew);
        holder.tvNum.setText("x"+num);

        // Uses the same last-child test as the totals footer. The shipping-fee row and its text
        // are set only for the store's last goods row.
        if(childPosition == getChildrenCount(groupPosition)-1){
            holder.rl_transport_layout.setVisibility(View.VISIBLE);
            holder.tv_fee_count.setText(mListGoods.get(groupPosition).getShippingFee());
        } else {
            holder.rl_transport_layout.setVisibility(View.GONE);
        }

        // Store totals are written on every row, though only the last row's footer is visible.
        holder.tv_total_fee.setText("¥"+mListGoods.get(groupPosition).getOrderAmount());
        holder.tv_goodscounts.setText("共 "+mListGoods.get(groupPosition).getOrderGoodsNum()+" 件商品");

        // Captured per bind so that the product page opened by a recycled row matches the goods it
        // currently shows.
        final String goodsCommonid = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsCommonid();
        holder.rl_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("goodsCommonid",goodsCommonid);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Rows are not selectable; taps are handled by the click listeners set inside each row.
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * Caches the views of a store header row so recycled headers skip findViewById.
     */
    class GroupViewHolder{
        ImageView ivCheckGroup;
        TextView tvGroup;
        RelativeLayout rl_group_layout;
    }
    /**
     * Caches the views of a goods row, including its store's totals footer and shipping row.
     */
    class ChildViewHolder{
        TextView tvChild;
        TextView tvPriceNew;
        TextView tvGoodsParam;  //商品分类、规格等
        TextView tvNum;
        RelativeLayout rl_order_info;

        RelativeLayout rl_transport_layout;

        ImageView ivGoods;

        EditText edt_buyer_message;//买家留言
        /**
         * The watcher currently attached to edt_buyer_message, kept so the next bind can remove it
         * before reusing the box.
         */
        TextWatcher buyerMessageWatcher;


        TextView tv_fee_count;//运费
        TextView tv_total_fee;//合计

        TextView tv_goodscounts;

        View totalLayout;

    }
}
