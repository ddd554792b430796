/*
 * Shows a paged list of app entries with pull-to-refresh and load-more. onCreate binds the views,
 * sets up the top bar and list, shows a progress dialog and asks for the first page. Every later
 * page request goes through getData with the current pageStart and pageSize. Results come back to
 * doSuccess, which appends them to findList, the list shared with the adapter. When the request
 * came from a refresh, doSuccess clears findList first.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.FindAppAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindAppActivity extends BaseActivity implements View.OnClickListener, HttpCommonCallBack {

    List<HashMap<String,Object>> findList = new ArrayList<>();
    @BindView(R.id.rey_find_app)
    PullLoadMoreRecyclerView mRecyclerView;

    private FindAppAdapter findAppAdapter;
    /**
     * Offset of the first item to request. It advances by pageSize on each load-more, so after two
     * load-mores it is 20.
     */
    private int pageStart = 0;
    private int pageSize = 10;
    /**
     * Set by the refresh callback so the next response replaces the list instead of extending it.
     * Load-more sets it back to false.
     */
    private boolean isRefresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_app);
        ButterKnife.bind(this);
        initView();
        DialogManager.getInstance().showProgressDialog(this);
        getData();
    }

    private void initView(){
        getTopbar().setTitle("发现APP");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);

        findAppAdapter = new FindAppAdapter(this,findList);
        mRecyclerView.setAdapter(findAppAdapter);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from offset 0 and turns load-more back on, even if an
                // earlier page had switched it off.
                pageStart = 0;
                isRefresh = true;
                getData();
                mRecyclerView.setPushRefreshEnable(true);

            }
            @Override
            public void onLoadMore() {
                // Offset paging: with a page size of 10 the requests ask for offsets 0, 10, 20 and
                // so on.
                pageStart = pageStart+pageSize;
                isRefresh = false;
                getData();

            }
        });

    }
    private void getData() {
        RequestCenter.FindApp(String.valueOf(pageStart),String.valueOf(pageSize),this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if("app/findAppManager".equals(method)){
            // The dialog and the pull or load indicator are closed before the payload is checked,
            // so they end even when the response carries no items.
            DialogManager.getInstance().dissMissProgressDialog();
            mRecyclerView.setPullLoadMoreCompleted();
            String hasNext;
            HashMap<String,Object> result = response.getResult();
            hasNext = MapUtil.getStringInObjectMap(result,"hasNext");
            // The list is read only when the lookup does not return an empty string. An empty or
            // null list leaves findList and the load-more setting unchanged.
            if(!"".equals(MapUtil.getObjectInMap(result,"voucheList"))){
                List<HashMap<String,Object>> list = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "voucheList");
                if(null!=list&&list.size()>0){
                    // Only the exact string "false" for hasNext turns load-more off. Any other
                    // value, including a missing one, keeps it on.
                    if("false".equals(hasNext)){
                        mRecyclerView.setPushRefreshEnable(false);
                    }else{
                        mRecyclerView.setPushRefreshEnable(true);
                    }
                    if(isRefresh)findList.clear();
                    findList.addAll(list);
                    findAppAdapter.notifyDataChanged(findList);
                }

            }
        }
        return true;
    }
}
