/*
 * The activity reads the show's extras, builds the goods grid and asks for the first page at once.
 * Every server reply comes back through doSuccess, which tells the goods search from the show
 * creation by the method path. isRefresh and pageStart are set before each goods request, and they
 * decide whether a page replaces or extends goodsList. The start button sends the checked goods
 * and opens the broadcast screen only when a push address comes back.
 */
package com.calderio.doufushop.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.live.adapter.SelLiveShopAdapter;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Second step of creating a live show: pick up to 10 goods of the show's category (search by
 * name, paged), then save the show and start broadcasting with the push address and chat room
 * the server gives. Started by LivePageActivity with the extras classId, liveId, netStarId (the
 * anchor), liveTitle and imgUrl (the cover).
 */
public class SelLiveShopActivity extends BaseActivity implements View.OnClickListener, HttpCommonCallBack {

    private EditText edt_search_live_goods;
    private PullLoadMoreRecyclerView rcy_sel_live_goods;
    private TextView tv_sel_live_goods_count;

    private SelLiveShopAdapter adapter;
    /**
     * The one list this screen fills: it is cleared on refresh, appended to on load-more, and
     * handed to the adapter after each page.
     */
    private List<HashMap<String, Object>> goodsList = new ArrayList<>();
    private String classId;
    private String liveId;
    private String netStarId;
    private String liveTitle;
    private String imgUrl;
    /**
     * The search keyword sent with every page. It stays empty until the search button is tapped
     * and is kept for later refreshes and load-mores.
     */
    private String goodsName = "";
    /**
     * Item offset of the next page; it grows by pageSize per load-more (0, 20, 40 …).
     */
    private int pageStart = 0;
    private int pageSize = 20;
    /**
     * Tells doSuccess whether the next goods page replaces the list (true) or is appended (false).
     * It is set before every request.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_live_shop);
        Intent intent = getIntent();
        classId = intent.getStringExtra("classId");
        liveId = intent.getStringExtra("liveId");
        netStarId = intent.getStringExtra("netStarId");
        liveTitle = intent.getStringExtra("liveTitle");
        imgUrl = intent.getStringExtra("imgUrl");
        getTopbar().setTitle("选择直播商品");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        initView();
        // Asks for the first page, at offset 0 with an empty keyword, as soon as the views exist.
        requestGoods();
    }

    private void initView() {
        edt_search_live_goods = (EditText) findViewById(R.id.edt_search_live_goods);
        tv_sel_live_goods_count = (TextView) findViewById(R.id.tv_sel_live_goods_count);
        rcy_sel_live_goods = (PullLoadMoreRecyclerView) findViewById(R.id.rcy_sel_live_goods);
        findViewById(R.id.tv_search_live_goods).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_start_live)).setOnClickListener(this);

        adapter = new SelLiveShopAdapter(this, goodsList);
        // The adapter builds its selection state in notifyDataChanged, so it starts from there.
        adapter.notifyDataChanged(goodsList);
        adapter.setOnItemSelectedListener(new SelLiveShopAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelect(int position) {
                showSelectedCount();
            }
        });
        rcy_sel_live_goods.setGridLayout(2);
        rcy_sel_live_goods.setAdapter(adapter);
        rcy_sel_live_goods.setItemAnimator(new DefaultItemAnimator());
        rcy_sel_live_goods.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-down starts again at offset 0 with the current keyword and turns load-more
                // back on, which an earlier last page may have switched off.
                pageStart = 0;
                isRefresh = true;
                rcy_sel_live_goods.setPushRefreshEnable(true);
                requestGoods();
            }

            @Override
            public void onLoadMore() {
                // Load-more waits one second, and the offset grows only when the delayed task
                // runs. For example, the offsets go 0, then 20, then 40.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageStart += pageSize;
                        isRefresh = false;
                        requestGoods();
                    }
                }, 1000);
            }
        });
        // Fills the counter once at start; after that, each item selection refreshes it.
        showSelectedCount();
    }

    private void requestGoods() {
        // Offset and page size are sent as strings, and the reply arrives in doSuccess on this
        // activity.
        RequestCenter.getSearchShopList(classId, goodsName, String.valueOf(pageStart), String.valueOf(pageSize), this);
    }

    private void showSelectedCount() {
        // Pairs the adapter's checked count with a fixed 10, e.g. three checked goods show 已选
        // 3/10.
        tv_sel_live_goods_count.setText("已选 " + adapter.getCheckList().size() + "/10");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.tv_search_live_goods:
                // A new search keeps the trimmed keyword for later pages and restarts from offset
                // 0 with load-more turned back on.
                goodsName = edt_search_live_goods.getText().toString().trim();
                pageStart = 0;
                isRefresh = true;
                rcy_sel_live_goods.setPushRefreshEnable(true);
                requestGoods();
                break;
            case R.id.btn_start_live:
                List<String> checkList = adapter.getCheckList();
                // With nothing checked, this shows a toast and sends no request.
                if (checkList.isEmpty()) {
                    ToastUtil.getInstance().toastInCenter(this, "请至少选择一款直播商品");
                    return;
                }
                // The progress dialog stays up until the create reply is handled in doSuccess.
                DialogManager.getInstance().showProgressDialog(this);
                // The checked entries go as one comma-joined string, e.g. ["12", "15"] becomes
                // "12,15".
                RequestCenter.saveLive(classId, TextUtils.join(",", checkList), netStarId, this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Replies are matched by their method path. A path matching neither branch does nothing
        // but still returns true.
        if ("liveStar/searchLiveGoods".equals(method)) {
            // Stops the pull or load spinner before the list changes.
            rcy_sel_live_goods.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            Object goods = MapUtil.getObjectInMap(result, "goodsCommonResult");
            if (isRefresh) {
                goodsList.clear();
            }
            // A missing or non-list goodsCommonResult adds nothing, so a refresh then leaves the
            // list empty.
            if (goods instanceof List) {
                goodsList.addAll((List<HashMap<String, Object>>) goods);
            }
            // Only the exact string "false" turns load-more off; a missing hasNext leaves it on.
            if ("false".equals(MapUtil.getStringInObjectMap(result, "hasNext"))) {
                rcy_sel_live_goods.setPushRefreshEnable(false);
            }
            adapter.notifyDataChanged(goodsList);
            // The empty view is set up and shown only when the whole list is empty, such as a
            // refresh that finds no match.
            if (goodsList.isEmpty()) {
                rcy_sel_live_goods.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view, null));
                rcy_sel_live_goods.showEmptyView();
            }
        } else if ("liveStar/createLive".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            String pushUrl = MapUtil.getStringInObjectMap(result, "pushUrl");
            String chatroomId = MapUtil.getStringInObjectMap(result, "chatroomId");
            // Without a push address the create counts as failed. The dialog is already closed and
            // this screen stays open for another try.
            if (StringUtil.isNull(pushUrl)) {
                ToastUtil.getInstance().toastInCenter(this, "创建直播失败！");
                return true;
            }
            // Passes the push address, the chat room and the show's id, title and cover to the
            // broadcast screen. It then closes this screen so going back does not return here.
            Intent intent = new Intent(this, MediaPreviewNewActivity.class);
            intent.putExtra("mediaPath", pushUrl);
            intent.putExtra("videoResolution", "HD");
            // The broadcast screen binds its views only with the beauty filter on.
            intent.putExtra("filter", true);
            intent.putExtra("chatroomId", chatroomId);
            intent.putExtra("liveId", liveId);
            intent.putExtra("liveTitle", liveTitle);
            intent.putExtra("imgUrl", imgUrl);
            startActivity(intent);
            finish();
        }
        return true;
    }
}
