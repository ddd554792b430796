/*
 * Adapts a list of store groups, each holding cart goods, into an expandable list. Store rows
 * carry a group checkbox, a coupon link and a shop link, and goods rows carry an image, two
 * prices, a quantity stepper and a checkbox. Selection clicks go through the shared listener field
 * into ShoppingCartBiz, then setSettleInfo reports totals to the change listener and
 * notifyDataSetChanged redraws. Quantity changes and deletions update the local list first and
 * then send a request whose reply arrives in a doSuccess overload. A coupon popup built once in
 * the constructor is filled by a coupon-list request and shown only when that list is non-empty.
 */
package com.calderio.doufushop.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.OrderConfirmActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.data.OrderConfirmDataCenter;
import com.calderio.doufushop.greendao.entity.ShoppingCartBean;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.jsonUtil.MyJSON;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.listener.OnShoppingCartChangeListener;
import com.calderio.doufushop.listener.ShoppingCartBiz;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartExpandableAdapter extends BaseExpandableListAdapter implements HttpStringCallBack, HttpCommonCallBack {
    private CouponReceiveAdapter couponReceiveAdapter; // 优惠券适配器
    private OnShoppingCartChangeListener mChangeListener;
    private MainActivity mainActivity; // 主活动类
    private List<ShoppingCartBean> mListGoods;
    /**
     * Holds the all-selected state returned by the last ShoppingCartBiz selection call;
     * selectAll() passes it to the change listener, and the select-all branch feeds it back in.
     */
    private boolean isSelectAll=false;
    private int totalCount;
    /**
     * Package-private; notified from delGoods only when a deletion leaves no store groups.
     */
    OnEmptyShopCarListener onEmptyShopCarListener;
    /**
     * Root view of the coupon popup content; doSuccess also passes it as the anchor to
     * showAtLocation.
     */
    private View view;
    private PopupWindow popupWindow; // 优惠券弹框
    /**
     * The same list instance is handed to CouponReceiveAdapter, so doSuccess clears and refills it
     * in place rather than replacing it.
     */
    private List<HashMap<String, Object>> couponData; //优惠券集合
    /**
     * Comma-joined common ids of the last group whose coupon link was tapped; kept so the list can
     * be fetched again after a coupon is received.
     */
    private String couponIds;

    /**
     * Starts with an empty list so getGroupCount works before setList is called; the popup is
     * inflated here, so the activity must already be able to inflate layouts.
     */
    public ShopCartExpandableAdapter(MainActivity mainActivity) {
        this.mListGoods = new ArrayList<ShoppingCartBean>();
        this.couponData = new ArrayList<>();
        this.couponIds = "";
        this.mainActivity = mainActivity;
        // Quantity, removal and coupon requests read the current token on each call.
        initPopupWindow();
    }

    /**
     * Keeps the caller's list reference, which delGoods later edits in place; it reports totals
     * but does not call notifyDataSetChanged, so the caller must refresh the view.
     */
    public void setList(List<ShoppingCartBean> listGoods){
        this.mListGoods=listGoods;
        setSettleInfo();
    }

    /**
     * 根据商品id获取优惠券
     */
    private void getCouponList(String ids) {
        // The progress dialog shown here is dismissed in the coupon-list branch of doSuccess, or
        // by httpCallBackPreFilter when the reply is an error.
        DialogManager.getInstance().showProgressDialog(mainActivity);
        // 商品Id
        RequestCenter.CouponList(User.getInstence().getToken(),"",ids,"0","100",this);
    }

    // 初始化优惠券弹框
    private void initPopupWindow() {
        // Inflated with no parent because the PopupWindow hosts this view directly.
        view = LayoutInflater.from(mainActivity).inflate(R.layout.coupon_receive_popupwondow, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View rlCoupon = view.findViewById(R.id.rl_coupon_receive);

        TextView tvConfirm = (TextView) view.findViewById(R.id.coupon_receive_confirm); // 确认
        TextView tvTitle = (TextView) view.findViewById(R.id.coupon_receive_title);  // 标题
        View viLine = view.findViewById(R.id.coupon_receive_line);  // 线

        RecyclerView mReyGetCoupon = (RecyclerView) view.findViewById(R.id.rey_coupon_receive);
        // 添加适配器
        couponReceiveAdapter = new CouponReceiveAdapter(mainActivity, couponData, 0);
        // Tapping a coupon sends a receive request with its id; the reply is handled under
        // "coupon/receive" in doSuccess, which fetches the list again.
        couponReceiveAdapter.setOnItemClickListener(new CouponReceiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String id) {
                // 领取优惠券
                RequestCenter.CouponReceive(User.getInstence().getToken(),id,ShopCartExpandableAdapter.this);
            }

            @Override
            public void onCheckboxClick(View view, String id, boolean isChecked) {

            }
        });
        mReyGetCoupon.setAdapter(couponReceiveAdapter);
        mReyGetCoupon.setLayoutManager(new LinearLayoutManager(mainActivity));

        // Focusable, touchable outside, and given a background drawable, so taps outside the popup
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));// 设置背景透明效果
        // Restores the window alpha to 1, undoing the 0.8 dim applied when the popup is shown in
        // doSuccess.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mainActivity.getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                mainActivity.getWindow().setAttributes(lp);
            }
        });
        // 设置优惠券弹框的参数
        tvConfirm.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        viLine.setVisibility(View.VISIBLE);

        // Tapping the popup's root container and tapping the confirm text both just dismiss the
        // popup.
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 改变数据监听
     */
    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
        this.mChangeListener = changeListener;
    }

    /**
     * Lets the activity attach the same listener to its own views; the tv_Settle and iv_Select_All
     * branches exist for those views. A tv_Settle view must carry a Boolean tag under
     * R.id.tag_isDel, or the cast in the listener throws.
     */
    public View.OnClickListener getAdapterListener() {
        return listener;
    }

    @Override
    public int getGroupCount() {
        return mListGoods.size();
    }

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

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; with hasStableIds false the list does not rely on them
        // surviving data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group, because the group position is not folded in.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Reuses a recycled row through its holder, then rebinds text, tags and click listeners on
     * every call, because a recycled row may have shown another position.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.item_elv_group_shopcar, parent, false);
            holder.tvGroup = (TextView) convertView.findViewById(R.id.tvShopNameGroup);
            holder.tvCoupon = (TextView) convertView.findViewById(R.id.cart_get_coupon); // 获取优惠券
            holder.ivCheckGroup = (ImageView) convertView.findViewById(R.id.ivCheckGroup);
            holder.rl_group_shopcar= (RelativeLayout) convertView.findViewById(R.id.rl_group_shopcar);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        String storeName = mListGoods.get(groupPosition).getStoreName();
        holder.tvGroup.setText(storeName);
        ShoppingCartBiz.checkItem(mListGoods.get(groupPosition).isGroupSelected(), holder.ivCheckGroup);
        // The group position is stored as an Integer tag; the ivCheckGroup branch of the listener
        // parses it back through String.valueOf.
        holder.ivCheckGroup.setTag(groupPosition);
        holder.ivCheckGroup.setOnClickListener(listener);
        holder.tvCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coupons need a logged-in user; otherwise the tap opens LoginActivity instead.
                if (BaseApplication.getContext().isLogin()) {
                    ArrayList<ShoppingCartBean.Goods> goods = mListGoods.get(groupPosition).getGoods();
                    couponIds = "";
                    // Joins the group's common ids with commas and no trailing separator, e.g. ids
                    // 11, 12, 13 give "11,12,13"; a group with no goods gives "".
                    for (int j = 0; j < goods.size(); j++) {
                        if (j < goods.size()-1) {
                            couponIds = couponIds + goods.get(j).getGoodsCommonid()+",";
                        } else {
                            couponIds = couponIds + goods.get(j).getGoodsCommonid();
                        }
                    }
                    getCouponList(couponIds);
                }else{
                    Intent intent=new Intent(mainActivity,LoginActivity.class);
                    mainActivity.startActivity(intent);
                }
            }
        });

        // Captured as final so the click listener opens the store for this bind, not for whatever
        // position the recycled row showed earlier.
        final String storeId = mListGoods.get(groupPosition).getStoreId();
        holder.rl_group_shopcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shopIntent=new Intent(mainActivity, ShopDetailActivity.class);
                shopIntent.putExtra("storeId",storeId);
                mainActivity.startActivity(shopIntent);
            }
        });
        return convertView;
    }

    /**
     * Binds one goods row: separator, image, spec, prices, quantity and checkbox, plus handlers
     * for add, reduce and opening the product.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mainActivity).inflate(R.layout.item_elv_child_shopcar, parent, false);
            holder.view_spit = convertView.findViewById(R.id.view_spit);
            holder.tvChild = (TextView) convertView.findViewById(R.id.tvItemChild);
            holder.ivCheckGood = (ImageView) convertView.findViewById(R.id.ivCheckGood);
            holder.llGoodInfo = (LinearLayout) convertView.findViewById(R.id.llGoodInfo);
            holder.tv_Add = (TextView) convertView.findViewById(R.id.tv_Add);
            holder.tv_Reduce = (TextView) convertView.findViewById(R.id.tv_Reduce);
            holder.tvGoodsParam = (TextView) convertView.findViewById(R.id.tvGoodsParam);

            // 新价格
            holder.tvPriceNew = (TextView) convertView.findViewById(R.id.tvPriceNew);
            // 旧的价格
            holder.tvPriceOld = (TextView) convertView.findViewById(R.id.tvPriceOld);
            // 添加中间线！
            holder.tvPriceOld.getPaint().setFlags(holder.tvPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // 订单的数量
            holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            holder.ivGoods = (ImageView) convertView.findViewById(R.id.ivGoods);

            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The separator is visible only under the last goods of a group, closing off that store's
        // block.
        if (childPosition == mListGoods.get(groupPosition).getGoods().size() - 1) {
            holder.view_spit.setVisibility(View.VISIBLE);
        } else {
            holder.view_spit.setVisibility(View.GONE);
        }
        String imagePath = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsImage();
        Glide.with(mainActivity).load(imagePath).placeholder(R.drawable.empty_home_two).placeholder(R.mipmap.empty_shop).crossFade().centerCrop().into(holder.ivGoods);
        final ShoppingCartBean.Goods goods = mListGoods.get(groupPosition).getGoods().get(childPosition);
        String goodsSpecValue=goods.getGoodsSpecValue();
        // Rows with no spec value hide the spec line entirely rather than showing an empty label.
        if(StringUtil.isNull(goodsSpecValue)){
            holder.tvGoodsParam.setVisibility(View.GONE);
        }else {
            holder.tvGoodsParam.setVisibility(View.VISIBLE);
            // 规格
            holder.tvGoodsParam.setText("规格："+goodsSpecValue);
        }
        boolean isChildSelected = mListGoods.get(groupPosition).getGoods().get(childPosition).isChildSelected();
        String priceOld = "¥"+goods.getMkPrice();
        String priceNew;
        String goodsPromotionType=goods.getGoodsPromotionType();
        // Promotion type "0" shows the regular price; any other value, including null, shows the
        // promotion price. E.g. type "0" with price 12 gives "¥12".
        if("0".equals(goodsPromotionType)){
            priceNew= "¥"+goods.getPrice();
        }else {
            priceNew= "¥"+goods.getGoodsPromotionPrice();
        }
        final String num = goods.getShopCartNum();

        String goodName = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsName();
        final String goodsID=mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsID();
        // Stored as the string "group,child"; the ivCheckGood branch of the listener splits it,
        // e.g. "1,2" means group 1, child 2.
        holder.ivCheckGood.setTag(groupPosition + "," + childPosition);
        holder.tvChild.setText(goodName);

        holder.tvPriceNew.setText(priceNew);
        holder.tvPriceOld.setText(priceOld);

        holder.tvNum.setText(num);

        // The goods bean is stored as a tag so the add and reduce handlers pass it to
        // ShoppingCartBiz through view.getTag().
        holder.tv_Add.setTag(goods);
        holder.tv_Reduce.setTag(goods);
        ShoppingCartBiz.checkItem(isChildSelected, holder.ivCheckGood);
        holder.ivCheckGood.setOnClickListener(listener);

        final String goodsStorage = mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsStorage();
        // 添加
        holder.tv_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shopCount=goods.getShopCartNum();
                // Both values are parsed with Integer.valueOf, which throws NumberFormatException
                // on a non-numeric string. E.g. a count of 4 with a stock of 5 increments, while a
                // count of 5 shows the low-stock toast.
                if(Integer.valueOf(shopCount)<Integer.valueOf(goodsStorage)){
                    // The count TextView is found through the button's parent, so tvNum must share
                    // a parent with the add button.
                    ShoppingCartBiz.addOrReduceGoodsNum(true, (ShoppingCartBean.Goods)view.getTag(), (TextView)((View)view.getParent()).findViewById(R.id.tvNum));
                    setSettleInfo();
                    // Reads the count after the ShoppingCartBiz call and sends it as
                    // "goodsID_count", e.g. "88_5".
                    String shopCarCount=mListGoods.get(groupPosition).getGoods().get(childPosition).getShopCartNum();
                    RequestCenter.addOrReduceFromShopCart(User.getInstence().getToken(),goodsID+"_"+shopCarCount,ShopCartExpandableAdapter.this);
                }else{
                    ToastUtil.getInstance().toastInCenter(mainActivity,"库存不足！");
                }
            }
        });

        holder.tv_Reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String shopCount=goods.getShopCartNum();
                // Reduces only while the count is above 1, so this button never takes an item
                // below one; removal goes through delGoods.
                if(Integer.valueOf(shopCount)>1){
                    ShoppingCartBiz.addOrReduceGoodsNum(false, (ShoppingCartBean.Goods)view.getTag(), (TextView)((View)view.getParent()).findViewById(R.id.tvNum));
                    setSettleInfo();
                    String shopCarCount=mListGoods.get(groupPosition).getGoods().get(childPosition).getShopCartNum();
                    RequestCenter.addOrReduceFromShopCart(User.getInstence().getToken(),goodsID+"_"+shopCarCount,ShopCartExpandableAdapter.this);
                }else{
                    ToastUtil.getInstance().toastInCenter(mainActivity,"受不了了，宝贝不能再少了哦");
                }
            }
        });

        // Tapping the goods info area opens the product details for this common id.
        final String goodsCommonid=mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsCommonid();
        holder.llGoodInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goodsIntent=new Intent(mainActivity, ProductDetailsActivity.class);
                goodsIntent.putExtra("goodsCommonid",goodsCommonid);
                LogGloble.e("goodsCommonid=",goodsCommonid);
                mainActivity.startActivity(goodsIntent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable as list items; each row handles taps through its own buttons.
        return false;
    }

    // 组监听
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_Settle:
                    // The tag tells the same settle button whether to delete the selected goods or
                    // go to checkout; a different toast explains each case when nothing is
                    // selected.
                    boolean isDel=(boolean)(v.getTag(R.id.tag_isDel));
                    if (ShoppingCartBiz.hasSelectedGoods(mListGoods)) {
                        if(isDel){
                            delGoods();
                        }else{
                            goToOrderConfirmAct();
                        }
                    } else {
                        if(isDel)
                            ToastUtil.getInstance().toastInCenter(mainActivity, "商品信息不能为空!");
                        else
                            ToastUtil.getInstance().toastInCenter(mainActivity, "请选择商品!");
                    }
                    break;
                case R.id.ivCheckGood:
                    String tag = String.valueOf(v.getTag());
                    // Only a "group,child" tag is handled, so a tag without a comma is ignored.
                    if (tag.contains(",")) {
                        String[] s = tag.split(",");
                        int groupPosition = Integer.parseInt(s[0]);
                        int childPosition = Integer.parseInt(s[1]);
                        // selectOne returns the new all-selected state; that state goes to the
                        // change listener, then totals are recomputed and both lists redrawn.
                        isSelectAll = ShoppingCartBiz.selectOne(mListGoods, groupPosition, childPosition);
                        selectAll();
                        setSettleInfo();
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.iv_Select_All:
                    // Toggles every item using the current all-selected flag and the tapped
                    // select-all image.
                    isSelectAll = ShoppingCartBiz.selectAll(mListGoods, isSelectAll, (ImageView) v);
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;
                case R.id.ivCheckGroup:
                    int groupPosition = Integer.parseInt(String.valueOf(v.getTag()));
                    // Selecting a group also returns the all-selected state, which then follows
                    // the same notify, totals and redraw order as a single goods.
                    isSelectAll = ShoppingCartBiz.selectGroup(mListGoods, groupPosition);
                    selectAll();
                    setSettleInfo();
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Each selected goods becomes a map with goodsId, goodsCommonId and goodsCount. The intent
     * carries no extras, so the selection reaches the next screen only through
     * OrderConfirmDataCenter. Users who are not logged in are sent to LoginActivity instead.
     */
    private void goToOrderConfirmAct(){
        if(BaseApplication.getContext().isLogin()) {
            Intent orderConfirmIntent = new Intent(mainActivity, OrderConfirmActivity.class);
            List<Map<String, String>> data = new ArrayList<>();
            for (int i = 0; i < mListGoods.size(); i++) {
                for (int j = 0; j < mListGoods.get(i).getGoods().size(); j++) {
                    boolean isSelected = mListGoods.get(i).getGoods().get(j).isChildSelected();
                    if (isSelected) {
                        Map<String, String> map = new HashMap<String, String>();
                        // goodsId
                        map.put("goodsId", mListGoods.get(i).getGoods().get(j).getGoodsID());
                        // goodsCommonId
                        map.put("goodsCommonId", mListGoods.get(i).getGoods().get(j).getGoodsCommonid());
                        // goodsCount
                        map.put("goodsCount", mListGoods.get(i).getGoods().get(j).getShopCartNum());
                        data.add(map);
                    }
                }
            }
            OrderConfirmDataCenter.getInstance().setData(data);
            mainActivity.startActivity(orderConfirmIntent);
        }else{
            Intent intent=new Intent(mainActivity,LoginActivity.class);
            mainActivity.startActivity(intent);
        }
    }

    /**
     * Does not change any selection; it only reports the current isSelectAll value to the change
     * listener, if one is set.
     */
    private void selectAll() {
        if (mChangeListener != null)
            mChangeListener.onSelectItem(isSelectAll);
    }

    /**
     * Passes the first two strings from ShoppingCartBiz to onDataChange; nothing is reported when
     * there is no listener or the result is null.
     */
    private void setSettleInfo() {
        String[] infos = ShoppingCartBiz.getShoppingCount(mListGoods);
        if (mChangeListener != null && infos != null)
            mChangeListener.onDataChange(infos[0], infos[1]);
    }

    /**
     * Collects the selected goods ids into delList and into an underscore-joined request string.
     * With groups [[a,b],[c]] and a and c selected, "a_" then "a_c". If only a is selected, "a_"
     * is trimmed to "a".
     */
    private void delGoods(){
        ArrayList<String> delList =new ArrayList<>();
        // 组装
        String goodsID="";
        for(int i=0;i<mListGoods.size();i++){
            for(int j=0;j<mListGoods.get(i).getGoods().size();j++){
                boolean isSelectd =mListGoods.get(i).getGoods().get(j).isChildSelected();
                if(isSelectd) {
                    delList.add(mListGoods.get(i).getGoods().get(j).getGoodsID());
                    // 组装
                    if(j<mListGoods.get(i).getGoods().size()-1){
                        goodsID+=mListGoods.get(i).getGoods().get(j).getGoodsID()+"_";
                    }else{
                        if(i+1<mListGoods.size()){
                            goodsID+=mListGoods.get(i).getGoods().get(j).getGoodsID()+"_";
                        }else {
                            goodsID+=mListGoods.get(i).getGoods().get(j).getGoodsID();
                        }
                    }
                }
            }
        }
        if(goodsID.endsWith("_")) goodsID=goodsID.substring(0,goodsID.length()-1);
        // 全部删除的情形
        for(int i=0;i<mListGoods.size();i++){
            totalCount+=mListGoods.get(i).getGoods().size();
        }

        // When the selection covers all goods the list is swapped for a new empty one, so the list
        // given to setList is no longer referenced.
        if(delList.size()== totalCount){
            mListGoods=new ArrayList<ShoppingCartBean>();
        }else {
            for (int i = 0; i < mListGoods.size(); i++) {
                // Goods are walked backwards so removing index j does not shift goods not yet
                // checked; break stops after the first matching id.
                for (int j = mListGoods.get(i).getGoods().size() - 1; j >= 0; j--) {
                    for (int k = 0; k < delList.size(); k++) {
                        if (delList.get(k).equals(mListGoods.get(i).getGoods().get(j).getGoodsID())) {
                            mListGoods.get(i).getGoods().remove(j);
                            break;
                        }
                    }
                }
            }
            // Store groups emptied by the removal are dropped, again walking backwards to keep
            // indices valid.
            for (int i = mListGoods.size() - 1; i >= 0; i--) {
                if (mListGoods.get(i).getGoods().size() == 0) {
                    mListGoods.remove(i);
                }
            }
        }
        // An empty cart hides the activity's bottom bar and shows its empty view, so those ids
        // must exist in the activity layout.
        if(mListGoods.size()==0){
            mainActivity.findViewById(R.id.rl_Bottom_Bar).setVisibility(View.GONE);
            mainActivity.findViewById(R.id.rl_ShoppingCart_Empty).setVisibility(View.VISIBLE);
            if(onEmptyShopCarListener!=null){
                onEmptyShopCarListener.onEmpteyShopCar();
            }
        }
        // Totals and the list update before the removal request is sent; the reply only shows a
        // toast on code 200.
        setSettleInfo();
        notifyDataSetChanged();
        RequestCenter.removeFromShopCart(User.getInstence().getToken(),goodsID,this);
    }

    /**
     * Caches one store row's views so recycled rows skip findViewById.
     */
    class GroupViewHolder {
        TextView tvGroup;
        TextView tvCoupon;
        ImageView ivCheckGroup;
        RelativeLayout rl_group_shopcar;
    }

    /**
     * Caches one goods row's views; view_spit is the separator under a group's last goods.
     */
    class ChildViewHolder {
        TextView tvChild;
        TextView tvNum;
        ImageView ivCheckGood;
        ImageView ivGoods;
        LinearLayout llGoodInfo;
        View view_spit;
        TextView tvPriceNew;
        TextView tvPriceOld;
        TextView tv_Add;
        TextView tv_Reduce;
        TextView tvGoodsParam;
    }

    /**
     * Routes string replies by request path. A received coupon shows the server message and
     * fetches the same ids again, so the popup shows fresh coupon states.
     */
    @Override
    public boolean doSuccess(PQYStringResponse result,String method) {
        if("shopcart/removeShopCart".equals(method)){ // 移除出购物车
            if("200".equals(result.getCode())){
                ToastUtil.getInstance().toastInCenter(mainActivity,"已从购物车中移除");
            }
        }else if("coupon/receive".equals(method)){ // 领取优惠券成功
            ToastUtil.getInstance().toastInCenter(mainActivity, result.getMessage());
            getCouponList(couponIds); // 重新请求
            LogGloble.e("coupon", "-----couponIds:" + couponIds);
        }
        return true;
    }

    /**
     * 请求获取优惠券集合成功回调
     */
    @Override
    public boolean doSuccess(PQYCommonResponse result, String method) {
        if("coupon/couponList".equals(method)) { // 获取优惠券集合
            DialogManager.getInstance().dissMissProgressDialog();
            couponData.clear();
            HashMap<String, Object> res = result.getResult();
            if (!"".equals(MapUtil.getObjectInMap(res, "voucheList"))) {
                List<HashMap<String, Object>> voucheList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(res, "voucheList");
                if (voucheList != null && voucheList.size() > 0) {
                    couponData.addAll(voucheList);
                    couponReceiveAdapter.notifyDataChanged(couponData); // 刷新数据

                    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    WindowManager.LayoutParams lp = mainActivity.getWindow().getAttributes();
                    lp.alpha = 0.8f;
                    mainActivity.getWindow().setAttributes(lp);
                } else {
                    ToastUtil.getInstance().toastInCenter(mainActivity, "暂无优惠券可用");
                }
            }
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String code, String method) {
        return false;
    }

    /**
     * Returns false only for a reply that parses and has code "200". A null parse or any other
     * code shows a toast, dismisses the progress dialog and returns true.
     */
    @Override
    public boolean httpCallBackPreFilter(String response, String method) {
        boolean isError=true;
        PQYStringResponse responseData = null;
        responseData = MyJSON.parseObject(response, PQYStringResponse.class);
        if(StringUtil.isNullOrEmpty(responseData)){
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
            DialogManager.getInstance().dissMissProgressDialog();
        }else if ("200".equals(responseData.getCode())) { // 请求成功
            isError=false;
        }else{
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), responseData.getMessage());
            DialogManager.getInstance().dissMissProgressDialog();
        }
        return isError;
    }

    /**
     * Implemented by the host to react when a deletion empties the whole cart.
     */
    public interface  OnEmptyShopCarListener{
        void onEmpteyShopCar();
    }

    public void setOnEmptyShopCarListener(OnEmptyShopCarListener onEmptyShopCarListener){
        this.onEmptyShopCarListener=onEmptyShopCarListener;
    }
}
