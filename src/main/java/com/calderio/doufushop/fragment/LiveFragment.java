/*
 * Builds a two-tab screen where the first tab lists live rooms and the second a discovery feed.
 * Each tab is a pull-to-refresh list, and the live tab keeps paging after its rooms run out by
 * appending video rows to the same list. Every request passes this fragment as the callback, so
 * all responses come back through doSuccess and are told apart by their method string. Both tabs
 * share pageStart and isRefresh, which the refresh and load-more listeners set before each request
 * and doSuccess reads when the response arrives. onCreate must run before onCreateView, because
 * initView inflates pages and builds adapters from mainActivity.
 */
package com.calderio.doufushop.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.adapter.ExploreFindAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.live.adapter.LivingRoomAdapter;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests for anchors, videos and discovery items all name this class as their callback, so one
 * instance handles the state of both tabs.
 */
public class LiveFragment extends Fragment implements HttpCommonCallBack {
    /**
     * Set in onCreate and used as the Context for inflation and for both list adapters.
     */
    private MainActivity mainActivity;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private LayoutInflater mInflater;
    private List<String> mTitleList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    private View liveView, findView;
    private View fullSceneView;
    /**
     * Becomes true once the anchor list is exhausted (hasNext "false" or an empty page), so the
     * live tab's load-more requests videos instead of anchors; an anchor page with rows sets it
     * back to false.
     */
    private boolean isLoadVideo;
    /**
     * Row offset sent with both anchor and discovery requests; the two tabs share it, so the
     * page-change listener recalculates it for the newly selected tab.
     */
    private int pageStart = 0;
    /**
     * Rows asked for per request; also the step by which every load-more advances an offset.
     */
    private int pageSize = 6;
    /**
     * Offset for the video list only; only the live tab's pull-to-refresh resets it.
     */
    private int pageVideoStart = 0;
    /**
     * When true, the next anchor or discovery response replaces its list instead of appending;
     * refresh sets it, load-more clears it, and so does the switch from anchors to videos.
     */
    private boolean isRefresh = true;

    public static boolean LoginFromLive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the hosting activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must finish before initView, which uses tabs and viewpager right away.
        View view = inflater.inflate(R.layout.explore_fragment, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;

    }

    /**
     * Pages videos with its own offset; the response arrives as "liveStar/videoList".
     */
    private void getVideoData() {
        RequestCenter.getVideoList(pageVideoStart, pageSize, this);
    }

