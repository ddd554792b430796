/*
 * Shows the member's points balance above a paged, pull-to-refresh list of point records. The
 * balance string comes from the launching intent. getData requests one page through RequestCenter
 * with this activity as the callback, and doSuccess adds each page to integralList, which the
 * adapter shares. The pull listener sets pageStart and isRefresh before each request, so doSuccess
 * knows whether to clear the list first. A hasNext of "false" turns load-more off.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.IntegralAdapter;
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

public class IntegralActivity extends BaseActivity implements View.OnClickListener,HttpCommonCallBack{

    @BindView(R.id.rey_integral)
    PullLoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.integral_text)
    TextView mTvText;

    private IntegralAdapter integralAdapter;
    String integral;
    /**
     * Backing list handed to the adapter; doSuccess appends to it and clears it only on a refresh.
     */
    List<HashMap<String,Object>> integralList=new ArrayList<>();
    /**
     * Offset paging: pageStart is the index of the first record requested and grows by pageSize on
     * each load-more, giving 0, 10, 20 for three pages.
     */
    private int pageStart=0,pageSize=10;
    /**
     * doSuccess reads this to decide whether the incoming page replaces the list (true) or is
     * appended (false); the first load appends to the empty list.
     */
    private boolean isRefresh=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        integral=getIntent().getStringExtra("memberPoints");
        initView();
        // doSuccess dismisses the dialog when the points-list response arrives.
        DialogManager.getInstance().showProgressDialog(this);
        getData();
    }

    private void initView() {
        getTopbar().setTitle("积分管理");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        mTvText.setText(integral);
        integralAdapter=new IntegralAdapter(this,integralList);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setAdapter(integralAdapter);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageStart=0;
                isRefresh=true;
                getData();
                // Re-enables load-more in case an earlier last page turned it off.
                mRecyclerView.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                pageStart+=pageSize;
                isRefresh=false;
                getData();
            }

        });
    }

    private void getData() {
        RequestCenter.getIntegralList(User.getInstence().getToken(),String.valueOf(pageStart),String.valueOf(pageSize),this);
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
        // Responses for other methods are ignored, but the method still returns true.
        if ("user/v1/pointsList".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            mRecyclerView.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            // When "array" is the empty string nothing is added and the load-more state stays as
            // it was; the cast below assumes any other value is a list of maps.
            if (!"".equals(MapUtil.getObjectInMap(result, "array"))){
                List<HashMap<String,Object>> goodsList=(List)MapUtil.getObjectInMap(result,"array");
                if ("false".equals(hasNext)){
                    mRecyclerView.setPushRefreshEnable(false);
                }else{
                    mRecyclerView.setPushRefreshEnable(true);
                }
                if (isRefresh){
                    integralList.clear();
                }
                integralList.addAll(goodsList);
                integralAdapter.notifyDataChanged(integralList);
            }

        }
        return true;
    }
}
