/*
 * Loads the vouchers usable for one goods item, whose id arrives as the "goodsId" intent extra,
 * and shows them in a list that supports pull-to-refresh and load-more. Every load goes through
 * getVoucherData, which shows a progress dialog and asks RequestCenter for one page. The reply
 * comes back in doSuccess, because this activity is the HttpCommonCallBack. The list listener sets
 * pageNo and isRefresh before each request, and doSuccess reads them again to decide whether the
 * new page replaces voucherList or extends it; voucherList is the same list object the adapter was
 * built with.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.OrderVoucherAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderVoucherActivity extends BaseActivity implements HttpCommonCallBack {
    /**
     * 代金券
     */
    private PullLoadMoreRecyclerView rey_order_voucher;
    private OrderVoucherAdapter orderVoucherAdapter;
    /**
     * The adapter holds this list by reference; doSuccess changes it in place and then notifies
     * the adapter.
     */
    List<HashMap<String, Object>> voucherList = new ArrayList<>();
    /**
     * Offset of the first item to request, not a page index: it moves in steps of pageSize, so
     * successive load-more calls send 0, 6, 12.
     */
    private int pageNo = 0;
    private int pageSize = 6;
    /**
     * True when the next reply should replace the list and false when it should be appended; the
     * listener sets it just before each request.
     */
    private boolean isRefresh = true;
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_goods);
        goodsId = getIntent().getStringExtra("goodsId");
        LogGloble.e("orderGoodsId", "---------" + goodsId);
        getVoucherData();
        initView();
    }

    private void initView() {
        //标题栏
        getTopbar().setTitle("可用代金券");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //代金券
        rey_order_voucher = (PullLoadMoreRecyclerView) findViewById(R.id.rey_voucher_goods);
        orderVoucherAdapter = new OrderVoucherAdapter(OrderVoucherActivity.this, voucherList);
        rey_order_voucher.setLinearLayout();
        rey_order_voucher.setAdapter(orderVoucherAdapter);
        rey_order_voucher.setItemAnimator(new DefaultItemAnimator());
        rey_order_voucher.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // 刷新 分页
                pageNo = 0;
                isRefresh = true;
                getVoucherData();
                rey_order_voucher.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                // Moves the offset forward by one page, for example from 6 to 12, and keeps the
                // items already shown.
                pageNo += pageSize;
                isRefresh = false;
                getVoucherData();
            }
        });
    }

    /**
     * 请求当前页的可用代金券
     */
    private void getVoucherData() {
        DialogManager.getInstance().showProgressDialog(OrderVoucherActivity.this);
        RequestCenter.getVoucherList(User.getInstence().getToken(), goodsId, "1", String.valueOf(pageNo), String.valueOf(pageSize), this);
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        //获取代金券列表
        if ("dfVoucher/dfVoucherController/getUserVoucher".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            // MapUtil yields "" when "voucheList" is absent, and that case shows the empty view
            // instead of casting the value to a list.
            if (!"".equals(MapUtil.getObjectInMap(result, "voucheList"))) {
                List<HashMap<String, Object>> result_voucherList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "voucheList");
                rey_order_voucher.setPullLoadMoreCompleted();
                // Load-more is turned off only when hasNext is exactly the string "false"; any
                // other value, or a missing one, leaves it on.
                if ("false".equals(hasNext)) {
                    rey_order_voucher.setPushRefreshEnable(false);
                }
                // A refresh clears the old entries first, so the first page is not shown twice.
                if (isRefresh) {
                    voucherList.clear();
                }
                voucherList.addAll(result_voucherList);
                orderVoucherAdapter.notifyDataChanged(voucherList);
            } else {
                rey_order_voucher.setPullLoadMoreCompleted();
                View empty_view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
                rey_order_voucher.setEmptyView(empty_view);
                rey_order_voucher.showEmptyView();
            }
        }
        return true;
    }
}
