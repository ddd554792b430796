/*
 * Shows the user's vouchers in two swipeable tabs, one for available vouchers and one for history,
 * each a list with pull-to-refresh and load-more. Tab changes and pulls write shared paging state
 * (voucherType, pageNo, pageSize and the two refresh flags) and then call getVoucherData. The
 * response arrives in doSuccess or doOkHttpFailure, which read voucherType at that moment to pick
 * which list to update. Both tabs share one pageNo, so that state must be set before each request
 * is sent.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.AvailableVoucherAdapter;
import com.calderio.doufushop.adapter.UnavailableVoucherAdapter;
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

public class VoucherActivity extends BaseActivity implements HttpCommonCallBack {
    //view
    @BindView(R.id.voucher_list_tabs)
    TabLayout tabs;
    @BindView(R.id.voucher_list_viewpager)
    ViewPager viewpager;
    private View availableView;
    private View unAvailableView;

    //布局
    private List<String> mTitleList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();
    private PullLoadMoreRecyclerView rey_available_voucher;
    private PullLoadMoreRecyclerView rey_unavailable_voucher;
    private AvailableVoucherAdapter availableAdapter;
    private UnavailableVoucherAdapter unAvailableAdapter;
    /**
     * Backing data for the two adapters. Responses clear these lists or append to them in place,
     * then hand them back to their adapters.
     */
    List<HashMap<String, Object>> availableList = new ArrayList<>();
    List<HashMap<String, Object>> unAvailableList = new ArrayList<>();

    //参数
    private String voucherType="1"; //1.可用 2.历史
    /**
     * This is an item offset, not a page index: load-more moves it 0, 6, 12, and so on.
     */
    private int pageNo = 0;
    private int pageSize = 6;
    /**
     * The refresh flags decide whether a response replaces the tab's list or appends to it, and
     * whether a failure rolls the offset back.
     */
    private boolean isAvailableRefresh=true;
    private boolean isUnavailableRefresh=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("我的代金券");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //viewpager初始化
        availableView = LayoutInflater.from(this).inflate(R.layout.available_voucher_layout, null);
        unAvailableView = LayoutInflater.from(this).inflate(R.layout.unavailable_voucher_layout, null);
        rey_available_voucher = (PullLoadMoreRecyclerView) availableView.findViewById(R.id.rey_available_voucher);
        rey_unavailable_voucher = (PullLoadMoreRecyclerView) unAvailableView.findViewById(R.id.rey_unavailable_voucher);
        availableAdapter = new AvailableVoucherAdapter(VoucherActivity.this, availableList);
        unAvailableAdapter = new UnavailableVoucherAdapter(VoucherActivity.this, unAvailableList);
        //可用代金券
        rey_available_voucher.setLinearLayout();
        rey_available_voucher.setAdapter(availableAdapter);
        rey_available_voucher.setItemAnimator(new DefaultItemAnimator());
        rey_available_voucher.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from offset 0 and marks the response to replace the list. It
                // also turns load-more back on, because a response whose hasNext was "false" may
                // have turned it off.
                pageNo=0;
                isAvailableRefresh=true;
                getVoucherData();
                rey_available_voucher.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                // Moves the offset ahead by one page, for example from 6 to 12. If the request
                // fails, doOkHttpFailure subtracts the page again.
                pageNo=pageNo+pageSize;
                isAvailableRefresh=false;
                getVoucherData();
            }
        });
        //历史代金券
        rey_unavailable_voucher.setLinearLayout();
        rey_unavailable_voucher.setAdapter(unAvailableAdapter);
        rey_unavailable_voucher.setItemAnimator(new DefaultItemAnimator());
        rey_unavailable_voucher.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo=0;
                isUnavailableRefresh=true;
                getVoucherData();
                rey_unavailable_voucher.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                pageNo=pageNo+pageSize;
                isUnavailableRefresh=false;
                getVoucherData();
            }
        });
        // The list order sets the pager positions: position 0 is available and 1 is history. These
        // match mTitleList and the cases in onPageSelected.
        mViewList.add(availableView);
        mViewList.add(unAvailableView);

        //选项卡初始化
        mTitleList.add("可用代金券");
        mTitleList.add("历史代金券");
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText(mTitleList.get(0)));
        tabs.addTab(tabs.newTab().setText(mTitleList.get(1)));

        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        viewpager.setAdapter(mAdapter);
        tabs.setupWithViewPager(viewpager);
        tabs.setTabsFromPagerAdapter(mAdapter);

        // The first load uses the starting state, which is voucherType "1" from offset 0, so only
        // the available tab is filled until the user swipes.
        getVoucherData();

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page switch reloads the selected tab from the start, with offset 0, size 6
                // and the refresh flag set. The previous tab's offset is lost because both tabs
                // share pageNo.
                switch (position) {
                    case 0:
                        voucherType="1";
                        pageNo=0;
                        pageSize=6;
                        isAvailableRefresh=true;
                        getVoucherData();
                        break;
                    case 1:
                        voucherType="2";
                        pageNo=0;
                        pageSize=6;
                        isUnavailableRefresh=true;
                        getVoucherData();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the progress dialog, which doSuccess (for the voucher method) or doOkHttpFailure
     * dismisses. Sends the token, an empty string, the type, and the offset and size as strings,
     * with this activity as the callback.
     */
    private void getVoucherData() {
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.getVoucherList(User.getInstence().getToken(),
                "",voucherType, String.valueOf(pageNo), String.valueOf(pageSize), this);
    }

    /**
     * Serves the fixed, pre-inflated views. instantiateItem attaches the view and returns it as
     * the page key, so isViewFromObject is an identity check and destroyItem only detaches it.
     */
    class MyPagerAdapter extends PagerAdapter {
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
            // Titles come from the outer activity's mTitleList by the same index as the views.
            return mTitleList.get(position);
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Only the voucher-list method is handled here; any other method falls through to return
        // true without touching the dialog or the lists.
        if("dfVoucher/dfVoucherController/getUserVoucher".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String,Object> result=response.getResult();
            // hasNext is compared as a string; only the exact value "false" turns off load-more.
            String hasNext= MapUtil.getStringInObjectMap(result,"hasNext");
            // voucheList is the empty string when there is nothing to show; otherwise it is cast
            // unchecked to a list of maps.
            if(!"".equals(MapUtil.getObjectInMap(result,"voucheList"))){
                List<HashMap<String,Object>> data=(List<HashMap<String, Object>>) MapUtil.getObjectInMap(result,"voucheList");
                switch (voucherType){
                    case "1":
                        rey_available_voucher.setPullLoadMoreCompleted();
                        if("false".equals(hasNext)){
                            rey_available_voucher.setPushRefreshEnable(false);
                        }
                        // On a refresh the list is replaced; on load-more it grows. For example, 6
                        // items plus a response of 6 items at offset 6 gives 12 items.
                        if(isAvailableRefresh){
                            availableList.clear();
                        }
                        availableList.addAll(data);
                        availableAdapter.notifyDataChanged(availableList);
                        break;
                    case "2":
                        rey_unavailable_voucher.setPullLoadMoreCompleted();
                        if("false".equals(hasNext)){
                            rey_unavailable_voucher.setPushRefreshEnable(false);
                        }
                        if(isUnavailableRefresh){
                            unAvailableList.clear();
                        }
                        unAvailableList.addAll(data);
                        unAvailableAdapter.notifyDataChanged(unAvailableList);
                        break;
                }
            }else{
                switch (voucherType){
                    // No data: a fresh empty view with the voucher image is inflated and shown for
                    // this tab. The existing list contents are left as they were.
                    case "1"://空视图
                        rey_available_voucher.setPullLoadMoreCompleted();
                        View emptyView = LayoutInflater.from(VoucherActivity.this).inflate(R.layout.empty_view, null);
                        ImageView img_empty = (ImageView) emptyView.findViewById(R.id.img_empty);
                        img_empty.setImageResource(R.mipmap.voucher_empty);
                        rey_available_voucher.setEmptyView(emptyView);
                        rey_available_voucher.showEmptyView();
                        break;
                    case "2"://空视图
                        rey_unavailable_voucher.setPullLoadMoreCompleted();
                        View emptyView1 = LayoutInflater.from(VoucherActivity.this).inflate(R.layout.empty_view, null);
                        ImageView img_empty1 = (ImageView) emptyView1.findViewById(R.id.img_empty);
                        img_empty1.setImageResource(R.mipmap.voucher_empty);
                        rey_unavailable_voucher.setEmptyView(emptyView1);
                        rey_unavailable_voucher.showEmptyView();
                        break;
                }
            }
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // On failure the indicator stops. A failed load-more rolls the offset back (12 to 6), so
        // the next pull asks for the same page again; a failed refresh keeps offset 0.
        DialogManager.getInstance().dissMissProgressDialog();
        switch (voucherType){
            case "1":rey_available_voucher.setPullLoadMoreCompleted();
                if(!isAvailableRefresh){
                    pageNo=pageNo-pageSize;
                }
                break;
            case "2":rey_unavailable_voucher.setPullLoadMoreCompleted();
                if(!isUnavailableRefresh){
                    pageNo=pageNo-pageSize;
                }
                break;
        }
        return true;
    }
}
