/*
 * Lists after-sale refund items for the signed-in user in a swipe list that refreshes from the top
 * and loads more from the bottom. onCreateView reads the token, registers a local broadcast
 * receiver and requests page 0 through RequestCenter, with this fragment as the callback.
 * doSuccess reads the next page start and hasNext from the result, builds RefundModel rows, and
 * either replaces or appends them in the adapter depending on mPage. Swipes, after a two-second
 * delay, and the two broadcast actions all reset or advance mPage and call requestMyorderList
 * again. The receiver is unregistered in onDestroy.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.RefundDetailActivity;
import com.calderio.doufushop.adapter.RefundListViewAdapter;
import com.calderio.doufushop.http.OkHttpManager;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpGoodCallBack;
import com.calderio.doufushop.http.responsebody.PQYGoodResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.RefundModel;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.swipeview.SwipeRefreshLayout;
import com.calderio.doufushop.myview.swipeview.SwipeRefreshLayoutDirection;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderAfterSaleFragment extends Fragment implements HttpGoodCallBack, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.aftersale_recycleview)
    RecyclerView searchresultAllList;
    private LinearLayoutManager mLayoutManager;
    private RecyclerView mListView;
    private RefundListViewAdapter adapter;
    private OrderListActivity orderListActivity;
    private List<RefundModel> myOrderModels = new ArrayList<RefundModel>();
    private PQYGoodResponse mResponse;
    private List<HashMap<String, Object>> dataList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Read once in onCreateView and reused by every later request, so a token changed afterwards
     * is not picked up.
     */
    String token = "";
    /**
     * Start index sent with each request; 0 also tells doSuccess to replace the list instead of
     * appending.
     */
    private int mPage = 0;
    /**
     * Last nextPageStart seen in a response; it stays 0 until one arrives and is never reset by a
     * refresh.
     */
    private int nextPageNo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_aftersale, null);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException unless the host activity is an OrderListActivity.
        orderListActivity = (OrderListActivity) getActivity();
        token = User.getInstence().getToken();
        initBrocastRecever();
        initView(view);
        mPage = 0;
        requestMyorderList();
        return view;
    }

    private void initBrocastRecever() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_refreshall");
        intentFilter.addAction("action_refrash_after");
        // Registered with the local broadcast manager, so only broadcasts sent in-process through
        // it reach the receiver; onDestroy undoes this registration.
        SystemUtils.getLocalBroadcastManager(getActivity()).registerReceiver(broadcastReceiver, intentFilter);


    }

    private void requestMyorderList() {
        // The callback is this fragment, so the answer comes back through doSuccess or
        // doOkHttpFailure.
        RequestCenter.getMyOrderRefundlist(mPage, "6", token, this);
    }


    private void initView(View view) {
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh_container);
        mSwipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        mSwipeLayout.setSize(1);
        // 设置监听事件
        mSwipeLayout.setOnRefreshListener(this);
        searchresultAllList = (RecyclerView) view.findViewById(R.id.aftersale_recycleview);
        mLayoutManager = new LinearLayoutManager(getActivity());
        searchresultAllList.setLayoutManager(mLayoutManager);
        searchresultAllList.setHasFixedSize(true);
        // This one adapter object serves the whole fragment lifetime; doSuccess only clears it or
        // adds to it.
        adapter = new RefundListViewAdapter(orderListActivity);
        searchresultAllList.setAdapter(adapter);
    }


    private void request(int pNo, String token) {

    }

    @Override
    public boolean doSuccess(PQYGoodResponse response, String method) {
        // Other method names are ignored, so only the refund list call updates paging and rows.
        if ("rest/returnOfGoodsController/getRefundGoodsList".equals(method)) {
            mResponse = response;
            HashMap<String, Object> listData = mResponse.getResult();
            if(listData.get("nextPageStart")!=null){
                // Integer.valueOf throws NumberFormatException if nextPageStart is not a plain
                // integer string; for example, "10" makes the next bottom swipe request start at
                // 10.
                nextPageNo = Integer.valueOf(MapUtil.getStringInObjectMap(listData, "nextPageStart"));
                LogGloble.e("nextPageNo===",nextPageNo+"");
            }

            // Bottom swipes are allowed only while hasNext reads exactly "true"; any other value,
            // or none, limits the layout to top refresh.
            if ("true".equals(MapUtil.getStringInObjectMap(listData, "hasNext"))) {
                mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.BOTH);
            } else {
                mSwipeLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
            }
            myOrderModels.clear();
            if (response != null) {
                Log.d("------", listData.toString());
                List<RefundModel> listDataModel = new ArrayList<>();
                // The unchecked cast is not verified until the elements are used; the loop calls
                // size() on this list directly.
                List<HashMap<String, String>> orderList = (List<HashMap<String, String>>) MapUtil
                        .getObjectInMap(listData, "refundGoods");
                for (int i = 0; i < orderList.size(); i++) {
                    RefundModel model = new RefundModel();
                    model.setGoodsId(MapUtil.getStringInMap(orderList.get(i), "goodsId"));
                    model.setGoodsName(MapUtil.getStringInMap(orderList.get(i), "goodsName"));
                    model.setOrderSn(MapUtil.getStringInMap(orderList.get(i), "orderSn"));
                    model.setGoodsNum(MapUtil.getStringInMap(orderList.get(i), "goodsNum"));
                    model.setGoodsPrice(MapUtil.getStringInMap(orderList.get(i), "goodsPrice"));
                    model.setGoodsState(MapUtil.getStringInMap(orderList.get(i), "goodsState"));
                    model.setRecId(MapUtil.getStringInMap(orderList.get(i), "recId"));
                    model.setGoodsImageUlr(MapUtil.getStringInMap(orderList.get(i), "goodsImageUlr"));
                    model.setRefundSn(MapUtil.getStringInMap(orderList.get(i), "refundSn"));
                    model.setRefundState(MapUtil.getStringInMap(orderList.get(i), "refundState"));
                    listDataModel.add(model);
                }
                // Page 0 means a fresh load, so the old rows are dropped first. Any other page
                // appends: a bottom swipe with nextPageNo 10, for example, adds its rows after
                // those already shown.
                if (mPage == 0) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                    adapter.addAllData(listDataModel);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addAllData(listDataModel);
                    adapter.notifyDataSetChanged();
                }

            }
            // A new listener is set on every successful refund response; tapping a row opens
            // RefundDetailActivity with that row's recId.
            adapter.setOnItemClickListener(new RefundListViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, RefundModel data) {
                    Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                    intent.putExtra("recId", data.getRecId());
                    startActivity(intent);
                }
            });
        }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        if (OkHttpManager.CONNECT_BUT_DATA_FAIL.equals(msg)) {

        }
        // Returns true for every failure, unlike doSuccess and httpCallBackPreFilter, which return
        // false.
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public void onRefresh(SwipeRefreshLayoutDirection direction) {
        // Both branches wait 2000 ms on a Handler bound to the calling thread's looper. They then
        // start the request and stop the spinner at once, without waiting for the response.
        if (direction == SwipeRefreshLayoutDirection.TOP) {
            // 下拉刷新
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPage = 0;
                    requestMyorderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);

        } else if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
            // 上拉加载更多
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no nextPageStart seen yet, mPage is left as it is, so the same page is
                    // requested again; from page 0 that replaces the list rather than appending to
                    // it.
                    if (nextPageNo != 0) {
                        mPage = nextPageNo;
                    }
                    requestMyorderList();
                    mSwipeLayout.setRefreshing(false);
                }
            }, 2000);
        }

    }


    /**
     *   收到 action_refreshall 或 action_refrash_after 广播时重新请求售后列表
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The reload starts again from page 0.
            if (action.equals("action_refreshall") || action.equals("action_refrash_after")) {
                mPage = 0;
                requestMyorderList();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initBrocastRecever; without it the receiver would keep
        // referencing this fragment after it is destroyed.
        SystemUtils.getLocalBroadcastManager(getContext()).unregisterReceiver(broadcastReceiver);
    }
}
