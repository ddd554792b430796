/*
 * Shows shops grouped by store tag, with one swipeable page per tag and each page holding a
 * pull-to-refresh list. onCreate requests the tag list. doSuccess handles the tag response by
 * building one page per tag, wiring the ViewPager and tabs, and then requesting the first tag's
 * shops. Shop responses come back through the same doSuccess and fill the static shopList. That
 * list feeds a single adapter attached to every page, so it only ever holds the selected tab's
 * shops. The paging state (pageStart, isRefresh, tabId) is shared by all tabs and is reset on tab
 * selection or pull-down.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.ShopNewListAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopListActivity extends BaseActivity implements HttpCommonCallBack,View.OnClickListener {
    @BindView(R.id.shop_list_tabs)
    TabLayout tabs;
    @BindView(R.id.shop_list_viewpager)
    ViewPager viewpager;

    ShopNewListAdapter mShopNewListAdapter;
    List<HashMap<String, Object>> shopTabList = new ArrayList<>();
    /**
     * shopTabIdList, shopTabNameList, mViewList and recyclerViews are filled in the same order, so
     * index i in each refers to the same tag.
     */
    List<String> shopTabNameList = new ArrayList<>();
    List<String> shopTabIdList = new ArrayList<>();
    List<PullLoadMoreRecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Index of the selected page; it starts at 0, matching the first tag requested in doSuccess.
     */
    private int currentNum;
    private List<View> mViewList = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    /**
     * Offset sent to the server; load-more advances it by pageSize, e.g. 0, 10, 20.
     */
    private int pageStart = 0;
    private int pageSize = 10;
    /**
     * Tells the shop branch of doSuccess whether to replace shopList (true) or append to it
     * (false).
     */
    private boolean isRefresh = true;
    private String tabId;
    /**
     * Static, so the data outlives this activity instance; mShopNewListAdapter reads this same
     * list.
     */
    public static List<HashMap<String, Object>> shopList = new ArrayList<>();//商家列表的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_shop_list);
        ButterKnife.bind(this);
        initView();
        getData();

    }

    private void initView() {

        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setTitle(getResources().getText(R.string.shoplist).toString());
        getTopbar().setLeftImageListener(this);

    }

    private void getData() {
        // The dialog is dismissed in doSuccess on each path of the tag and shop responses.
        DialogManager.getInstance().showProgressDialog(ShopListActivity.this);
        RequestCenter.getShopTabList(String.valueOf(pageStart), String.valueOf(pageSize), this);
    }


    private void setViewpager() {
        //添加适配器
        mShopNewListAdapter = new ShopNewListAdapter(this, shopList);
        // The page count comes from mViewList, so this must run after doSuccess has inflated the
        // pages.
        mAdapter = new MyPagerAdapter();
        viewpager.setAdapter(mAdapter);
        //可滚动
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 将TabLayout和ViewPager关联起来
        tabs.setupWithViewPager(viewpager);
        //给viewpager设置标题
        tabs.setTabsFromPagerAdapter(mAdapter);
        // Selecting a page restarts paging at offset 0 in replace mode and reloads that tag's
        // shops into the shared list.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentNum = position;
                pageStart = 0;
                isRefresh = true;
                tabId = shopTabIdList.get(position);
                // Shows the refresh indicator only on the list of the page just selected.
                for (int i = 0; i < mViewList.size(); i++) {
                    if (i == position) {
                        recyclerViews.get(i).setRefreshing(true);
                    }
                }
                RequestCenter.getShopNewList(tabId, String.valueOf(pageStart), String.valueOf(pageSize), ShopListActivity.this);


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * viewpager的辅助适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        //view：view参数是由instantiateItem中的第一个参数传递过来的，表示页面中需要填入的Item对象，
        // object：object参数是由instantiateItem中的返回值返回的，
        // 一般情况下，直接返回第一个参数给第二个参数即可，如：return view.当然，此处也可以不返回这个参数。

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == object;
        }

        //container：表示的是View所在的父容器，
        // 因为当前是ViewPager，所以这个View直接填入ViewPager即可，直接调用container.addView(view);即可。
        // position：有时候需要根据父控件的位置来判断这个view的不同，一般无需考虑太多。

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are inflated once in doSuccess; the same view instances are attached here and
            // detached in destroyItem.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        //container：需要移除的view的父容器，此时需要以这个参数来调用remove。
        // position：view的位置，有时候需要根据位置来区分。
        // object：object就是instantiateItem方法中返回的值，此处需要以这个参数来调用remove

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return shopTabNameList.get(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's back image is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Tag-list response: when storeTagResult equals the empty string, the tag-building branch
        // is skipped and only the dialog is closed.
        if ("shop/shopController/storeTagList".equals(method)) {
            HashMap<String, Object> result = response.getResult();
            if (!"".equals(MapUtil.getObjectInMap(result, "storeTagResult"))) {
                List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "storeTagResult");
                shopTabList.addAll(data);
                for (int i = 0; i < data.size(); i++) {
                    String tagId = MapUtil.getStringInObjectMap(data.get(i), "tagId");
                    String tagName = MapUtil.getStringInObjectMap(data.get(i), "tagName");
                    shopTabIdList.add(tagId);
                    shopTabNameList.add(tagName);
                    // setViewpager later links the tabs to the pager, which supplies titles
                    // through getPageTitle from shopTabNameList.
                    tabs.addTab(tabs.newTab().setText(tagName));
                    // Inflates one page per tag, keeping the mViewList size equal to the tag
                    // count.
                    View shopListView = LayoutInflater.from(this).inflate(R.layout.activity_new_shop_list_parent, null);
                    mViewList.add(shopListView);
                }
                // setViewpager has to run before setRecyclerModel because it creates
                // mShopNewListAdapter, which setRecyclerModel attaches to every list.
                setViewpager();
                mAdapter.notifyDataSetChanged();

                setRecyclerModel();
                if (!shopTabIdList.isEmpty()) {
                    // Loads the first tag with pageStart 0 and isRefresh still true, matching
                    // currentNum 0.
                    RequestCenter.getShopNewList(shopTabIdList.get(0), String.valueOf(pageStart), String.valueOf(pageSize), this);
                } else {
                    DialogManager.getInstance().dissMissProgressDialog();
                }
            } else {
                DialogManager.getInstance().dissMissProgressDialog();
            }
        } else if ("shop/shopController/shopList".equals(method)) {
            // Shop-list response for whichever tab made the last request.
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");

            // Load-more is switched on or off for every page by the one hasNext value, e.g.
            // "false" disables it on all pages. Only the current page's loading indicator is
            // stopped.
            for (int i = 0; i < recyclerViews.size(); i++) {
                if (currentNum == i) {
                    recyclerViews.get(i).setPullLoadMoreCompleted();
                }
                if ("false".equals(hasNext)) {
                    recyclerViews.get(i).setPushRefreshEnable(false);
                } else {
                    recyclerViews.get(i).setPushRefreshEnable(true);
                }
            }
            if (!"".equals(MapUtil.getObjectInMap(result, "shopResult"))) {
                List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "shopResult");
                // A refresh replaces the list, while load-more appends to it, e.g. two pages of 10
                // give 20 entries.
                if (isRefresh) {
                    shopList.clear();
                }
                shopList.addAll(data);
                mShopNewListAdapter.notifyDataChanged(shopList);
            } else {
                // An empty-string result clears the shared list even during load-more, and a new
                // empty view is put on the current page only.
                shopList.clear();
                mShopNewListAdapter.notifyDataChanged(shopList);
                // 设置空view
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
                for (int i = 0; i < recyclerViews.size(); i++) {
                    if (currentNum == i) {
                        recyclerViews.get(i).setEmptyView(emptyView);
                        recyclerViews.get(i).showEmptyView();
                    }
                }
            }
        }
        return true;
    }

    private void setRecyclerModel() {
        for (int i = 0; i < mViewList.size(); i++) {
            // Each page layout is expected to contain a rcy_shop_list view; the found lists are
            // appended to recyclerViews in page order.
            PullLoadMoreRecyclerView rcyShopList = (PullLoadMoreRecyclerView) mViewList.get(i).findViewById(R.id.rcy_shop_list);
            recyclerViews.add(rcyShopList);
            recyclerViews.get(i).setLinearLayout();
            // Every page shares one adapter, so switching tabs shows the new tab's data only after
            // its request replaces shopList.
            recyclerViews.get(i).setAdapter(mShopNewListAdapter);
            // Captures the page index so each listener uses its own tag id and list.
            final int finalI = i;
            recyclerViews.get(i).setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // Pull-down starts again at offset 0 in replace mode and turns load-more back
                    // on for this list.
                    pageStart = 0;
                    isRefresh = true;
                    recyclerViews.get(finalI).setPushRefreshEnable(true);
                    tabId = shopTabIdList.get(finalI);
                    RequestCenter.getShopNewList(tabId, String.valueOf(pageStart), String.valueOf(pageSize), ShopListActivity.this);
                }

                @Override
                public void onLoadMore() {
                    //延迟1秒后加载下一页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Moves to the next page, e.g. from 0 to 10 with pageSize 10, and
                            // switches to append mode.
                            pageStart = pageStart + pageSize;
                            isRefresh = false;
                            tabId = shopTabIdList.get(finalI);
                            RequestCenter.getShopNewList(tabId, String.valueOf(pageStart), String.valueOf(pageSize), ShopListActivity.this);
                        }
                    }, 1000);
                }
            });
        }
    }
}
