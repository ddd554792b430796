/*
 * Shows the shopping cart. On resume it asks the server for the cart list, turns each store entry
 * of the reply into a ShoppingCartBean holding its goods, and gives them to an expandable list
 * whose groups stay open. When the cart comes back empty, the adapter reports it empty, or the
 * request fails, the list and bottom bar are hidden and a two-column grid of recommended goods,
 * fetched by a second request, is shown instead. The top bar's right text switches between edit
 * mode, where the bottom button reads "删除", and settle mode, where it shows the selected count.
 * The adapter reports selection changes back, and isEditing and totalCount are shared between
 * those callbacks and the mode switch.
 */
package com.calderio.doufushop.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.adapter.RecmMoreAdapter;
import com.calderio.doufushop.adapter.ShopCartExpandableAdapter;
import com.calderio.doufushop.greendao.entity.ShoppingCartBean;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.listener.OnShoppingCartChangeListener;
import com.calderio.doufushop.listener.ShoppingCartBiz;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.FullyGridLayoutManager;
import com.calderio.doufushop.myview.MyNestedScrollView;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 购物车Fragment
 */
public class ShopCartFragment extends Fragment implements HttpArrayCallBack, View.OnClickListener, HttpCommonCallBack {
    /**
     * These ten view fields are filled by ButterKnife.bind in onCreateView and must not be used
     * before that call.
     */
    @BindView(R.id.empty_imageView)
    ImageView empty_imageView;
    @BindView(R.id.empty_textView)
    TextView empty_textView;
    @BindView(R.id.iv_Select_All)
    ImageView iv_Select_All;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.tv_Count_Money)
    TextView tv_Count_Money;
    @BindView(R.id.tv_Settle)
    TextView tv_Settle;
    @BindView(R.id.ll_total_money)
    LinearLayout ll_total_money;
    @BindView(R.id.rl_Bottom_Bar)
    RelativeLayout rl_Bottom_Bar;
    @BindView(R.id.ns_scrollview)
    MyNestedScrollView ns_scrollview;
    @BindView(R.id.rcy_recm_more)
    RecyclerView rcy_recm_more;
    /**
     * Rebuilt on every call to setEmptyRecom and null until then. The recommendation request is
     * sent only from setEmptyRecom, after this field is set.
     */
    RecmMoreAdapter recmMoreAdapter;
    /**
     * Shared with the recommendation adapter; the reply handler clears and refills it in place.
     */
    List<HashMap<String, Object>> recommGoodsList = new ArrayList<>();
    /**
     * True while the cart is in edit (delete) mode. It is flipped by taps on the top bar's right
     * text and read whenever the adapter reports new totals, so the bottom button keeps the label
     * for the current mode.
     */
    private boolean isEditing;
    /**
     * Listener supplied by the adapter for both the select-all image and the settle button. Before
     * the button is handed over, its tag_isDel tag is set to true in edit mode and to false
     * otherwise.
     */
    private View.OnClickListener listenerInAdapter;
    private ShopCartExpandableAdapter adapter;
    /*保存数据*/
    private List<ShoppingCartBean> mListGoods = new ArrayList<>();
    /**
     * Raw store maps from the last successful cart reply; replaced as a whole on each success.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Last selected count reported by the adapter. Leaving edit mode uses it to restore "去结算（n)"
     * without asking the adapter again.
     */
    private String totalCount = "0";
    private MainActivity mainActivity;
    // 自定义布局管理器
    private FullyGridLayoutManager gridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws unless the host is a MainActivity. The fragment then registers itself as
        // the top bar's right-text listener, so taps there reach onClick below.
        mainActivity = (MainActivity) getActivity();
        mainActivity.getTopbar().setRightTextListener(this);

        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);
        // Must follow ButterKnife.bind, because setAdapter uses the bound list, image and button
        // views.
        setAdapter();
        LogGloble.e("onCreateView===", "---ShopCartFragment");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 默认状态是全不选中
        iv_Select_All.setImageResource(R.mipmap.ic_uncheck);
        // A hidden fragment skips the reload. onHiddenChanged only logs, so becoming visible again
        // does not refetch the cart by itself.
        if (!isHidden()) {
            requestShoppingCartList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogGloble.e("onHiddenChanged===", hidden + "---ShopCartFragment");
    }

    /**
     * Wires the expandable cart adapter to this fragment: totals and select-all state flow back
     * through the change listener, the adapter's own click listener drives the select-all image
     * and the settle button, and an empty cart switches to recommendations.
     */
    private void setAdapter() {
        adapter = new ShopCartExpandableAdapter(mainActivity);
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        /*数据变化回调*/
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            // Example: selectCount "3" and selectMoney "25.80" show "¥25.80" and "去结算（3)". In edit
            // mode the button keeps "删除", while totalCount still records 3 for later.
            @Override
            public void onDataChange(String selectCount, String selectMoney) {
                //显示金额
                tv_Count_Money.setText("¥" + selectMoney);
                //显示数目
                totalCount = selectCount;
                if (isEditing) {
                    tv_Settle.setText("删除");
                } else {
                    tv_Settle.setText("去结算（" + selectCount + ")");
                }
            }

            @Override
            public void onSelectItem(boolean isSelectedAll) {
                ShoppingCartBiz.checkItem(isSelectedAll, iv_Select_All);
            }
        });
        /*接收全选按钮回调*/
        listenerInAdapter = adapter.getAdapterListener();
        // If the adapter offers no listener, neither the select-all image nor the settle button
        // gets a click handler.
        if (listenerInAdapter != null) {
            iv_Select_All.setOnClickListener(listenerInAdapter);
            // Starts in settle mode, so the tag begins as false.
            tv_Settle.setTag(R.id.tag_isDel, false);
            tv_Settle.setOnClickListener(listenerInAdapter);
        }
        //取消系统默认的分组指示图标
        expandableListView.setGroupIndicator(null);
        //取消整组点击，使其不可扩展
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the group click, so tapping a store header cannot
                // collapse it; together with expandAllGroup, every group stays open.
                return true;
            }
        });

        // When the adapter reports an empty cart, the recommendation view replaces the list.
        adapter.setOnEmptyShopCarListener(new ShopCartExpandableAdapter.OnEmptyShopCarListener() {
            @Override
            public void onEmpteyShopCar() {
                setEmptyRecom();
            }
        });
    }

    /**
     * 请求购物车列表*
     */
    private void requestShoppingCartList() {
        // The progress dialog is dismissed in doSuccess or doOkHttpFailure under the method name
        // "shopcart/getShopCart"; the reply arrives through this fragment's callbacks.
        DialogManager.getInstance().showProgressDialog(mainActivity);
        RequestCenter.getShopCartList(User.getInstence().getToken(), this);
    }

    /**
     * 更新列表*
     */
    private void updateListView() {
        adapter.setList(mListGoods);
        adapter.notifyDataSetChanged();
        expandAllGroup();
    }

    /**
     * 展开所有组*
     */
    private void expandAllGroup() {
        // Expands group indexes 0 to size-1, one per store. It runs after setList so that the
        // adapter already holds those groups.
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Handles only the cart-list reply and returns false for every method.
     */
    @Override
    public boolean doSuccess(PQYArrayResponse response, String method) {
        //获取购物车列表
        if ("shopcart/getShopCart".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            // A code other than "200" only shows a toast after the dialog has closed; the list on
            // screen stays as it was.
            if ("200".equals(response.getCode())) {
                rl_Bottom_Bar.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.VISIBLE);
                mainActivity.getTopbar().setRightTextVisibility(View.VISIBLE);
                ns_scrollview.setVisibility(View.GONE);
                // Restores the right text for the current mode, since an earlier setEmptyRecom may
                // have hidden it.
                mainActivity.getTopbar().setRightText(isEditing ? "完成" : "编辑");

                // Each store map becomes one bean, and each entry of its "dfGoodsList" becomes one
                // Goods. For example, two stores holding 2 goods and 1 good give 2 beans, 3 Goods
                // and 2 expanded groups.
                dataList = response.getCommonListDate();
                // Cleared in place so that reloading does not append the same stores twice.
                mListGoods.clear();
                for (int i = 0; i < dataList.size(); i++) {
                    ShoppingCartBean bean = new ShoppingCartBean();
                    String storeName = MapUtil.getStringInObjectMap(dataList.get(i), "storeName");
                    String storeId = MapUtil.getStringInObjectMap(dataList.get(i), "storeId");
                    bean.setStoreName(storeName);
                    bean.setStoreId(storeId);

                    List<HashMap<String, String>> goods = (List<HashMap<String, String>>) MapUtil.getObjectInMap(dataList.get(i), "dfGoodsList");
                    ArrayList<ShoppingCartBean.Goods> goodList = new ArrayList<>();
                    for (int j = 0; j < goods.size(); j++) {
                        // Goods is an inner class of ShoppingCartBean, so each one is created
                        // through its store's bean.
                        ShoppingCartBean.Goods good = bean.new Goods();
                        good.setGoodsID(MapUtil.getStringInMap(goods.get(j), "goodsId"));
                        good.setGoodsCommonid(MapUtil.getStringInMap(goods.get(j), "goodsCommonid"));
                        good.setGoodsName(MapUtil.getStringInMap(goods.get(j), "goodsName"));
                        good.setGoodsImage(MapUtil.getStringInMap(goods.get(j), "goodsImage"));
                        good.setGoodsPromotionPrice(MapUtil.getStringInMap(goods.get(j), "goodsPromotionPrice"));
                        good.setGoodsPromotionType(MapUtil.getStringInMap(goods.get(j), "goodsPromotionType"));
                        good.setGoodsSpecValue(MapUtil.getStringInMap(goods.get(j), "goodsSpecValue"));
                        // The server keys differ from the setter names: goodsMarketprice goes to
                        // mkPrice and goodsPrice to curPrice.
                        good.setMkPrice(MapUtil.getStringInMap(goods.get(j), "goodsMarketprice"));
                        good.setCurPrice(MapUtil.getStringInMap(goods.get(j), "goodsPrice"));
                        good.setShopCartNum(MapUtil.getStringInMap(goods.get(j), "shopCartNum"));
                        good.setGoodsStorage(MapUtil.getStringInMap(goods.get(j), "goodsStorage"));
                        goodList.add(good);
                    }
                    bean.setGoods(goodList);
                    mListGoods.add(bean);
                }
                updateListView();
                // An empty cart still updates the list to zero groups before switching to
                // recommendations.
                if (mListGoods.isEmpty()) setEmptyRecom();
            } else {
                ToastUtil.getInstance().toastInCenter(mainActivity, "暂无数据...");
            }
        }
        return false;
    }

    /**
     * Handles only the recommend-goods reply. Its "recommendGoods" list is copied into the shared
     * list; a null or empty list keeps the previous contents. Always returns true.
     */
    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("homePage/homePageController/getRecommendGoods".equals(method)) {
            List<HashMap<String, Object>> mapList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(response.getResult(), "recommendGoods");
            if (mapList != null && mapList.size() > 0) {
                recommGoodsList.clear();
                recommGoodsList.addAll(mapList);
                recmMoreAdapter.notifyDataChanged(recommGoodsList);
            }
        }
        return true;
    }

    /**
     * Only a failed cart request is handled: the dialog closes and recommendations are shown as if
     * the cart were empty. Failures of the recommendation request change nothing on screen.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        if ("shopcart/getShopCart".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            //拉取购物车失败
            setEmptyRecom();
        }
        return true;
    }


    /**
     * 购物车为空的推荐选项*
     */
    public void setEmptyRecom() {
        rl_Bottom_Bar.setVisibility(View.GONE);
        expandableListView.setVisibility(View.GONE);
        mainActivity.getTopbar().setRightTextVisibility(View.GONE);
        ns_scrollview.setVisibility(View.VISIBLE);

        // The adapter shares recommGoodsList, so it shows whatever was last loaded until the new
        // reply refills it.
        recmMoreAdapter = new RecmMoreAdapter(mainActivity, recommGoodsList);
        // 指定布局管理器
        // 因为item 都是GridLayout 排列，所以使用 GridLayoutManager
        gridLayoutManager = new FullyGridLayoutManager(mainActivity, 2);
        rcy_recm_more.setLayoutManager(gridLayoutManager);
        rcy_recm_more.setAdapter(recmMoreAdapter);
        rcy_recm_more.setItemAnimator(new DefaultItemAnimator());

        RequestCenter.getHomeRecommShop(2, 0, 4, this);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * Reacts only to the top bar's right text; taps on any other view fall through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_righttext:
                // Example: going from false to true hides the money, sets the button to "删除" with
                // tag true and the top bar to "完成". Going back shows the money, sets "去结算（3)" from
                // totalCount and tag false.
                isEditing = !isEditing;
                if (isEditing) { //编辑状态
                    ll_total_money.setVisibility(View.GONE);
                    tv_Settle.setText("删除");
                    mainActivity.getTopbar().setRightText("完成");
                    if (listenerInAdapter != null) {
                        tv_Settle.setTag(R.id.tag_isDel, true);
                        // The listener object is the same in both modes; only the tag_isDel value
                        // differs.
                        tv_Settle.setOnClickListener(listenerInAdapter);
                    }
                } else {       //结算状态
                    ll_total_money.setVisibility(View.VISIBLE);
                    tv_Settle.setText("去结算（" + totalCount + ")");
                    mainActivity.getTopbar().setRightText("编辑");
                    if (listenerInAdapter != null) {
                        tv_Settle.setTag(R.id.tag_isDel, false);
                        tv_Settle.setOnClickListener(listenerInAdapter);
                    }
                }
                break;
        }
    }
}
