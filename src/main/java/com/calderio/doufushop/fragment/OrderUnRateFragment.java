/*
 * Shows the orders returned by the server as an expandable list, with one group per order and that
 * order's goods as its children. onCreateView binds the views, reads the session token, registers
 * a local broadcast receiver and requests page mPage. The reply arrives in doSuccess, which turns
 * each order map into a MyOrderModel, adds it to myOrderModels and refills the adapter from that
 * list. A pull-down swipe and the broadcasts set mPage to 0 for a full reload, while a pull-up
 * swipe moves mPage to the server's nextPageNo so the next reply is appended. The receiver is
 * registered in onCreateView and unregistered in onDestroy.
 */
package com.calderio.doufushop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.adapter.OrderListExpandableAdapter;
import com.calderio.doufushop.http.OkHttpManager;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayHotResponse;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.MyOrderModel;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.swipeview.SwipeRefreshLayout;
import com.calderio.doufushop.myview.swipeview.SwipeRefreshLayoutDirection;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own callback for both response types and its own refresh listener, so every
 * server reply and swipe gesture lands in this one object.
 */
public class OrderUnRateFragment extends Fragment implements HttpArrayHotCallBack, HttpCallBack, SwipeRefreshLayout.OnRefreshListener {
    private OrderListExpandableAdapter adapter;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Next page number reported by the server; it stays 0 until a reply carries nextPageNo, and
     * onRefresh copies it into mPage only on a pull-up swipe.
     */
    private int nextPageNo;
    private OrderListActivity orderListActivity;
    @BindView(R.id.searchresult_all_listview)
    ExpandableListView searchresultAllList;
    /**
     * Orders loaded so far across all pages; the adapter is refilled from this list and the click
     * listeners index into it by group position, so its order must match the adapter's groups.
     */
    private List<MyOrderModel> myOrderModels = new ArrayList<>();
    /**
     * Raw order maps from the latest reply only; each successful orderList reply replaces it.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Session token read once in onCreateView and sent with every order-list request.
     */
    String token = "";
    /**
     * Page sent with the next request; 0 means a fresh load, and the reply to it clears
     * myOrderModels.
     */
    private int mPage = 0;



