/*
 * Lists the goods a voucher applies to in one pull-to-refresh, load-more list, using the voucher
 * id and title from the launching intent's "VoucherId" and "Title" extras. Each pull sets pageNo
 * and isRefresh and then calls getVoucherGoodsData. The response arrives in doSuccess, which stops
 * the indicator and either replaces or extends voucherGoodsList before it is handed back to the
 * adapter.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.VoucherGoodsAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoucherGoodsActivity extends BaseActivity implements HttpCommonCallBack {

    private PullLoadMoreRecyclerView rey_voucher_goods;

    /**
     * The adapter is given this list at creation and refreshed with it after each response; the
     * list is changed in place and never replaced.
     */
    List<HashMap<String, Object>> voucherGoodsList = new ArrayList<>();
    private VoucherGoodsAdapter voucherGoodsAdapter;
    private String title;

    //参数
    private String voucherId;
    /**
     * An item offset that moves by pageSize on each load-more: 0, 6, 12, and so on.
     */
    private int pageNo = 0;
    private int pageSize = 6;
    /**
     * Decides whether the next response clears the list before adding, or appends to it.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_goods);

        // Both extras are read before InitView, which uses title for the top bar and voucherId for
        // every request.
        voucherId = getIntent().getStringExtra("VoucherId");
        title = getIntent().getStringExtra("Title");

        InitView();
    }

    private void InitView() {
        getTopbar().setTitle(title);
        getTopbar().setLeftImage(R.mipmap.back_btn);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rey_voucher_goods = (PullLoadMoreRecyclerView) findViewById(R.id.rey_voucher_goods);
        voucherGoodsAdapter = new VoucherGoodsAdapter(VoucherGoodsActivity.this, voucherGoodsList);
        rey_voucher_goods.setLinearLayout();
        rey_voucher_goods.setAdapter(voucherGoodsAdapter);
        rey_voucher_goods.setItemAnimator(new DefaultItemAnimator());
        rey_voucher_goods.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Restarts at offset 0 and turns load-more back on, because an earlier "false"
                // hasNext may have turned it off.
                pageNo = 0;
                isRefresh = true;
                getVoucherGoodsData();
                rey_voucher_goods.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                // Advances by one page, for example from 6 to 12, before the request is sent with
                // that offset.
                pageNo = pageNo + pageSize;
                isRefresh = false;
                getVoucherGoodsData();
            }
        });

        // The first load runs once the list and adapter are in place, from offset 0 with isRefresh
        // true.
        getVoucherGoodsData();
    }

    private void getVoucherGoodsData() {
        DialogManager.getInstance().showProgressDialog(this);
        // Sends a fixed first argument "1", the voucher id, and the offset and size as strings,
        // with this activity as the callback.
        RequestCenter.getVoucherGoodsList("1", voucherId,
                String.valueOf(pageNo), String.valueOf(pageSize), this);
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Only the limit-goods method is handled, and only there is the progress dialog dismissed.
        if ("dfVoucher/dfVoucherController/findLimitGoods".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            // When voucheList is the empty string, the list is left as it was and the indicator
            // stops.
            if (!"".equals(MapUtil.getObjectInMap(result, "voucheList"))) {
                List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "voucheList");
                rey_voucher_goods.setPullLoadMoreCompleted();
                // Only the exact string "false" turns off load-more; a later refresh turns it on
                // again.
                if ("false".equals(hasNext)) {
                    rey_voucher_goods.setPushRefreshEnable(false);
                }
                // A refresh replaces the list and load-more appends, so 6 items plus a response of
                // 4 items gives 10.
                if (isRefresh) {
                    voucherGoodsList.clear();
                }
                voucherGoodsList.addAll(data);
                voucherGoodsAdapter.notifyDataChanged(voucherGoodsList);
            } else {
                rey_voucher_goods.setPullLoadMoreCompleted();
            }
        }
        return true;
    }

}
