/*
 * Shows orders as an expandable list, with one group per store order and its goods as children,
 * and lets the user confirm receipt of an order. requestOrderList asks RequestCenter for page
 * mPage, with this fragment as the callback. doSuccess turns each returned map into a
 * MyOrderModel, appends it to myOrderModels and refills the adapter from that whole list. mPage is
 * the shared cursor: page 0 drops what was loaded, and a pull-up sets it to the nextPageNo from
 * the last response. A pull-down, a successful confirmation and either of the two local broadcasts
 * all reset it to page 0 and reload.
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

public class OrderUnReceiveFragment extends Fragment implements HttpArrayHotCallBack, SwipeRefreshLayout.OnRefreshListener, HttpStringCallBack
{
    private OrderListExpandableAdapter adapter;
    /**
     * Holds every loaded page in the order the pages arrived. The adapter is refilled from it and
     * both click listeners index into it by position, so it must stay in step with the adapter.
     */
    private List<MyOrderModel> myOrderModels = new ArrayList<>();
    @BindView(R.id.searchresult_all_listview)
    ExpandableListView searchresultAllList;
    /**
     * Holds the raw rows of the most recent page only, and is replaced on each successful
     * response.
     */
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Read once in onCreateView and reused for every list request. The confirm call reads the
     * token from User again instead.
     */
    String token = "";
    private OrderListActivity orderListActivity;
    private int mPage = 0;//表示下一次要请求的页数
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * The page number reported by the last response. It stays 0 until a response carries one, and
     * keeps its old value when a later response has none.
     */
    private int nextPageNo;

    /**
     * Rebuilds the list from page 0. "action_refrash_unrece" is also sent by this
     * fragment after a confirmed receipt, so that broadcast reaches this receiver too.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Only these two actions are registered in initBroadcastReceiver, so either one
            // triggers a full reload from page 0.
            if (action.equals("action_refreshall") || action.equals("action_refrash_unrece"))
            {
                adapter.clearData();
                mPage = 0;
                requestOrderList();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_searchresult_all, null);
        ButterKnife.bind(this, rootView);
        // Must run before initView, which hands this activity to the adapter. The cast fails if
        // any other activity hosts the fragment.
        orderListActivity = (OrderListActivity) getActivity();
        token = User.getInstence().getToken();
        initBroadcastReceiver();
        initView(rootView);
        // First load. mPage is still 0 here, so the response replaces the list rather than
        // appending to it.
        requestOrderList();
        return rootView;
    }

    private void initBroadcastReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refreshall");
        filter.addAction("action_refrash_unrece");
        SystemUtils.getLocalBroadcastManager(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    private void requestOrderList()
    {
        // Every list request goes through here, so the page sent is whatever mPage holds at call
        // time. The handlers only process list results reported under the method name "orderList".
        RequestCenter.getOrderList(mPage, "30", "", token, this);
    }

    private void initView(View view)
    {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh_container);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        mSwipeLayout.setSize(1);
        mSwipeLayout.setOnRefreshListener(this);
        adapter = new OrderListExpandableAdapter(orderListActivity, new OrderBtnListener()
        {
            @Override
            public void onClickListener(int flg, MyOrderModel.MyOrderGoods goods)
            {
                // Only flag 1 leads to a request; any other flag from the adapter is ignored here.
                if (flg == 1)
                    request(1, goods.getOrderId()); // 我的订单 确认收货
            }
        });
        searchresultAllList.setAdapter(adapter);
        searchresultAllList.setGroupIndicator(null);
    }

    private void request(int flg, String id)
    {
        // Sends the order id of the clicked goods row. The result comes back to
        // doSuccess(PQYStringResponse) or doOkHttpFailure.
        RequestCenter.confirmGoods(User.getInstence().getToken(), id, this);
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse response, String method)
    {
        if ("orderList".equals(method))
        {
            // A response with any other code changes nothing: the models, adapter, swipe direction
            // and listeners stay as they were.
            if ("200".equals(response.getCode()))
            {
                dataList = response.getCommonListDate();
                if (response.getNextPageNo() != null)
                {
                    nextPageNo = Integer.parseInt(response.getNextPageNo());
                }
                // When a further page exists, pull-up is enabled as well as pull-down; otherwise
                // only pull-down is allowed.
                if (response.getNextPage().equals("true"))
                {
                    mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
                }
                else
                {
                    mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
                }
                // A first page starts the accumulation over, and later pages are appended below
                // it. For example, page 0 with 5 rows and then page 1 with 3 rows leaves 8 models.
                if (mPage == 0)
                {
                    myOrderModels.clear();
                }

                for (int i = 0; i < dataList.size(); i++)
                {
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

                    // Goods come as a list of string maps under "dfOrderGoodsList", and each one
                    // becomes a child row of this order's group.
                    List<HashMap<String, String>> goods = (List<HashMap<String, String>>) MapUtil.getObjectInMap(dataList.get(i), "dfOrderGoodsList");
                    ArrayList<MyOrderModel.MyOrderGoods> goodList = new ArrayList<>();
                    for (int j = 0; j < goods.size(); j++)
                    {
                        // MyOrderGoods is an inner class, so each item is created through the
                        // order instance that owns it.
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
                // Both branches clear the adapter and refill it from the whole accumulated list,
                // so the adapter always mirrors myOrderModels. An empty first page empties the
                // adapter too.
                if (myOrderModels.size() != 0 || mPage == 0)
                {
                    if (mPage == 0)
                    {
                        adapter.clearData();
                        updateListView();
                    }
                    else
                    {
                        adapter.clearData();
                        updateListView();
                    }
                }
                //分组列表点击事件
                searchresultAllList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
                {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                    {
                        Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                        // The group position maps directly onto myOrderModels because the adapter
                        // is refilled from that same list.
                        intent.putExtra("storeId", myOrderModels.get(groupPosition).getStoreId());
                        startActivity(intent);
                        return true;
                    }
                });
                //子列表的事件点击
                searchresultAllList.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
                {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
                    {
                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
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
    public boolean doSuccess(PQYStringResponse response, String method)
    {
        if ("ucenter/confirmationGoods".equals(method))
        {
            if ("200".equals(response.getCode()))
            {
                // This broadcast also reaches this fragment's own receiver, which clears the
                // adapter and requests page 0. Together with the request below, page 0 is
                // therefore asked for twice.
                SystemUtils.getLocalBroadcastManager(getActivity()).sendBroadcast(new Intent("action_refrash_unrece"));
                ToastUtil.getInstance().toastInCenter(getActivity(), "确认收货成功");
                // Resets the cursor so the reload replaces the loaded pages instead of appending
                // to them.
                mPage = 0;
                requestOrderList();
            }
        }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method)
    {
        if ("orderList".equals(method) && mPage == 0)
        {
            // A failed first-page request empties both the models and the adapter's list; a
            // failed later page keeps the pages already loaded.
            myOrderModels.clear();
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        else if ("ucenter/confirmationGoods".equals(method))
        {
            // A failed confirmation changed no order, so the list is kept as shown.
        }
        if (OkHttpManager.CONNECT_BUT_DATA_FAIL.equals(msg))
        {
        }
        // Returns true for every failure, whereas both doSuccess methods return false.
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method)
    {
        // Returns false for every result and method.
        return false;
    }

    private void updateListView()
    {
        // Always called right after adapter.clearData(), so the adapter ends up holding exactly
        // myOrderModels.
        adapter.addAllData(myOrderModels);
        adapter.notifyDataSetChanged();
        // Expanding after notifyDataSetChanged means the group count reflects the refilled data.
        expandAllGroup();
    }

    /**
     * 默认展开所有的组
     */
    private void expandAllGroup()
    {
        if (myOrderModels != null)
        {
            // Loops over the adapter's groups rather than over myOrderModels, so it expands
            // exactly the groups the list shows.
            for (int i = 0; i < adapter.getGroupCount(); i++)
            {
                searchresultAllList.expandGroup(i);
            }
        }
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction)
    {
        if (direction == SwipeRefreshLayoutDirection.TOP)
        {
            // The request runs 2000 ms after the pull, and the spinner is stopped in the same
            // runnable that issues it.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mPage = 0;
                    requestOrderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);
        }
        else if (direction == SwipeRefreshLayoutDirection.BOTTOM)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Moves to the page number from the last response; while nextPageNo is 0, the
                    // current mPage is requested again. For example, if page 0 reported nextPageNo
                    // 1, a pull-up requests page 1 and its rows are appended.
                    if (nextPageNo != 0)
                        mPage = nextPageNo;
                    requestOrderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the receiver stops getting refresh
        // broadcasts once the fragment is destroyed.
        SystemUtils.getLocalBroadcastManager(getContext()).unregisterReceiver(broadcastReceiver);
    }
}
