/*
 * Loads a paged order list with the token held by User, turns each returned order map and its
 * goods maps into MyOrderModel objects, and shows them in an ExpandableListView whose groups stay
 * expanded. mPage, nextPageNo and myOrderModels are shared by the request, both response
 * callbacks, the swipe handler and a local broadcast receiver: a page of 0 replaces the list, and
 * any other page appends to it. Cancelling from a row sends a request whose success broadcasts an
 * action that this same receiver turns into a reload from page 0.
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
 * Array responses, such as the order list, arrive in one doSuccess and string responses, such as
 * cancellation, arrive in the other.
 */
public class OrderUnPayFragment extends Fragment implements HttpArrayHotCallBack, HttpStringCallBack, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled by ButterKnife.bind in onCreateView and null before it, so initView must run after
     * binding.
     */
    @BindView(R.id.searchresult_all_listview)
    ExpandableListView searchresultAllList;
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Orders from every page loaded so far, in adapter order; the click listeners index it by
     * group position, so it must stay in step with the adapter.
     */
    private List<MyOrderModel> myOrderModels = new ArrayList<MyOrderModel>();
    private OrderListExpandableAdapter adapter;
    private OrderListActivity orderListActivity;
    /**
     * Raw maps from the latest order-list response, replaced on each success.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();
    /**
     * Empty until onCreateView reads it from User; every request sends it.
     */
    String token = "";
    /**
     * Next page number from the latest response; it stays 0 until a response carries one, and
     * pull-up only moves mPage when it is nonzero.
     */
    private int nextPageNo;
    /**
     * Page sent with the next request; 0 makes the next successful response replace myOrderModels
     * instead of appending to it.
     */
    private int mPage = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_searchresult_all, null);
        ButterKnife.bind(this, v);
        // The adapter is built with this activity, so the cast throws ClassCastException if the
        // fragment is hosted by any other activity.
        orderListActivity = (OrderListActivity) getActivity();
        token = User.getInstence().getToken();
        initBroadcastReceiver();
        initView(v);
        // Initial load with mPage still 0.
        requestOrderList();
        return v;
    }

    private void requestOrderList() {
        // The array doSuccess acts only on responses tagged "orderList" with code "200".
        RequestCenter.getOrderList(mPage, "10", "", token, this);
    }

    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refreshall");
        intentFilter.addAction("action_refrash_after");
        intentFilter.addAction("action_refrash_unpay");
        intentFilter.addAction("action_reash_orderdetail");
        // Registered on the local broadcast manager and removed in onDestroy.
        SystemUtils.getLocalBroadcastManager(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initView(View v) {
        mSwipeLayout = ((SwipeRefreshLayout) v.findViewById(R.id.swipeRefresh_container));
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeLayout.setSize(1);
        mSwipeLayout.setOnRefreshListener(this);
        // Buttons report a flag and the goods item; only flag 0 is handled, and it cancels the
        // order that item belongs to.
        adapter = new OrderListExpandableAdapter(orderListActivity, new OrderBtnListener() {
            @Override
            public void onClickListener(int flg, final MyOrderModel.MyOrderGoods goods) {
                if (flg == 0) {
                    request(0, goods.getOrderId());
                }
            }
        });
        searchresultAllList.setAdapter(adapter);
        // Hides the expand arrow, since expandAllGroup opens every group after each load.
        searchresultAllList.setGroupIndicator(null);
    }
    /**
     * Sends a cancellation for the given order id; the answer reaches the string doSuccess.
     */
    private void request(final int flg, final String id) {
        RequestCenter.cancellationOrder(token, id, this);
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse response, String requestTag) {
        // Any other tag or code leaves all state unchanged and simply returns false.
        if ("orderList".equals(requestTag) && "200".equals(response.getCode())) {
            dataList = response.getCommonListDate();
            // When the field is absent, nextPageNo keeps its previous value.
            if (response.getNextPageNo() != null) {
                nextPageNo = Integer.parseInt(response.getNextPageNo());
            }
            // "true" lets the user pull from both edges so pull-up can load more; any other value
            // allows pull-down only.
            if (response.getNextPage().equals("true")) {
                mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
            } else {
                mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
            }
            // Only page 0 starts from an empty list; with mPage 2, for example, the new orders are
            // appended after those from pages 0 and 1.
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
                // Each order's goods are nested maps under "dfOrderGoodsList"; each becomes a
                // MyOrderGoods in the same order.
                List<HashMap<String, String>> goods = (List<HashMap<String, String>>) MapUtil.getObjectInMap(dataList.get(i), "dfOrderGoodsList");
                ArrayList<MyOrderModel.MyOrderGoods> goodList = new ArrayList<MyOrderModel.MyOrderGoods>();
                for (int j = 0; j < goods.size(); j++) {
                    // MyOrderGoods is an inner class, so it needs the enclosing MyOrderModel
                    // instance.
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
            // Both branches clear the adapter and refill it from the whole of myOrderModels, so
            // after a later page the adapter holds every accumulated order, not just the new page.
            if (mPage == 0) {
                adapter.clearData();
                updateListView();
            } else {
                adapter.clearData();
                updateListView();
            }
            // Set again on each successful load; the listeners read myOrderModels at click time,
            // and returning true consumes the tap, so a group tap opens the store instead of
            // collapsing the group.
            searchresultAllList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("storeId", myOrderModels.get(groupPosition).getStoreId());
                    startActivity(intent);
                    return true;
                }
            });
            // A goods row opens product details for that item's goodsCommonid.
            searchresultAllList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("goodsCommonid", myOrderModels.get(groupPosition).getGoods().get(childPosition).getGoodsCommonid());
                    startActivity(intent);
                    return true;
                }
            });
        }

        return false;
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String requestTag) {
        // The broadcast reaches this fragment's receiver, which reloads from page 0 so the
        // cancelled order's new state is fetched again.
        if ("ucenter/cancellationOrder".equals(requestTag) && "200".equals(response.getCode())) {
            ToastUtil.getInstance().toastInCenter(getActivity(), "取消订单成功");
            SystemUtils.getLocalBroadcastManager(getActivity()).sendBroadcast(new Intent("action_refrash_unpay"));
        }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String errorMsg, String reqeustTag) {
        // A failed first-page request empties the fragment's orders rather than leaving stale ones;
        // a failed later page keeps the orders already loaded.
        if ("orderList".equals(reqeustTag) && mPage == 0) {
            // Clearing both the model list and the adapter keeps the click listeners' indexes in
            // step with what is shown.
            myOrderModels.clear();
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        if (OkHttpManager.CONNECT_BUT_DATA_FAIL.equals(errorMsg)) {

        }
        // Unlike both doSuccess methods, this one returns true.
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String requestTag) {
        return false;
    }

    /**
     * 更新ListView
     */
    private void updateListView() {
        // Appends without clearing, so each caller empties the adapter first.
        adapter.addAllData(myOrderModels);
        adapter.notifyDataSetChanged();
        expandAllGroup();
    }

    /**
     * 展开所有组
     */
    private void expandAllGroup() {
        // Loops over the adapter's group count after notifyDataSetChanged, so it covers the groups
        // just added.
        if (myOrderModels != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                searchresultAllList.expandGroup(i);
            }
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The same four actions registered in initBroadcastReceiver, all handled the same way.
            if (action.equals("action_refreshall")
                    || action.equals("action_refrash_unpay")
                    || action.equals("action_refrash_after")
                    || action.equals("action_reash_orderdetail")) {
                // This reloads from the first page.
                adapter.clearData();
                // myOrderModels itself is only cleared once the page-0 response arrives; the
                // adapter is emptied at once.
                mPage = 0;
                requestOrderList();
            }
        }
    };

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            // The request goes out after a 2000 ms delay, and the refresh spinner is turned off as
            // soon as it is sent, not when the response arrives.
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
                    // Before any response has supplied a next page number, mPage stays unchanged
                    // and the same page is requested again.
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
        // Matches the registration made in initBroadcastReceiver, so no broadcast reaches this
        // fragment after it is destroyed.
        SystemUtils.getLocalBroadcastManager(getContext()).unregisterReceiver(broadcastReceiver);
    }
}
