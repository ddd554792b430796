/*
 * Shows the user's whole order list as an expandable list, with one group per order (store name,
 * totals) and that order's goods as child rows, fetched page by page through
 * RequestCenter.getOrderList. mPage picks the page sent: onResume, a pull-down and any of five
 * local refresh broadcasts set it to 0, which starts a fresh list, while a pull-up moves it to the
 * next page number the server last reported. The orderList success callback turns the response
 * maps into MyOrderModel objects, collects them in myOrderModels and rebuilds the adapter from
 * that list. The adapter's cancel and confirm-receipt buttons send requests whose success
 * broadcasts an action this fragment's own receiver also handles, so the list reloads from page 0.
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
 * 所有订单
 */

public class OrderAllFragment extends Fragment implements HttpArrayHotCallBack, SwipeRefreshLayout.OnRefreshListener, HttpStringCallBack {
    private OrderListExpandableAdapter adapter;
    private OrderListActivity orderListActivity;
    /**
     * Orders from every page loaded since the last reset to page 0, in display order; the click
     * listeners index it by group and child position, so it must match the adapter's data.
     */
    private List<MyOrderModel> myOrderModels = new ArrayList<>();
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Raw order maps of the most recent response page only; each successful orderList response
     * replaces it.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    @BindView(R.id.searchresult_all_listview)
    ExpandableListView searchresultAllList;
    String token = "";
    /**
     * Page number sent with the next list request; 0 means first page and makes the next success
     * clear myOrderModels.
     */
    private int mPage = 0;
    /**
     * Next page number last reported by the server; it keeps its old value when a response omits
     * it, and 0 means none has been reported yet.
     */
    private int nextPageNo = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_searchresult_all, null);
        ButterKnife.bind(this, view);
        // The cast requires the host activity to be an OrderListActivity, otherwise a
        // ClassCastException is thrown here.
        orderListActivity = (OrderListActivity) getActivity();
        // The token is read once per view creation and reused by every later request from this
        // fragment.
        token = User.getInstence().getToken();
        initBrocastRecever();
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0.
        mPage = 0;
        requestOrderList();
    }

    private void requestOrderList() {
        RequestCenter.getOrderList(mPage, "", "", token, this);
    }

    private void initView(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh_container);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeLayout.setSize(1);
        mSwipeLayout.setOnRefreshListener(this);
        // Flag 0 from the adapter means cancel the order and 1 means confirm receipt; any other
        // flag is ignored.
        adapter = new OrderListExpandableAdapter(orderListActivity, new OrderBtnListener() {
            @Override
            public void onClickListener(int flg, MyOrderModel.MyOrderGoods goods) {
                if (flg == 0) {
                    request(0, goods.getOrderId());
                } else if (flg == 1) {
                    request(1, goods.getOrderId());
                }
            }
        });
        searchresultAllList.setAdapter(adapter);
        searchresultAllList.setGroupIndicator(null);
    }

    /**
     * Both endpoints pass this fragment as callback, so their results arrive in the
     * PQYStringResponse overload of doSuccess.
     */
    private void request(int flg, String id) {
        if (flg == 0) {
            RequestCenter.cancellationOrder(token, id, this);

        } else if (flg == 1) {
            RequestCenter.confirmGoods(token, id, this);
        }
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse response, String method) {
        // Only a successful orderList reply is handled; other methods or codes leave the list and
        // adapter unchanged.
        if ("orderList".equals(method) && "200".equals(response.getCode())) {
            dataList = response.getCommonListDate();
            if (response.getNextPageNo() != null) {
                // The page number arrives as a string and is parsed into an int.
                nextPageNo = Integer.parseInt(response.getNextPageNo());
            }
            // Pull-up is only offered while the server reports "true" for a next page; otherwise
            // only pull-down refresh stays available.
            if (response.getNextPage().equals("true")) {
                mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
            } else {
                mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
            }

            // Page 0 starts a fresh list. Any other page appends its orders to what earlier pages
            // loaded, so myOrderModels grows across pull-ups until a pull-down, a resume or a
            // refresh broadcast resets mPage to 0.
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
                // Each order map carries its goods as a list of string maps, which become the
                // child rows of that order's group.
                List<HashMap<String, String>> goods = (List<HashMap<String, String>>) MapUtil.getObjectInMap(dataList.get(i), "dfOrderGoodsList");
                ArrayList<MyOrderModel.MyOrderGoods> goodList = new ArrayList<MyOrderModel.MyOrderGoods>();

                for (int j = 0; j < goods.size(); j++) {
                    // MyOrderGoods is an inner class, so each goods item is created through its
                    // owning order instance.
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

            // Both branches give the same result: the adapter is rebuilt from the full accumulated
            // list, so after page 2 loads it holds the orders of pages 0 through 2.
            if (mPage == 0) {
                adapter.clearData();
                adapter.addAllData(myOrderModels);
                adapter.notifyDataSetChanged();
                // Groups are re-expanded after every rebuild so each order's goods stay visible.
                expandAllGroup();
            } else {
                adapter.clearData();
                adapter.addAllData(myOrderModels);
                adapter.notifyDataSetChanged();
                expandAllGroup();
            }

            // Listeners are set again on each success; tapping an order header opens that store's
            // detail page, and returning true consumes the tap so the group does not collapse.
            searchresultAllList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);

                    intent.putExtra("storeId", myOrderModels.get(groupPosition).getStoreId());

                    startActivity(intent);
                    return true;
                }
            });

            // Tapping a goods row opens the product detail page keyed by that item's
            // goodsCommonid.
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
    public boolean doSuccess(PQYStringResponse response, String method) {
        // The method string tells which action finished; for example a cancel shows a toast and
        // broadcasts action_refreshall, which the receiver below turns into a reload of page 0.
        if ("ucenter/cancellationOrder".equals(method)) {
            ToastUtil.getInstance().toastInCenter(getActivity(), "取消订单成功");
            SystemUtils.getLocalBroadcastManager(getContext()).sendBroadcast(new Intent("action_refreshall"));
        } else if ("ucenter/confirmationGoods".equals(method)) {
            ToastUtil.getInstance().toastInCenter(getActivity(), "确认收货成功");
            // Confirm receipt broadcasts action_refrash_unrece, which is also in this fragment's
            // filter, so this list reloads as well.
            SystemUtils.getLocalBroadcastManager(getContext()).sendBroadcast(new Intent("action_refrash_unrece"));
        }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // Failures change nothing on screen; the list keeps whatever it showed before.
        if (OkHttpManager.CONNECT_BUT_DATA_FAIL.equals(msg)) {
        }
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * Groups are expanded by the adapter's group count, which matches myOrderModels because the
     * adapter is always filled from that list.
     */
    private void expandAllGroup() {
        if (myOrderModels != null) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                searchresultAllList.expandGroup(i);
            }
        }
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // Both directions wait 2000 ms on the main thread before requesting, and the spinner is
        // stopped as soon as the request is sent, not when the response arrives.
        if (direction == SwipeRefreshLayoutDirection.TOP) {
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
                    // If the server last reported page 2, mPage becomes 2 and page 2 is appended
                    // to the list; if no page number has been reported, mPage keeps its current
                    // value.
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
        // Matches the registration made in onCreateView through the same local broadcast manager.
        SystemUtils.getLocalBroadcastManager(getContext()).unregisterReceiver(broadcastReceiver);
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any of these five actions resets to page 0 and reloads, so changes made by cancel,
            // confirm or other order lists show up here too.
            if (action.equals("action_refreshall") || action.equals("action_refresh_unrate") || action.equals("action_refrash_unrece") || action.equals("action_refrash_unpay") || action.equals("action_refrash_after")) {
                mPage = 0;
                requestOrderList();
            }
        }
    };

    private void initBrocastRecever() {
        // The filter lists the same five actions the receiver checks, so only those broadcasts
        // reach onReceive.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refreshall");
        filter.addAction("action_refresh_unrate");
        filter.addAction("action_refrash_unrece");
        filter.addAction("action_refrash_unpay");
        filter.addAction("action_refrash_after");
        SystemUtils.getLocalBroadcastManager(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

}
