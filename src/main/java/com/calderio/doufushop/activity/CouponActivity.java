/*
 * Lists the user's coupons in a pull-to-refresh list that loads ten rows at a time from an offset.
 * onCreate shows a progress dialog and requests the first page. The pull and load-more listeners
 * set the offset and the refresh flag before calling getData. doSuccess then merges the returned
 * rows into couponList, or shows a placeholder that links to the coupon history screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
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

public class CouponActivity extends BaseActivity implements View.OnClickListener, HttpCommonCallBack {
    @BindView(R.id.rey_coupon)
    PullLoadMoreRecyclerView mRecyclerView;

    List<HashMap<String, Object>> couponList = new ArrayList<>();
    private CouponAdapter couponAdapter;

    /**
     * Row offset of the next request, stepped by pageSize: 0, 10, 20 as load-more runs; a pull
     * resets it to 0.
     */
    private int pageStart = 0;
    private int pageSize = 10;
    /**
     * Starts false, so the first load appends to the empty couponList, which has the same effect
     * as replacing it.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initView();
        DialogManager.getInstance().showProgressDialog(this);
        getData();
    }

    private void initView() {
        getTopbar().setTitle("优惠券");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        // The activity's own onClick handles the top-bar back image by finishing.
        getTopbar().setLeftImageListener(this);

        // Starts with an empty list; doSuccess later installs a new adapter in its place.
        couponAdapter = new CouponAdapter(this, couponList, 1);
        mRecyclerView.setAdapter(couponAdapter);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setPushRefreshEnable(true);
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
                pageStart = pageStart + pageSize;
                isRefresh = false;
                getData();
            }
        });

    }

    private void getData() {
        // The second argument is a fixed "0"; the offset and size go out as decimal strings with
        // the stored token.
        RequestCenter.CouponUserList(User.getInstence().getToken(), "0", String.valueOf(pageStart), String.valueOf(pageSize), this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Only the couponUserList method is handled; other method names leave the dialog and the
        // list as they are and return true.
        if ("coupon/couponUserList".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            mRecyclerView.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            // A voucheList value equal to the empty string skips all list and placeholder
            // handling.
            if (!"".equals(MapUtil.getObjectInMap(result, "voucheList"))) {
                List<HashMap<String, Object>> list = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "voucheList");
                // A page with no rows switches the list to the empty view, unless it is a
                // load-more after rows were shown; then load-more is turned off instead.
                if (list != null && list.size() > 0) {
                    // Load-more stays enabled while hasNext is anything other than "false".
                    if ("false".equals(hasNext)) {
                        mRecyclerView.setPushRefreshEnable(false);
                    } else {
                        mRecyclerView.setPushRefreshEnable(true);
                    }
                    if (isRefresh) {
                        couponList.clear();
                    }
                    couponList.addAll(list);
                    // Each non-empty page builds a new adapter over the whole accumulated
                    // couponList, passing 0 where the initial one got 1, and installs it on the
                    // list.
                    couponAdapter = new CouponAdapter(this, couponList, 0);
                    mRecyclerView.setAdapter(couponAdapter);
                    couponAdapter.notifyDataChanged(couponList);
                } else if (!isRefresh && !couponList.isEmpty()) {
                    // Example: rows 0-9 are shown and a load-more at offset 10 returns nothing;
                    // the ten rows stay, and only load-more is turned off.
                    mRecyclerView.setPushRefreshEnable(false);
                } else {
                    // Reached when no rows are left to keep. Example: a first load that returns no
                    // coupons, with isRefresh false and couponList empty, lands here, as does an
                    // empty refresh.
                    View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_new_view, null);
                    TextView mTvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
                    TextView mTvHistory = (TextView) emptyView.findViewById(R.id.tv_history_coupon);
                    mTvEmpty.setText("暂无可用优惠券");
                    mTvHistory.setVisibility(View.VISIBLE);

                    //查看历史优惠券
                    mTvHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The placeholder's history link opens CouponHistoryActivity on top of
                            // this screen.
                            Intent intent = new Intent(CouponActivity.this, CouponHistoryActivity.class);
                            startActivity(intent);
                        }
                    });

                    mRecyclerView.setEmptyView(emptyView);
                    mRecyclerView.showEmptyView();
                }
            }
        }
        return true;
    }

}
