/*
 * Shows the anchor's live-stream goods in a two-page tab view, ordered by time on page 0 and by
 * shop on page 1, with both pages' lists backed by one adapter and one shared `playList`. Each
 * resume first asks for summary totals; the `doSuccess` branch for that response writes them to
 * two text views and then requests the first page of goods. The goods response stops the loading
 * indicators, disables pull-up when `hasNext` is "false", and then either replaces or appends
 * rows, or shows an empty view. Tab switches, pull-down and pull-up all go through the shared
 * paging fields `sortType`, `pageStart` and `isRefresh`. Pull-up requests are posted with a
 * one-second delay, and a tab switch cancels any that are still pending.
 */
package com.calderio.doufushop.live.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.live.adapter.MineLivingShopAdapter;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own HTTP callback, so every request started here reports to doSuccess, which tells
 * responses apart by the method string.
 */
public class MyLivingGoodsActivity extends BaseActivity implements View.OnClickListener,HttpCommonCallBack {

    @BindView(R.id.tv_live_all_shop)
    TextView tv_live_all_shop;
    @BindView(R.id.tv_live_all_order)
    TextView tv_live_all_order;

    PullLoadMoreRecyclerView rcy_play_list_by_zan,rcy_play_list_by_shop,rcy_play_list_by_order,rcy_play_list_by_time;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Indexed by page position in getPageTitle, so its order must match mViewList: 0 by time, 1 by
     * shop.
     */
    private List<String> mTitleList= new ArrayList<>();//页卡标题集合
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    private View playListByCollZan,playListByShop,playListByOrder,playListByTime;
    private LayoutInflater mInflater;
    MineLivingShopAdapter mineLivingShopAdapter;
    /**
     * Single backing list for the shared adapter; a refresh response replaces its contents and a
     * load-more response appends to it.
     */
    private List<HashMap<String, Object>> playList = new ArrayList<>();
    /**
     * Offset of the next page; reset to 0 on refresh and advanced by pageSize on load-more, giving
     * 0, 6, 12 with pageSize 6.
     */
    private int pageStart = 0;
    private int pageSize = 6;
    /**
     * Tells doSuccess whether the next goods response replaces playList (true) or extends it
     * (false).
     */
    private boolean isRefresh = true;
    /**
     * Load-more runnables for the time and shop lists are posted here so onPageSelected can cancel
     * them all at once.
     */
    private Handler loadMoreHandler = new Handler();
    // 0 按时间, 1 按商家, 2 按订单
    private int sortType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_play_list);
        // Must precede initView, which uses the @BindView fields tabs and viewpager.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: shows the time list's spinner and restarts at the first page.
        // sortType keeps whatever value the last tab or pull set.
        rcy_play_list_by_time.setRefreshing(true);
        pageStart = 0;
        isRefresh = true;
        // Only the totals are requested here; the goods list request follows from doSuccess once
        // the totals arrive, so the list reload depends on this call succeeding.
        RequestCenter.getMyLivingShopCount(User.getInstence().getLiveAnchorId(), this);
    }

    /**
     * Sets up the top bar and tab titles, then creates the shared adapter before
     * processDataInViewPager, whose init methods attach it to each list.
     */
    private void initView() {
        getTopbar().setTitle("我的直播商品/订单");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        mTitleList.add("按时间");
        mTitleList.add("按商家");
        //添加页卡标题
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText(mTitleList.get(0)));
        tabs.addTab(tabs.newTab().setText(mTitleList.get(1)));

        // One adapter instance over playList serves both pages, so whichever page loaded last
        // decides what both lists display.
        mineLivingShopAdapter = new MineLivingShopAdapter(this,playList);
        processDataInViewPager();

    }

    private void processDataInViewPager() {
        mInflater = LayoutInflater.from(this);
        //mInflater主要是来引用列表的布局文件
        playListByTime = mInflater.inflate(R.layout.play_list_view_bytime,null);
        playListByShop = mInflater.inflate(R.layout.play_list_view_byshop,null);

        // Page order here (time, then shop) is what onPageSelected's cases 0 and 1 and the
        // sortType values assume.
        mViewList.add(playListByTime);
        mViewList.add(playListByShop);


        // Must run after inflation, since each looks up its recycler view inside the page view
        // just inflated.
        initByTimeView();
        initByShopView();


        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        viewpager.setAdapter(mAdapter);

        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, so visible tab
        // texts come from mTitleList via getPageTitle.
        tabs.setupWithViewPager(viewpager);
        tabs.setTabsFromPagerAdapter(mAdapter);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Drops any delayed load-more from the previous page; otherwise it would fire
                // after the reset below and request offset pageSize with the new sortType.
                loadMoreHandler.removeCallbacksAndMessages(null);
                switch (position) {
                    case 0:
                        sortType = 0;
                        pageStart = 0;
                        isRefresh = true;
                        // Re-enables pull-up in case an earlier "false" hasNext turned it off for
                        // this list.
                        rcy_play_list_by_time.setPushRefreshEnable(true);
                        rcy_play_list_by_time.setRefreshing(true);
                        // Switching tabs reloads only the list, without re-requesting the totals
                        // as onResume does.
                        RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
                        break;
                    case 1:
                        sortType = 1;
                        pageStart = 0;
                        isRefresh = true;
                        rcy_play_list_by_shop.setPushRefreshEnable(true);
                        rcy_play_list_by_shop.setRefreshing(true);
                        RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initByCollZan() {
        rcy_play_list_by_zan = (PullLoadMoreRecyclerView) playListByCollZan.findViewById(R.id.rcy_play_list_byzan);
        rcy_play_list_by_zan.setLinearLayout();
        rcy_play_list_by_zan.setAdapter(mineLivingShopAdapter);
        rcy_play_list_by_zan.setItemAnimator(new DefaultItemAnimator());
        rcy_play_list_by_zan.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                rcy_play_list_by_zan.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    /**
     * Wires the by-shop list: pull-down restarts at offset 0 with sortType 1, and pull-up loads
     * the next page after a one-second delay.
     */
    private void initByShopView() {
        rcy_play_list_by_shop = (PullLoadMoreRecyclerView) playListByShop.findViewById(R.id.rcy_play_list_byshop);
        rcy_play_list_by_shop.setLinearLayout();
        rcy_play_list_by_shop.setAdapter(mineLivingShopAdapter);
        rcy_play_list_by_shop.setItemAnimator(new DefaultItemAnimator());
        rcy_play_list_by_shop.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                sortType = 1;
                pageStart = 0;
                isRefresh = true;
                rcy_play_list_by_shop.setPushRefreshEnable(true);
                // The result goes to doSuccess, where isRefresh = true makes it replace playList.
                RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
            }

            @Override
            public void onLoadMore() {
                // Posted on loadMoreHandler so a tab switch can cancel it before it runs.
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sortType = 1;
                        // The offset advances only when the runnable fires, e.g. 0 becomes 6 for
                        // the second page; a cancelled runnable leaves pageStart unchanged.
                        pageStart = pageStart + pageSize;
                        isRefresh = false;
                        RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
                    }
                }, 1000);
            }
        });
    }

    private void initByOrderView() {
        rcy_play_list_by_order = (PullLoadMoreRecyclerView) playListByOrder.findViewById(R.id.rcy_play_list_byorder);
        rcy_play_list_by_order.setLinearLayout();
        rcy_play_list_by_order.setAdapter(mineLivingShopAdapter);
        rcy_play_list_by_order.setItemAnimator(new DefaultItemAnimator());
        rcy_play_list_by_order.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                sortType = 2;
                pageStart = 0;
                isRefresh = true;
                rcy_play_list_by_order.setPushRefreshEnable(true);
                RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sortType = 2;
                        pageStart = pageStart + pageSize;
                        isRefresh = false;
                        RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Same wiring as the by-shop list, but with sortType 0; this list's spinner is the one started
     * in onResume and onPageSelected case 0.
     */
    private void initByTimeView() {
        rcy_play_list_by_time = (PullLoadMoreRecyclerView) playListByTime.findViewById(R.id.rcy_play_list_bytime);
        rcy_play_list_by_time.setLinearLayout();
        rcy_play_list_by_time.setAdapter(mineLivingShopAdapter);
        rcy_play_list_by_time.setItemAnimator(new DefaultItemAnimator());
        rcy_play_list_by_time.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                sortType = 0;
                pageStart = 0;
                isRefresh = true;
                rcy_play_list_by_time.setPushRefreshEnable(true);
                RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
            }

            @Override
            public void onLoadMore() {
                loadMoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sortType = 0;
                        // From a fresh refresh at 0, two load-mores request offsets 6 and then 12.
                        pageStart = pageStart + pageSize;
                        isRefresh = false;
                        RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top bar's left image gets this activity as its listener in initView, so tapping
            // it closes the screen.
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    //ViewPager的页卡适配器
    class MyPagerAdapter extends PagerAdapter{

        /**
         * The activity's own page list is passed in, so the adapter sees the same two prebuilt
         * views.
         */
        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its view, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Prebuilt views are added and removed rather than inflated, so list state inside a
            // page survives being paged out.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }



    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Totals response: both counts are shown as strings, then the list request continues the
        // chain started in onResume.
        if ("liveStar/getLiveSumInfo".equals(method)) {
            HashMap<String, Object> result = response.getResult();
            tv_live_all_shop.setText(MapUtil.getStringInObjectMap(result, "livedGoodsNums"));
            tv_live_all_order.setText(MapUtil.getStringInObjectMap(result,"livedOrders"));
            // Uses the current paging fields, which onResume has just reset to offset 0 and
            // refresh mode.
            RequestCenter.getMyLivingShopList(User.getInstence().getLiveAnchorId(), pageStart, pageSize, sortType, MyLivingGoodsActivity.this);
        }else if ("liveStar/getAllLiveGoods".equals(method)) {
            // Both lists' loading indicators stop, whichever page issued the request.
            rcy_play_list_by_time.setPullLoadMoreCompleted();
            rcy_play_list_by_shop.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            // Only the exact string "false" disables pull-up below; any other value, including a
            // missing key, leaves it enabled.
            String hasNext = MapUtil.getStringInObjectMap(result,"hasNext");
            List<HashMap<String, Object>> minePlayList;
            // The empty string stands for "no goods"; any other value is cast to a list of maps
            // without a check.
            if (!"".equals(MapUtil.getObjectInMap(result,"goodsCommonResult"))) {
                minePlayList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result,"goodsCommonResult");
                    // sortType decides which page's pull-up is switched off; values other than 0
                    // and 1 switch off neither.
                    switch (sortType){
                        case 0:
                            if("false".equals(hasNext)) {
                                rcy_play_list_by_time.setPushRefreshEnable(false);
                            }
                            break;
                        case 1:
                            if("false".equals(hasNext)) {
                                rcy_play_list_by_shop.setPushRefreshEnable(false);
                            }
                            break;
                    }
                // Refresh replaces and load-more appends: a first page of 6 rows followed by a
                // load-more of 6 leaves 12 rows.
                if(isRefresh) {
                    playList.clear();
                }
                playList.addAll(minePlayList);
                mineLivingShopAdapter.notifyDataChanged(playList);

            }else {
                // With no goods, a refresh clears the shown rows, while a load-more keeps them but
                // still shows the empty view below.
                if(isRefresh) {
                    playList.clear();
                    mineLivingShopAdapter.notifyDataChanged(playList);
                }

                // A fresh empty view is inflated for each empty response and attached to the page
                // matching sortType.
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view,null);
                switch (sortType){
                    case 0:
                        rcy_play_list_by_time.setEmptyView(emptyView);
                        rcy_play_list_by_time.showEmptyView();
                        break;
                    case 1:
                        rcy_play_list_by_shop.setEmptyView(emptyView);
                        rcy_play_list_by_shop.showEmptyView();
                        break;
                }
            }
        }

        // Returns true for every method string, whether or not a branch above matched it.
        return true;
    }

    private void processListData(){
    }


}
