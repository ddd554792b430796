/*
 * Shows the user's orders as an expandable list: each order is a group and its goods are the
 * children, loaded page by page from the server. onCreateView binds the views, registers a local
 * broadcast receiver, builds the adapter and requests page 0. Each "orderList" response is parsed
 * into MyOrderModel objects and added to myOrderModels, and the adapter is then rebuilt from that
 * list. A cancel click sends a cancellation request; when it succeeds, "action_refrash_unpay" is
 * broadcast, and this fragment's own receiver hears it and reloads page 0. A top pull reloads page
 * 0 and a bottom pull loads nextPageNo, each after a 2-second delay.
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
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayHotResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.interfaces.OrderBtnListener;
import com.calderio.doufushop.model.MyOrderModel;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.myview.swipeview.SwipeRefreshLayout;
import com.calderio.doufushop.myview.swipeview.SwipeRefreshLayoutDirection;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both HTTP callback interfaces report back through this object, and each response is told apart
 * by its method string.
 */
public class OrderUnSendFragment extends Fragment implements HttpArrayHotCallBack, HttpStringCallBack, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Bound by ButterKnife in onCreateView, so it is null until the layout has been bound.
     */
    @BindView(R.id.searchresult_all_listview)
    ExpandableListView searchresultAllList;
    private OrderListActivity orderListActivity;
    /**
     * Holds the orders from every page loaded so far. The click listeners index this list by group
     * position, so it must stay in the same order as the adapter's groups.
     */
    private List<MyOrderModel> myOrderModels = new ArrayList<>();
    private OrderListExpandableAdapter adapter;
    /**
     * Holds only the raw rows of the latest response and is replaced on each one.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Read once in onCreateView, so a token change is only picked up when the view is created
     * again.
     */
    String token = "";
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Page number sent with the next request. When it is 0, a successful response clears the list
     * first.
     */
    private int mPage = 0;
    /**
     * Kept from the previous response when a response has no nextPageNo. While it is still 0, a
     * bottom pull sends the current mPage again.
     */
    private int nextPageNo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_searchresult_all, null);
        // Binding must run before initView, which uses the bound list view.
        ButterKnife.bind(this, view);
        // The adapter built in initView receives this activity, so the cast has to come first. It
        // throws if the host is any other activity.
        orderListActivity = (OrderListActivity) getActivity();
        token = User.getInstence().getToken();

        // Registered before the first request, so a broadcast sent during loading still triggers a
        // reload.
        initBroadcastReceiver();
        initView(view);
        requestOrderList();

        return view;
    }

    private void requestOrderList() {
        // Asks for 20 rows per page. The result comes back to doSuccess(PQYArrayHotResponse) under
        // the method "orderList".
        RequestCenter.getOrderList(mPage, "20", "", token, this);
    }

    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refreshall");
        filter.addAction("action_refrash_unpay");
        SystemUtils.getLocalBroadcastManager(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    private void initView(View view) {

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh_container);
        //设置进度动画的颜色
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeLayout.setSize(1);
        mSwipeLayout.setOnRefreshListener(this);
        // The adapter reports button clicks with a flag. Only flag 0 is handled, and it sends a
        // cancellation for the order id carried on the goods item.
        adapter = new OrderListExpandableAdapter(orderListActivity, new OrderBtnListener() {
            @Override
            public void onClickListener(int flg, MyOrderModel.MyOrderGoods goods) {
                if (flg == 0) {
                    request(0, goods.getOrderId());
                }
            }
        });
        searchresultAllList.setAdapter(adapter);
        searchresultAllList.setGroupIndicator(null);

    }

    private void request(int flg, String id) {
        // The reply arrives in doSuccess(PQYStringResponse) under the method
        // "ucenter/cancellationOrder".
        RequestCenter.cancellationOrder(token, id, this);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions reload from page 0, including the one this fragment sends itself
            // after a cancellation.
            if (action.equals("action_refreshall") || action.equals("action_refrash_unpay")) {
                mPage = 0;
                requestOrderList();
            }
        }
    };

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse response, String method) {
        if ("orderList".equals(method)) {
            if ("200".equals(response.getCode())) {
                dataList = response.getCommonListDate();
                // A missing nextPageNo leaves the earlier value in place.
                if (response.getNextPageNo() != null) {
                    nextPageNo = Integer.parseInt(response.getNextPageNo());
                }

                // The string "true" allows pulls at both ends; any other value allows only the top
                // pull.
                if (response.getNextPage().equals("true")) {
                    mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
                } else {
                    mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
                }
                // A first-page load replaces the list, and later pages append to it. For example,
                // 20 orders on page 0 followed by 5 on the next page gives 25 groups.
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

                    // Each order's goods list becomes that group's children.
                    List<HashMap<String, String>> goods = (List<HashMap<String, String>>) MapUtil.getObjectInMap(dataList.get(i), "dfOrderGoodsList");
                    ArrayList<MyOrderModel.MyOrderGoods> goodList = new ArrayList<>();
                    for (int j = 0; j < goods.size(); j++) {
                        // MyOrderGoods is an inner class, so each goods item is created through
                        // its order object.
                        MyOrderModel.MyOrderGoods good = myOrderModel.new MyOrderGoods();
                        String orderGoodsMoreId = MapUtil.getStringInMap(goods.get(j), "orderId");
                        String goodsCommonid = MapUtil.getStringInMap(goods.get(j), "goodsCommonid");
                        String orderGoodsMoreStoreId = MapUtil.getStringInMap(goods.get(j), "storeId");
                        String orderGoodsMoreBuyerId = MapUtil.getStringInMap(goods.get(j), "buyerId");
                        String orderGoodsMoreGcId = MapUtil.getStringInMap(goods.get(j), "gcId");
                        String orderGoodsMoreGoodsWeight = MapUtil.getStringInMap(goods.get(j), "goodsWeight");
                        String orderGoodsMoreGoodsEvaluation = MapUtil.getStringInMap(goods.get(j), "goodsEvaluation");
                        String goodsState = MapUtil.getStringInMap(goods.get(j), "goodsState");
                        String goodsName = MapUtil.getStringInMap(goods.get(j), "goodsName");
                        String goodsPrice = MapUtil.getStringInMap(goods.get(j), "goodsPrice");
                        String goodsNum = MapUtil.getStringInMap(goods.get(j), "goodsNum");
                        String goodsImage = MapUtil.getStringInMap(goods.get(j), "goodsImage");
                        String goodsComment = MapUtil.getStringInMap(goods.get(j), "goodsComment");
                        String goodsId = MapUtil.getStringInMap(goods.get(j), "goodsId");
                        String goodsSpecValue = MapUtil.getStringInMap(goods.get(j), "goodsSpecValue");

                        good.setOrderId(orderGoodsMoreId);
                        good.setGoodsCommonid(goodsCommonid);
                        good.setStoreId(orderGoodsMoreStoreId);
                        good.setBuyerId(orderGoodsMoreBuyerId);
                        good.setGcId(orderGoodsMoreGcId);
                        good.setGoodsWeight(orderGoodsMoreGoodsWeight);
                        good.setGoodsEvaluation(orderGoodsMoreGoodsEvaluation);
                        good.setGoodsState(goodsState);
                        good.setGoodsName(goodsName);
                        good.setGoodsPrice(goodsPrice);
                        good.setGoodsNum(goodsNum);
                        good.setGoodsImage(goodsImage);
                        good.setGoodsComment(goodsComment);
                        good.setGoodsId(goodsId);
                        good.setGoodsSpecValue(goodsSpecValue);
                        goodList.add(good);
                    }
                    myOrderModel.setGoods(goodList);
                    myOrderModels.add(myOrderModel);
                }
                // Both branches rebuild the adapter from the whole accumulated list. If nothing
                // was parsed on a later page, the adapter keeps what it already shows.
                if (myOrderModels.size() != 0 || mPage == 0) {
                    if (mPage == 0) {
                        adapter.clearData();
                        updateListView();
                    } else {
                        adapter.clearData();
                        updateListView();
                    }
                }
                // Set again on every successful response. Both listeners read myOrderModels when
                // the click happens, not when they are set.
                searchresultAllList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        Intent Intent = new Intent(getActivity(), ShopDetailActivity.class);
                        // Uses the group position directly as an index into myOrderModels.
                        Intent.putExtra("storeId", myOrderModels.get(groupPosition).getStoreId());
                        startActivity(Intent);

                        // Returning true consumes the click, so a group opens the store page
                        // instead of collapsing.
                        return true;
                    }
                });
                searchresultAllList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        Intent Intent = new Intent(getActivity(), ProductDetailsActivity.class);

                        // Passes the clicked goods item's goodsCommonid to the product page.
                        Intent.putExtra("goodsCommonid", myOrderModels.get(groupPosition).getGoods().get(childPosition).getGoodsCommonid());
                        startActivity(Intent);
                        return true;
                    }
                });
            }
        }
        return false;
    }

    private void updateListView() {
        // The adapter is cleared by the caller first, so after this call it holds exactly the
        // contents of myOrderModels.
        adapter.addAllData(myOrderModels);
        adapter.notifyDataSetChanged();
        // Groups are expanded after every rebuild so the goods show without a tap.
        expandAllGroup();
    }

    private void expandAllGroup() {
        if (myOrderModels != null) {
            // The loop is bounded by the adapter's group count, which matches myOrderModels after
            // updateListView.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                searchresultAllList.expandGroup(i);
            }
        }
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        if ("ucenter/cancellationOrder".equals(method)) {
            if ("200".equals(response.getCode())) {
                // Shown only when the server returns code "200".
                ToastUtil.getInstance().toastInCenter(getActivity(), "取消订单成功");
                // The receiver registered in initBroadcastReceiver catches this and reloads page
                // 0.
                SystemUtils.getLocalBroadcastManager(getActivity()).sendBroadcast(new Intent("action_refrash_unpay"));
            }
        }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // The failure branch runs only for order-list requests.
        if ("orderList".equals(method) && mPage == 0) {
            // A failed first-page request empties the orders and the adapter; a failed later
            // page keeps the pages already loaded.
            myOrderModels.clear();
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            // The Handler is tied to the looper of the calling thread. The request goes out after
            // 2000 ms, and the spinner stops as soon as the request is sent, not when the response
            // arrives.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPage = 0;
                    requestOrderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);
        } else if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If nextPageNo is still 0, mPage is left unchanged and the same page is
                    // requested again.
                    if (nextPageNo != 0) {
                        mPage = nextPageNo;
                    }
                    requestOrderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so the receiver stops sending reloads to this
        // fragment once it is destroyed.
        SystemUtils.getLocalBroadcastManager(getContext()).unregisterReceiver(broadcastReceiver);
    }


}
