/*
 * Shows the user's past coupons in one pull-to-load list, fetched ten at a time with type "1".
 * Pulling down resets the offset and marks the next reply as a refresh, and pulling up advances
 * the offset by pageSize. doSuccess then replaces or extends couponList, sets whether more can
 * load from hasNext, and shows an empty message when no coupons remain.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.CouponAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史优惠券
 */
public class CouponHistoryActivity extends BaseActivity implements View.OnClickListener, HttpCommonCallBack {

    @BindView(R.id.rey_coupon)
    PullLoadMoreRecyclerView mRecyclerView;
    private CouponAdapter couponAdapter;
    List<HashMap<String, Object>> couponList = new ArrayList<>();
    private int pageStart = 0;
    private int pageSize = 10;
    /**
     * Starts false, so the first reply is appended; with an empty list this gives the same result
     * as a refresh.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initView();
        // The progress dialog is shown only for the first load, but doSuccess dismisses it after
        // every reply.
        DialogManager.getInstance().showProgressDialog(this);
        getData();
    }

    private void initView() {
        getTopbar().setTitle("历史优惠券");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        couponAdapter = new CouponAdapter(this, couponList,1);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setAdapter(couponAdapter);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageStart = 0;
                isRefresh = true;
                getData();
                mRecyclerView.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                // Advances by one page, e.g. 0 becomes 10; doSuccess switches loading more off
                // when no further page exists.
                pageStart += pageSize;
                isRefresh = false;
                getData();
            }
        });
    }

    private void getData() {
        RequestCenter.CouponUserList(User.getInstence().getToken(), "1", String.valueOf(pageStart), String.valueOf(pageSize), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("coupon/couponUserList".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            // Ends the spinner before parsing, so it stops for refresh and load-more alike, even
            // when the list is left unchanged.
            mRecyclerView.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            if (!"".equals(MapUtil.getObjectInMap(result, "voucheList"))) {
                List<HashMap<String, Object>> goodsList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "voucheList");
                if (goodsList != null && goodsList.size() > 0) {
                    // hasNext is consulted only for a non-empty page; an empty page always turns
                    // loading more off.
                    if ("false".equals(hasNext)) {
                        mRecyclerView.setPushRefreshEnable(false);
                    } else {
                        mRecyclerView.setPushRefreshEnable(true);
                    }
                    if (isRefresh) {
                        couponList.clear();
                    }
                    couponList.addAll(goodsList);
                    couponAdapter.notifyDataChanged(couponList);
                } else {
                    mRecyclerView.setPushRefreshEnable(false);
                    // On a refresh with no rows the list is emptied and the adapter is told; after
                    // a load-more the shown rows stay as they are.
                    if (isRefresh) {
                        couponList.clear();
                        couponAdapter.notifyDataChanged(couponList);
                    }
                    // The empty message appears only when no coupons remain at all, so an empty
                    // last page does not hide earlier rows.
                    if (couponList.isEmpty()) {
                        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_new_view, null);
                        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText("暂无历史优惠券");
                        mRecyclerView.setEmptyView(emptyView);
                        mRecyclerView.showEmptyView();
                    }
                }
            }
        }
        return true;
    }
}