    private void initView() {
        mInflater = LayoutInflater.from(mainActivity);
        // Both pages come from the same layout, and each has its own rcy_explore list; there is no
        // parent here because MyPagerAdapter attaches them.
        liveView = mInflater.inflate(R.layout.explore_layout, null);
        findView = mInflater.inflate(R.layout.explore_layout, null);
        // The order of insertion fixes the page positions (0 live, 1 discovery), and the titles
        // and the switch in onPageSelected rely on that order.
        mViewList.add(liveView);
        mViewList.add(findView);
        initLiveView();
        initFindView();
        mTitleList.add("直播");
        mTitleList.add("发现");
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabs.addTab(tabs.newTab().setText(mTitleList.get(0)));
        tabs.addTab(tabs.newTab().setText(mTitleList.get(1)));
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        viewpager.setAdapter(mAdapter);//给ViewPager设置适配器
        // setupWithViewPager fills the tab strip from the adapter, using getPageTitle for each
        // label.
        tabs.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        tabs.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change sets the shared offset to the last page loaded on the selected tab.
                switch (position) {
                    case 0:
                        int anchorCount = 0;
                        for (Map<String, Object> row : anchorList) {
                            if ("0".equals(row.get("type"))) {
                                anchorCount++;
                            }
                        }
                        // Only rows of type "0" are counted, so video rows appended after the
                        // anchors do not affect the offset. Example: 14 anchors gives 13 / 6 * 6 =
                        // 12, the start of the last page, and the next load-more asks for 18. With
                        // no rows it gives 0.
                        pageStart = Math.max(0, anchorCount - 1) / pageSize * pageSize;
                        break;
                    case 1:
                        // For example, 7 discovery rows gives 6 / 6 * 6 = 6.
                        pageStart = Math.max(0, findList.size() - 1) / pageSize * pageSize;
                        break;
                    case 2:
                        pageStart = 0;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 发现列表View
     */
    ExploreFindAdapter findAdapter;
    PullLoadMoreRecyclerView rcy_find;
    /**
     * The adapter receives this same list; doSuccess fills it and then notifies the adapter.
     */
    private List<HashMap<String, Object>> findList = new ArrayList<>();

    private void initFindView() {
        rcy_find = (PullLoadMoreRecyclerView) findView.findViewById(R.id.rcy_explore);
        findAdapter = new ExploreFindAdapter(mainActivity, findList);
        rcy_find.setLinearLayout();
        rcy_find.setAdapter(findAdapter);
        rcy_find.setItemAnimator(new DefaultItemAnimator());
        rcy_find.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageStart = 0;
                isRefresh = true;
                // Turns load-more back on, since doSuccess turns it off when hasNext is "false".
                rcy_find.setPushRefreshEnable(true);
                RequestCenter.getDiscoverList(pageStart, pageSize, LiveFragment.this);
            }

            @Override
            public void onLoadMore() {
                // The offset advances only inside the delayed task, one second later, just before
                // the request is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageStart += pageSize;
                        isRefresh = false;
                        RequestCenter.getDiscoverList(pageStart, pageSize, LiveFragment.this);
                    }
                }, 1000);
            }
        });
        // The first discovery load runs with pageStart still 0, because initLiveView runs first
        // and does not change it, and with isRefresh still true, so the response replaces the
        // list.
        RequestCenter.getDiscoverList(pageStart, pageSize, LiveFragment.this);
    }

    /**
     * 直播数据
     */
    LivingRoomAdapter roomAdapter;


    PullLoadMoreRecyclerView rcy_live;
    /**
     * Holds anchor rows (type "0") followed by any video rows (type "1"); roomAdapter is given
     * this same list.
     */
    private List<Map<String, Object>> anchorList = new ArrayList<Map<String, Object>>();

    private void initLiveView() {
        rcy_live = (PullLoadMoreRecyclerView) liveView.findViewById(R.id.rcy_explore);
        roomAdapter = new LivingRoomAdapter(mainActivity, anchorList);
        rcy_live.setLinearLayout();
        rcy_live.setAdapter(roomAdapter);
        rcy_live.setItemAnimator(new DefaultItemAnimator());
        rcy_live.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resets both offsets so that paging starts again from anchors.
                pageStart = 0;
                pageVideoStart = 0;
                isRefresh = true;
                rcy_live.setPushRefreshEnable(true);
                RequestCenter.getAnchorList("-1", pageStart, pageSize, LiveFragment.this);

            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Picks which endpoint continues the list, based on the most recent anchor
                        // response.
                        if (isLoadVideo) {
                            pageVideoStart += pageSize;
                            getVideoData();
                        } else {
                            pageStart += pageSize;
                            RequestCenter.getAnchorList("-1", pageStart, pageSize, LiveFragment.this);
                        }
                    }
                }, 1000);
            }
        });
        requestAnchorList();

    }

    private void requestAnchorList() {
        // Shows the refresh indicator for the first load; doSuccess ends it with
        // setPullLoadMoreCompleted.
        rcy_live.setRefreshing(true);
        RequestCenter.getAnchorList("-1", pageStart, pageSize, LiveFragment.this);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("liveStar/getLives".equals(method)) {
            rcy_live.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            if (!"".equals(MapUtil.getObjectInMap(result, "liveInfoResult"))) {
                List<HashMap<String, Object>> anchorDataList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "liveInfoResult");
                if (anchorDataList.size() > 0) {
                    isLoadVideo = false;
                    if (isRefresh) {
                        anchorList.clear();
                    }
                    anchorList.addAll(anchorDataList);
                    // Tags every row in the list, including rows from earlier pages, as an anchor
                    // row.
                    for (int i = 0; i < anchorList.size(); i++) {
                        anchorList.get(i).put("type", "0");
                    }
                    roomAdapter.notifyDataChanged(anchorList);
                    // On the last anchor page, videos are requested straight away and appended
                    // after the anchors. Example: 14 anchors arrive as 6, 6 and then 2 with
                    // hasNext "false", which triggers video page 0.
                    if ("false".equals(hasNext)) {
                        isRefresh = false;
                        isLoadVideo = true;
                        getVideoData();
                    }
                } else {
                    // An empty anchor page goes straight to videos; on a refresh the old rows are
                    // cleared first.
                    isLoadVideo = true;
                    if (isRefresh) {
                        anchorList.clear();
                    }
                    getVideoData();
                }
            }
        } else if ("liveStar/videoList".equals(method)) {
            rcy_live.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            if (!"".equals(MapUtil.getObjectInMap(result, "videoResult"))) {
                List<Map<String, Object>> videoDataList = (List<Map<String, Object>>) MapUtil.getObjectInMap(result, "videoResult");
                if (videoDataList.size() > 0) {
                    // Once the last video page arrives, load-more on the live tab is turned off.
                    if ("false".equals(hasNext)) {
                        rcy_live.setPushRefreshEnable(false);
                    }
                    for (int i = 0; i < videoDataList.size(); i++) {
                        videoDataList.get(i).put("type", "1");
                    }
                    anchorList.addAll(videoDataList);
                    // Anchor pages notify roomAdapter themselves; this redraws the anchors together
                    // with the video rows appended after them.
                    roomAdapter.notifyDataChanged(anchorList);
                    LogGloble.e("videoList==", "---" + anchorList.size());
                } else {
                    // Redraws even when the page is empty, so that a list cleared by an empty
                    // anchor refresh shows as empty.
                    roomAdapter.notifyDataChanged(anchorList);
                }
            }
        } else if ("discovery/v1/discoveryList".equals(method)) {
            rcy_find.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            if (!"".equals(MapUtil.getObjectInMap(result, "array"))) {
                List<HashMap<String, Object>> findDataList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "array");
                // If hasNext is "false", load-more is turned off after this page is added.
                if (findDataList != null && findDataList.size() > 0) {
                    if ("false".equals(hasNext)) {
                        rcy_find.setPushRefreshEnable(false);
                    }
                    if (isRefresh) {
                        findList.clear();
                    }
                    findList.addAll(findDataList);
                    findAdapter.notifyDataChanged(findList);
                } else if (!isRefresh) {
                    // An empty page during load-more ends paging; rows loaded earlier stay in
                    // findList.
                    rcy_find.setPushRefreshEnable(false);
                } else {
                    // A refresh that returns no rows shows the empty view.
                    View emptyView = LayoutInflater.from(mainActivity).inflate(R.layout.empty_view, null);
                    rcy_find.setEmptyView(emptyView);
                    rcy_find.showEmptyView();
                }
            } else {
                View emptyView = LayoutInflater.from(mainActivity).inflate(R.layout.empty_view, null);
                rcy_find.setEmptyView(emptyView);
                rcy_find.showEmptyView();
            }
        }
        // Returns true for every response, whichever method it is for.
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    /**
     * Serves the two prebuilt page views; each view is also its own page key, so isViewFromObject
     * compares identity.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;//页卡视图集合

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the stored view instance itself, so destroyItem must detach it before the
            // same page is instantiated again.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed like mViewList, so both lists must stay the same length and in
            // the same order.
            return mTitleList.get(position);
        }
    }

}
