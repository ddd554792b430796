/*
 * Shows coupons in four tabs (all, general, shop, goods), each a pull-to-load list, and lets the
 * user claim a coupon. All four lists share one adapter and one couponList, so whichever tab is
 * selected shows the latest page received. Switching tabs, pulling to refresh, loading more and
 * claiming a coupon each set pageStart, isRefresh and currentNum, then call getData. getData sends
 * the tab index as the type. doSuccess then reads isRefresh to decide whether to replace or extend
 * couponList, so those fields must be set before each request. A claim is sent only for a
 * logged-in user, and otherwise the login screen opens.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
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
import com.calderio.doufushop.adapter.CouponCenterAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 领券中心
 */
public class CouponCenterActivity extends BaseActivity implements View.OnClickListener, HttpCommonCallBack, HttpStringCallBack {

    @BindView(R.id.coupon_center_tabs)
    TabLayout tabLayout;
    @BindView(R.id.coupon_center_viewpager)
    ViewPager viewPager;
    private List<String> mTitleList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();
    /**
     * One list per tab, in tab order, so index i is the list inside page i of the pager; filled by
     * setRecyclerModel.
     */
    List<PullLoadMoreRecyclerView> recyclerViews = new ArrayList<>();
    /**
     * The single adapter attached to every tab's list; it always renders couponList.
     */
    private CouponCenterAdapter couponCenterAdapter;
    /**
     * Row offset of the next request, stepping by pageSize: 0, then 10, then 20 as more pages
     * load.
     */
    private int pageStart = 0;
    private int pageSize = 10;
    /**
     * Read by doSuccess when a reply arrives: true clears couponList before adding the page, false
     * appends to it.
     */
    private boolean isRefresh = true;
    /**
     * Index of the selected tab (0 to 3), also sent to the server as the coupon type.
     */
    private int currentNum;
    private List<HashMap<String, Object>> couponList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        ButterKnife.bind(this);
        // setViewpager fills mViewList before setRecyclerModel looks up the lists inside it, so
        // this order must stay.
        initView();
        // Loads tab 0 directly, because onPageSelected does not fire for the page shown at start.
        getData("0");
    }

    private void initView() {
        getTopbar().setTitle("领券中心");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        setViewpager();
        setRecyclerModel();
    }

    private void getData(String type) {
        DialogManager.getInstance().showProgressDialog(this);
        // The tab index, offset and size are sent as strings; the reply comes back to doSuccess as
        // "coupon/couponList", which also closes the progress dialog.
        RequestCenter.CouponCenterList(User.getInstence().getToken(), type, String.valueOf(pageStart), String.valueOf(pageSize), this);
    }

    private void setViewpager() {
        couponCenterAdapter = new CouponCenterAdapter(this, couponList);
        couponCenterAdapter.setOnItemClickListener(new CouponCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String id) {
                if (BaseApplication.getContext().isLogin()) {
                    // The reply arrives in the string-response doSuccess under "coupon/receive".
                    RequestCenter.CouponReceive(User.getInstence().getToken(), id, CouponCenterActivity.this);
                } else {
                    Intent intent = new Intent(CouponCenterActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        CouponCenterActivity.CouponPagerAdapter mAdapter = new CouponCenterActivity.CouponPagerAdapter();
        mTitleList.add("全部");
        mTitleList.add("全场通用");
        mTitleList.add("店铺");
        mTitleList.add("商品");

        // One tab and one inflated page per title, so tab i, mViewList index i and recyclerViews
        // index i all refer to the same page.
        for (int i = 0; i < mTitleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTitleList.get(i)));
            mAdapter.notifyDataSetChanged();
            View couponViewList = LayoutInflater.from(this).inflate(R.layout.coupon_center_layout, null);
            mViewList.add(couponViewList);
        }

        viewPager.setAdapter(mAdapter);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // After this call the tab labels come from CouponPagerAdapter.getPageTitle, which reads
        // the same mTitleList.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A new tab always starts from the first page and replaces the list left by the
                // previous tab.
                currentNum = position;
                pageStart = 0;
                isRefresh = true;
                getData(String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setRecyclerModel() {
        for (int i = 0; i < mViewList.size(); i++) {
            PullLoadMoreRecyclerView rcyShopList = (PullLoadMoreRecyclerView) mViewList.get(i).findViewById(R.id.rey_coupon_center);
            recyclerViews.add(rcyShopList);
            recyclerViews.get(i).setLinearLayout();
            recyclerViews.get(i).setAdapter(couponCenterAdapter);
            // Captures this list's tab index so the listener can tell whether its own tab is still
            // the selected one.
            final int finalI = i;
            recyclerViews.get(i).setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                @Override
                public void onRefresh() {
                    pageStart = 0;
                    isRefresh = true;
                    // Turns loading more back on, since doSuccess switches it off when hasNext is
                    // "false".
                    recyclerViews.get(finalI).setPushRefreshEnable(true);
                    getData(String.valueOf(currentNum));
                }

                @Override
                public void onLoadMore() {
                    // The next page is requested one second after the pull. pageStart and
                    // isRefresh change only when the delay ends, and only if this tab is still
                    // selected.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the user switched tabs during the delay, this list only ends its
                            // spinner and requests nothing.
                            if (currentNum != finalI) {
                                recyclerViews.get(finalI).setPullLoadMoreCompleted();
                                return;
                            }
                            // Advances the offset by one page, e.g. 0 becomes 10 for the second
                            // page.
                            pageStart += pageSize;
                            isRefresh = false;
                            getData(String.valueOf(currentNum));
                        }
                    }, 1000);
                }
            });
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("coupon/couponList".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            // Only the selected tab's spinner is stopped, but every list gets the same load-more
            // state because they all show the same data. Only the exact string "false" disables
            // loading more; any other value, including a missing flag, keeps it on.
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
            // If voucheList equals the empty string, the list is left untouched; the spinner and
            // load-more state set above still apply.
            if (!"".equals(MapUtil.getObjectInMap(result, "voucheList"))) {
                List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "voucheList");
                if (data != null && data.size() > 0) {
                    // A refresh replaces the list, a load-more extends it, e.g. a page at offset
                    // 10 adds its rows after the 10 already shown.
                    if (isRefresh) {
                        couponList.clear();
                    }
                    couponList.addAll(data);
                    couponCenterAdapter.notifyDataChanged(couponList);
                } else {
                    // An empty page clears the list only on a refresh; after a load-more the
                    // earlier rows stay.
                    if (isRefresh) {
                        couponList.clear();
                    }
                    couponCenterAdapter.notifyDataChanged(couponList);
                    for (int i = 0; i < recyclerViews.size(); i++) {
                        if (currentNum == i) {
                            // The empty view goes only on the selected tab's list, and it is shown
                            // for any empty page, load-more included.
                            View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_new_view, null);
                            recyclerViews.get(i).setEmptyView(emptyView);
                            recyclerViews.get(i).showEmptyView();
                        }
                    }
                }
            }
        }
        return true;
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

    /**
     * Serves the four pages built in setViewpager instead of creating new ones; each page view is
     * its own key, which is why isViewFromObject compares by identity.
     */
    class CouponPagerAdapter extends PagerAdapter {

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
    public boolean doSuccess(PQYStringResponse response, String method) {
        // The claim reply is recognised by its method name; its message is shown whatever the
        // outcome.
        if (method.equals("coupon/receive")) {
            ToastUtil.getInstance().toastInCenter(CouponCenterActivity.this,response.getMessage());
            // Reloads the current tab from the first page, replacing the list.
            pageStart = 0;
            isRefresh = true;
            getData(String.valueOf(currentNum));
        }
        return true;
    }
}