    /**
     * Reloads the list when any of the three actions registered in initBroadcastReceiver arrives.
     * It reloads from page 0.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_refresh_unrate") || action.equals("action_refreshall") || action.equals("action_refrash_unrece")) {
                mPage = 0;
                requestOrderList();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_searchresult_all, null);
        ButterKnife.bind(this, view);
        // The activity is needed by initView to build the adapter, and initView must run before
        // requestOrderList because doSuccess writes to mSwipeLayout and adapter.
        orderListActivity = (OrderListActivity) getActivity();
        token = User.getInstence().getToken();
        initBroadcastReceiver();
        initView(view);
        requestOrderList();
        return view;
    }

    private void requestOrderList() {
        // mPage selects the page, the other two string arguments are fixed, and this fragment
        // receives the reply as the callback.
        RequestCenter.getOrderList(mPage, "40","0", token, this);
    }

    private void initView(View
                                  searchResultView) {
        mSwipeLayout = (SwipeRefreshLayout)
                searchResultView.
                        findViewById(R.id
                                        .swipeRefresh_container);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeLayout.setSize(1);
        // Swipes go to onRefresh, which picks between reload and load-more by direction.
        mSwipeLayout.setOnRefreshListener(this);

        adapter = new OrderListExpandableAdapter(orderListActivity);
        searchresultAllList.setAdapter(adapter);
        // Hides the default group arrow; expandAllGroup opens the groups in code instead.
        searchresultAllList.setGroupIndicator(null);


    }

    @Override
    public boolean httpCallBackPreFilter(String result, String requestMark) {
        return false;
    }


    @Override
    public boolean doSuccess(PQYArrayHotResponse result, String requestMark) {
        // Only the orderList reply with server code string 200 is handled; any other reply leaves
        // the list as it is.
        if ("orderList".equals(requestMark)) {
            if ("200".equals(result.getCode())) {
                dataList = result.getCommonListDate();
                // When the reply omits nextPageNo, the previous value is kept.
                if (result.getNextPageNo() != null)
                    nextPageNo = Integer.parseInt(result.getNextPageNo());
                // Pull-up for more is allowed only while the server reports another page;
                // otherwise only the pull-down reload is left.
                if (result.getNextPage().equals("true")) {
                    mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
                } else {
                    mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
                }
                // A page-0 reply replaces the list and any other page is appended. Example: page 0
                // brings 5 orders and nextPageNo 1; a pull-up requests page 1, its 3 orders are
                // appended, and myOrderModels then holds 8.
                if (mPage == 0) {
                    myOrderModels.clear();
                }
                for (int i = 0; i < dataList.size(); i++) {
                    MyOrderModel myOrderModel = new MyOrderModel();
                    String orderSn = MapUtil.getStringInObjectMap(dataList.get(i), "orderSn");
                    String orderState = MapUtil.getStringInObjectMap(dataList.get(i), "orderState");
                    String orderGoodsNum = MapUtil.getStringInObjectMap(dataList.get(i), "orderGoodsNum");
                    String goodsAmount = MapUtil.getStringInObjectMap(dataList.get(i), "goodsAmount");
                    String shippingFee = MapUtil.getStringInObjectMap(dataList.get(i), "shippingFee");
                    String evaluationState = MapUtil.getStringInObjectMap(dataList.get(i), "evaluationState");
                    String orderId = MapUtil.getStringInObjectMap(dataList.get(i), "orderId");
                    String orderAmount = MapUtil.getStringInObjectMap(dataList.get(i), "orderAmount");
                    String storeId = MapUtil.getStringInObjectMap(dataList.get(i), "storeId");
                    String storeName = MapUtil.getStringInObjectMap(dataList.get(i), "storeName");
                    myOrderModel.setOrderAmount(orderAmount);
                    myOrderModel.setOrderId(orderId);
                    myOrderModel.setOrderSn(orderSn);
                    myOrderModel.setOrderState(orderState);
                    myOrderModel.setOderGoodsNum(orderGoodsNum);
                    myOrderModel.setGoodsAmount(goodsAmount);
                    myOrderModel.setEvaluationState(evaluationState);
                    myOrderModel.setShippingFee(shippingFee);
                    myOrderModel.setStoreId(storeId);
                    myOrderModel.setStoreName(storeName);
                    // Each order carries its goods as a list of string maps under
                    // dfOrderGoodsList; each map becomes a MyOrderGoods.
                    List<HashMap<String, String>> goods = (List) MapUtil.getObjectInMap(dataList.get(i), "dfOrderGoodsList");
                    ArrayList<MyOrderModel.MyOrderGoods> goodList = new ArrayList<>();
                    for (int j = 0; j < goods.size(); j++) {
                        // The inner-class creation syntax ties each goods item to its enclosing
                        // order object.
                        MyOrderModel.MyOrderGoods good = myOrderModel.new MyOrderGoods();
                        good.setOrderId(MapUtil.getStringInMap(goods.get(j), "orderId"));
                        good.setGoodsCommonid(MapUtil.getStringInMap(goods.get(j), "goodsCommonid"));
                        good.setStoreId(MapUtil.getStringInMap(goods.get(j), "storeId"));
                        good.setBuyerId(MapUtil.getStringInMap(goods.get(j), "buyerId"));
                        good.setGcId(MapUtil.getStringInMap(goods.get(j), "gcId"));
                        good.setGoodsWeight(MapUtil.getStringInMap(goods.get(j), "goodsWeight"));
                        good.setGoodsEvaluation(MapUtil.getStringInMap(goods.get(j), "goodsEvaluation"));
                        good.setGoodsState(MapUtil.getStringInMap(goods.get(j), "goodsState"));
                        good.setGoodsName(MapUtil.getStringInMap(goods.get(j), "goodsName"));
                        good.setGoodsPrice(MapUtil.getStringInMap(goods.get(j), "goodsPrice"));
                        good.setGoodsNum(MapUtil.getStringInMap(goods.get(j), "goodsNum"));
                        good.setGoodsImage(MapUtil.getStringInMap(goods.get(j), "goodsImage"));
                        good.setGoodsComment(MapUtil.getStringInMap(goods.get(j), "goodsComment"));
                        good.setGoodsId(MapUtil.getStringInMap(goods.get(j), "goodsId"));
                        good.setGoodsSpecValue(MapUtil.getStringInMap(goods.get(j), "goodsSpecValue"));
                        goodList.add(good);
                    }
                    myOrderModel.setGoods(goodList);
                    myOrderModels.add(myOrderModel);
                }


                LogGloble.e("myOrderModels.size==", "" + myOrderModels.size());
                // The redraw is skipped only when a later page leaves the list empty. Both
                // branches clear the adapter and refill it with all of myOrderModels, so appending
                // pages does not duplicate groups in the adapter.
                if (myOrderModels.size() != 0 || mPage == 0) {
                    if (mPage == 0) {
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        updateListView();
                    } else {
                        adapter.clearData();
                        updateListView();
                        adapter.notifyDataSetChanged();
                    }
                }
                // The listeners are set again on every successful reply; they read myOrderModels
                // at click time, so a group position maps to the order at that index.
                searchresultAllList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {

                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        intent.putExtra("storeId", myOrderModels.get(groupPosition).getStoreId());
                        startActivity(intent);
                        // Returning true consumes the click, so tapping a group opens the shop
                        // instead of collapsing or expanding the group.
                        return true;
                    }
                });
                searchresultAllList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                        // The child position indexes that order's goods list, matching the way the
                        // adapter was filled.
                        intent.putExtra("goodsCommonid", myOrderModels.get(groupPosition).getGoods().get(childPosition).getGoodsCommonid());
                        startActivity(intent);
                        return true;
                    }
                });
            }
        }

        return false;
    }

    @Override
    public boolean doSuccess(PQYResponse result, String requestMark) {
        // A successful cancellation only redraws the adapter with its current data; no orders are
        // reloaded here.
        if ("ucenter/cancellationOrder".equals(requestMark)) {
            if ("200".equals(result.getCode())) {
                adapter.notifyDataSetChanged();
            }
        }
        return false;

    }

    @Override
    public boolean doOkHttpFailure(String errorMsg, String requestMark) {
        if (OkHttpManager.CONNECT_BUT_DATA_FAIL.equals(errorMsg)) {
        }
        // Returns true for every failure message.
        return true;
    }

    private void updateListView() {
        // Callers clear the adapter first and then pass the whole accumulated list.
        adapter.addAllData(myOrderModels);
        adapter.notifyDataSetChanged();
        // Expansion runs after the data is added so that getGroupCount counts the new orders.
        expandAllGroup();
    }

    private void expandAllGroup() {
        if (myOrderModels != null) {
            // Loops over the adapter's group count, which equals myOrderModels.size() once
            // updateListView has filled the adapter.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                searchresultAllList.expandGroup(i);
            }
        }
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // Both directions wait 2000 ms before requesting, and the spinner stops when the request
        // is sent, not when the reply arrives.
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reload from the first page; its reply clears myOrderModels.
                    mPage = 0;
                    requestOrderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);
        } else if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If no reply has reported a next page yet, mPage keeps its current value.
                    if (nextPageNo != 0) {
                        mPage = nextPageNo;
                    }
                    requestOrderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);
        }
    }

    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refreshall");
        intentFilter.addAction("action_refresh_unrate");
        intentFilter.addAction("action_refrash_unrece");
        // Registered through the manager returned by SystemUtils; onDestroy unregisters the same
        // receiver object from it.
        SystemUtils.getLocalBroadcastManager(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initBroadcastReceiver, so broadcasts stop calling
        // requestOrderList once the fragment is destroyed.
        SystemUtils.getLocalBroadcastManager(getContext()).unregisterReceiver(broadcastReceiver);
    }
}
