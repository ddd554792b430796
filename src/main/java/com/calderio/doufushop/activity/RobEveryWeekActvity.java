/*
 * Shows a paged list of weekly rob activities in a pull-to-refresh RecyclerView. onCreate binds
 * views, sets up the top bar and the adapter, then requests the first page. Pulling down resets to
 * offset 0 and pulling up advances by pageSize; both call RequestCenter.weekRob with this activity
 * as the callback. doSuccess merges the "active/v1/activeList" result into robList, replacing it
 * on refresh and appending on load-more, using the isRefresh flag that the listeners and the
 * callback share. Tapping an item opens SecondaryClassificationActivity, and onDestroy cancels the
 * adapter's countdown objects.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.RobListAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SmsCodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RobEveryWeekActvity extends BaseActivity implements View.OnClickListener ,HttpCommonCallBack{

    @BindView(R.id.rcy_rob_everyday)
    PullLoadMoreRecyclerView rcy_rob_everyday;
    /**
     * Backing list shared with the adapter; it is cleared only when a refresh response brings
     * items.
     */
    private List<HashMap<String,Object>> robList = new ArrayList<>();
    private RobListAdapter adapter;

    /**
     * Offset of the next request, not a page number: with pageSize 6 the requests start at 0, 6,
     * 12 and so on.
     */
    private int pageStart = 0;
    private int pageSize = 6;
    /**
     * Set by the pull listeners before each request and read in doSuccess to choose between
     * clear-then-add and append.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rob_everyday_activity);
        ButterKnife.bind(this);
        initView();
        setAdapter();
        // First page load; isRefresh starts true, so this result replaces robList.
        RequestCenter.weekRob(pageStart,pageSize,this);

    }
    private void initView(){

        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle("每周尊抢");

    }

    private void setAdapter(){
        adapter = new RobListAdapter(this,robList);
        rcy_rob_everyday.setLinearLayout();
        rcy_rob_everyday.setAdapter(adapter);
        rcy_rob_everyday.setItemAnimator(new DefaultItemAnimator());
        rcy_rob_everyday.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                rcy_rob_everyday.setPullLoadMoreCompleted();
                pageStart = 0;
                isRefresh = true;
                // Re-enables pull-up loading, which a previous "hasNext" of "false" may have
                // turned off.
                rcy_rob_everyday.setPushRefreshEnable(true);
                RequestCenter.weekRob(pageStart,pageSize,RobEveryWeekActvity.this);

            }

            @Override
            public void onLoadMore() {
                // The load-more request runs one second later on the main looper, so pageStart and
                // isRefresh only change when it fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rcy_rob_everyday.setPullLoadMoreCompleted();
                        // Advances the offset before any response arrives, e.g. 0 becomes 6;
                        // nothing here moves it back if the request brings no items.
                        pageStart = pageStart + pageSize;
                        isRefresh = false;
                        RequestCenter.weekRob(pageStart,pageSize,RobEveryWeekActvity.this);
                    }
                }, 1000);
            }
        });
        adapter.setOnItemClickListener(new RobListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String id,String activeName) {
                Intent intent = new Intent(RobEveryWeekActvity.this,SecondaryClassificationActivity.class);

                intent.putExtra("goodsId",id);
                // Sends type "1" together with the item id and the activity name.
                intent.putExtra("type","1");
                intent.putExtra("title",activeName);
                startActivity(intent);

            }
        });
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
        // Responses for any other method are ignored but still report true.
        if("active/v1/activeList".equals(method)){
            rcy_rob_everyday.setPullLoadMoreCompleted();
            HashMap<String,Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result,"hasNext");
            // An "array" value equal to the empty string is treated as having no data at all.
            if(!"".equals(MapUtil.getObjectInMap(result,"array"))){
                List<HashMap<String,Object>> robArray = (List<HashMap<String,Object>>)MapUtil.getObjectInMap(result,"array");
                if(robArray != null && robArray.size()>0){
                    // A hasNext of "false" turns off pull-up loading until the next refresh turns
                    // it back on.
                    if("false".equals(hasNext)){
                        rcy_rob_everyday.setPushRefreshEnable(false);
                    }

                    if(isRefresh){
                        robList.clear();
                    }
                    robList.addAll(robArray);
                    adapter.notifyDataChanged(robList);
                }
                else{
                    // On an empty load-more page the loaded items stay visible; the empty view
                    // appears only on refresh or when nothing has been loaded yet.
                    if(isRefresh || robList.isEmpty()){
                        View reLoadView=LayoutInflater.from(this).inflate(R.layout.empty_view,null);
                        rcy_rob_everyday.setEmptyView(reLoadView);
                        rcy_rob_everyday.showEmptyView();
                    }
                }
            }else {
                View reLoadView=LayoutInflater.from(this).inflate(R.layout.empty_view,null);
                rcy_rob_everyday.setEmptyView(reLoadView);
                rcy_rob_everyday.showEmptyView();
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            // The adapter holds the countdown objects for its items; each non-null one is
            // cancelled here when the activity is destroyed.
            List<SmsCodeUtils.TimeCountDown> countList = adapter.getCountList();
            if(countList.size()>0){
                LogGloble.e("countList===", countList.size()+"");
                for(SmsCodeUtils.TimeCountDown timeCountDown : countList){
                    if(timeCountDown != null){
                        timeCountDown.cancel();
                    }
                }
            }
        }


    }
}
