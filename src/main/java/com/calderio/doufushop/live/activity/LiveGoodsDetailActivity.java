/*
 * Lists, page by page, the buyers of one goods item from a broadcast, under a header built from
 * the intent extras. initView reads the extras, builds headMap and the adapter over the shared
 * buyerInfoList, and registers the refresh and load-more handlers before issuing the first
 * request. Every page request goes to RequestCenter.getBuyerInfo with this activity as the
 * callback. doSuccess then either replaces the list or appends to it, depending on the isRefresh
 * value set by whichever handler started the request.
 */
package com.calderio.doufushop.live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.live.adapter.GoodsDetailAdapter;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 直播商品详情页
 */
public class LiveGoodsDetailActivity extends BaseActivity implements HttpCommonCallBack {

    @BindView(R.id.rcy_goods_detail)
    PullLoadMoreRecyclerView rcy_goods_detail;

    GoodsDetailAdapter adapter;

    private String goodsName = "", liveTitle = "", storeName = "", orderNums = "";
    private String goodsCommonid = "", liveId = "";
    private String goodsImage = "";
    private HashMap<String, String> headMap = new HashMap<>();
    private List<HashMap<String, Object>> buyerInfoList = new ArrayList<>();
    /**
     * Paging is by offset: pageStart is the index of the first row requested and grows by pageSize
     * on each load-more, so pages start at 0, 6, 12 and so on.
     */
    private int pageStart = 0, pageSize = 6;
    /**
     * True when the next response should replace the list instead of extending it. It starts true
     * so the first load fills the empty list.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_goods_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("商品订单");
        goodsImage = getIntent().getStringExtra("goodsImage");
        goodsName = getIntent().getStringExtra("goodsName");
        liveTitle = getIntent().getStringExtra("liveTitle");
        storeName = getIntent().getStringExtra("storeName");
        orderNums = getIntent().getStringExtra("orderNums");
        goodsCommonid = getIntent().getStringExtra("goodsCommonid");
        liveId = getIntent().getStringExtra("liveId");

        // The header values are copied into headMap once. The adapter receives this map together
        // with the same list instance, which doSuccess changes before notifying the adapter.
        headMap.put("goodsName", goodsName);
        headMap.put("liveTitle", liveTitle);
        headMap.put("storeName", storeName);
        headMap.put("orderNums", orderNums);
        headMap.put("goodsImage", goodsImage);

        adapter = new GoodsDetailAdapter(this, buyerInfoList, headMap);
        rcy_goods_detail.setLinearLayout();
        rcy_goods_detail.setAdapter(adapter);
        rcy_goods_detail.setItemAnimator(new DefaultItemAnimator());
        rcy_goods_detail.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageStart = 0;
                isRefresh = true;
                // A refresh turns load-more back on; doSuccess turns it off again once the server
                // reports no further page.
                rcy_goods_detail.setPushRefreshEnable(true);

                RequestCenter.getBuyerInfo(goodsCommonid, pageStart, pageSize, liveId, LiveGoodsDetailActivity.this);
            }

            @Override
            public void onLoadMore() {
                // Load-more waits one second on a Handler before advancing the offset and
                // requesting. The offset and isRefresh change only inside this delayed task.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageStart = pageStart + pageSize;

                        isRefresh = false;
                        RequestCenter.getBuyerInfo(goodsCommonid, pageStart, pageSize, liveId, LiveGoodsDetailActivity.this);
                    }
                }, 1000);
            }
        });

        requestBuyerInfo();
    }

    /**
     * 请求购买商品的人的信息
     */
    private void requestBuyerInfo() {
        // Shows the refresh indicator for the first load; doSuccess clears it through
        // setPullLoadMoreCompleted.
        rcy_goods_detail.setRefreshing(true);
        RequestCenter.getBuyerInfo(goodsCommonid, pageStart, pageSize, liveId, this);
    }

    @OnClick({R.id.topbar_leftimage})
    public void onClick() {
        finish();
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("liveStar/getGoodsBuyInfo".equals(method)) {
            rcy_goods_detail.setPullLoadMoreCompleted();
            HashMap<String, Object> responseData = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(responseData, "hasNext");
            // When MapUtil returns the empty string for goodsCommonResult, the empty view is shown
            // in place of the list. Any other value is cast to a list of row maps.
            if (!"".equals(MapUtil.getObjectInMap(responseData, "goodsCommonResult"))) {
                List<HashMap<String, Object>> goodsList = (List<HashMap<String, Object>>) (MapUtil.getObjectInMap(responseData, "goodsCommonResult"));
                // Only the exact text "false" turns off further load-more; any other hasNext value
                // leaves it on.
                if ("false".equals(hasNext)) {
                    rcy_goods_detail.setPushRefreshEnable(false);
                }
                // For example, after a refresh the rows from offset 0 replace the list, and after
                // one load-more the rows from offset 6 are appended behind them.
                if (isRefresh) {
                    buyerInfoList.clear();
                }
                buyerInfoList.addAll(goodsList);
                adapter.notifyDataChanged(buyerInfoList, headMap);
            } else {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
                rcy_goods_detail.setEmptyView(emptyView);
                rcy_goods_detail.showEmptyView();
            }
        }

        return true;
    }
}
