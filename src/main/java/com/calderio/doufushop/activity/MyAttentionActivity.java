/*
 * Shows the user's followed goods and followed stores on two swipeable tabs. Each tab is a list
 * that refreshes on pull-down and loads more on pull-up. getAttentionList fills both lists,
 * requesting the type in favType with the shared offset pageNo and the page size pageSize.
 * Responses arrive in doSuccess or doOkHttpFailure, which pick the tab from favType and use the
 * refresh flags to decide whether to replace or append. Selecting a page switches favType and
 * reloads that tab from offset 0, while initView loads the goods tab first.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.AttentionGoodsAdapter;
import com.calderio.doufushop.adapter.AttentionStoreAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayHotResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAttentionActivity extends BaseActivity implements HttpArrayHotCallBack {

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private LayoutInflater mInflater;
    private PullLoadMoreRecyclerView rcy_mine_attention_goods;
    private PullLoadMoreRecyclerView rcy_mine_attention_store;
    /**
     * Tab labels in page order. MyPagerAdapter returns them as page titles.
     */
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    private AttentionGoodsAdapter goodsAdapter;
    private AttentionStoreAdapter storeAdapter;
    private View goodsView;
    private View storeView;

    /**
     * Backing lists handed to the adapters at creation. doSuccess refills them in place, then
     * notifies the adapters with the same list.
     */
    List<HashMap<String, Object>> goodsList = new ArrayList<>();
    List<HashMap<String, Object>> storeList = new ArrayList<>();
    /**
     * An item offset, not a page number. A single offset serves both tabs, and every refresh or
     * page switch sets it back to 0.
     */
    private int pageNo = 0;
    private int pageSize = 6;
    /**
     * Selects which tab a request is for. doSuccess routes the response by the value it had when
     * the request was sent.
     */
    private String favType = "goods";
    /**
     * True when the next goods response should replace the list rather than append to it. Refresh
     * and page selection set it, and load-more clears it.
     */
    private boolean isGoodsRefresh = true;
    private boolean isStoreRefresh = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("我的关注");
        getTopbar().setLeftImage(R.mipmap.icon_back);

        //实例化视图
        mInflater = LayoutInflater.from(this);
        // Both pages are inflated up front and kept for the activity's lifetime. MyPagerAdapter
        // only adds and removes these same views.
        goodsView = mInflater.inflate(R.layout.attention_goods_view, null);
        storeView = mInflater.inflate(R.layout.attention_store_view, null);

        rcy_mine_attention_goods = (PullLoadMoreRecyclerView) goodsView.findViewById(R.id.rcy_mine_attention_goods);
        rcy_mine_attention_store = (PullLoadMoreRecyclerView) storeView.findViewById(R.id.rcy_mine_attention_store);

        goodsAdapter = new AttentionGoodsAdapter(this, goodsList);
        storeAdapter = new AttentionStoreAdapter(this, storeList);
        // When the goods adapter calls back, showEmptyView gets the type string the adapter
        // passes, not the favType field.
        goodsAdapter.setOnEmptyShopCarListener(new AttentionGoodsAdapter.OnEmptyShopCarListener() {
            @Override
            public void onEmpteyShopCar(String favType) {
                showEmptyView(favType);
            }
        });

        rcy_mine_attention_goods.setLinearLayout();
        rcy_mine_attention_goods.setAdapter(goodsAdapter);
        rcy_mine_attention_goods.setItemAnimator(new DefaultItemAnimator());
        rcy_mine_attention_goods.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 0;
                isGoodsRefresh = true;
                // The request type comes from favType, which is "goods" while this page is
                // selected, because onPageSelected sets it.
                getAttentionList();
                //将上拉加载重置
                rcy_mine_attention_goods.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                // The offset advances before the request. Example: after the first load at 0 with
                // pageSize 6, the next request asks from 6, then from 12.
                pageNo += pageSize;
                isGoodsRefresh = false;
                getAttentionList();
            }
        });

        rcy_mine_attention_store.setLinearLayout();
        rcy_mine_attention_store.setAdapter(storeAdapter);
        rcy_mine_attention_store.setItemAnimator(new DefaultItemAnimator());
        rcy_mine_attention_store.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 0;
                isStoreRefresh = true;
                getAttentionList();
                //将上拉加载重置
                rcy_mine_attention_store.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                pageNo += pageSize;
                isStoreRefresh = false;
                getAttentionList();
            }
        });

        //添加页卡视图
        mViewList.add(goodsView);
        mViewList.add(storeView);

        //添加页卡标题
        mTitleList.add("商品");
        mTitleList.add("店铺");
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText(mTitleList.get(0)));//添加tab选项卡
        tabs.addTab(tabs.newTab().setText(mTitleList.get(1)));


        //创建适配器
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        viewpager.setAdapter(mAdapter);
        // setupWithViewPager ties the tabs to the pager's pages and labels them from getPageTitle.
        tabs.setupWithViewPager(viewpager);
        tabs.setTabsFromPagerAdapter(mAdapter);

        // At this point favType is "goods" and pageNo is 0, so the goods tab is filled without
        // waiting for a page-change event.
        getAttentionList();

        //ViewPager页面切换监听
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages changes favType and requests that tab again from offset 0,
                // replacing its list.
                switch (position) {
                    case 0:
                        favType="goods";
                        pageNo = 0;
                        isGoodsRefresh = true;
                        // Turns load-more back on, in case an earlier "false" nextPage turned it
                        // off.
                        rcy_mine_attention_goods.setPushRefreshEnable(true);
                        getAttentionList();
                        break;
                    case 1:
                        favType = "store";
                        pageNo = 0;
                        isStoreRefresh = true;
                        rcy_mine_attention_store.setPushRefreshEnable(true);
                        getAttentionList();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getAttentionList() {
        DialogManager.getInstance().showProgressDialog(this);
        // Captured now because favType can change while the request is pending, for example when
        // the user swipes to the other tab.
        final String requestType = favType;
        RequestCenter.getAttentionList(User.getInstence().getToken(), favType, pageNo + "", pageSize + "", new HttpArrayHotCallBack() {
            @Override
            public boolean httpCallBackPreFilter(String netState, String msg) {
                return MyAttentionActivity.this.httpCallBackPreFilter(netState, msg);
            }

            @Override
            public boolean doSuccess(PQYArrayHotResponse result, String method) {
                // favType holds the request's type while the shared handler runs, and finally
                // restores it even if the handler throws. Example: a request is sent on goods, the
                // user moves to store, then the response arrives. The handler sees "goods" and
                // fills the goods tab, and favType goes back to "store".
                String current = favType;
                favType = requestType;
                try {
                    return MyAttentionActivity.this.doSuccess(result, method);
                } finally {
                    favType = current;
                }
            }

            @Override
            public boolean doOkHttpFailure(String msg, String method) {
                String current = favType;
                favType = requestType;
                try {
                    return MyAttentionActivity.this.doOkHttpFailure(msg, method);
                } finally {
                    favType = current;
                }
            }
        });
    }


    @Override
    public boolean doSuccess(PQYArrayHotResponse result, String method) {
        // Only responses for the favoritesList method are handled, but true is returned for every
        // method.
        if ("favoritesList".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            ArrayList<HashMap<String, Object>> commonListDate = result.getCommonListDate();
            String nextPage = result.getNextPage();
            switch (favType) {
                case "goods":
                    rcy_mine_attention_goods.setPullLoadMoreCompleted();
                    // A nextPage of "false" turns pull-up loading off until a refresh or page
                    // switch turns it back on.
                    if ("false".equals(nextPage)) {
                        rcy_mine_attention_goods.setPushRefreshEnable(false);
                    }
                    // A refresh replaces the list and a load-more appends to it. If the combined
                    // list is empty, the empty view is shown instead of notifying the adapter.
                    if (isGoodsRefresh) {
                        goodsList.clear();
                    }
                    goodsList.addAll(commonListDate);
                    if (goodsList.size() > 0) {
                        goodsAdapter.notifyDataChanged(goodsList);
                    } else {
                        showEmptyView(favType);
                    }
                    break;
                case "store":
                    rcy_mine_attention_store.setPullLoadMoreCompleted();
                    if ("false".equals(nextPage)) {
                        rcy_mine_attention_store.setPushRefreshEnable(false);
                    }
                    if (isStoreRefresh) {
                        storeList.clear();
                    }
                    storeList.addAll(commonListDate);
                    if (storeList.size() > 0) {
                        storeAdapter.notifyDataChanged(storeList);
                    } else {
                        showEmptyView(favType);
                    }
                    break;
            }
        }
        return true;
    }


    /**
     * Inflates a new empty view on every call and sets it on the list of the given type.
     */
    private void showEmptyView(String favType) {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ImageView img_empty = (ImageView) emptyView.findViewById(R.id.img_empty);
        img_empty.setImageResource(R.mipmap.no_attention_empty);
        TextView tv_empty_desc = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
        tv_empty_desc.setVisibility(View.VISIBLE);
        tv_empty_desc.setText("暂无任何关注，马上去关注吧~");

        // Any type other than "goods" or "store" leaves i at -1, and then neither list changes.
        int i = -1;
        switch (favType) {
            case "goods":
                i = 0;
                break;
            case "store":
                i = 1;
                break;
        }

        switch (i) {
            case 0:
                rcy_mine_attention_goods.setEmptyView(emptyView);
                rcy_mine_attention_goods.showEmptyView();
                break;
            case 1:
                rcy_mine_attention_store.setEmptyView(emptyView);
                rcy_mine_attention_store.showEmptyView();
                break;

        }
    }


    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // On failure the tab's pull indicator is stopped and its empty view is shown, whatever the
        // list already holds.
        DialogManager.getInstance().dissMissProgressDialog();
        switch (favType) {
            case "goods":
                rcy_mine_attention_goods.setPullLoadMoreCompleted();
                break;
            case "store":
                rcy_mine_attention_store.setPullLoadMoreCompleted();
                break;
        }
        showEmptyView(favType);
        return true;
    }


    /**
     * Serves the two prebuilt page views by position. instantiateItem returns the view itself, so
     * isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter {

        private List<View> mViewList;


        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        //获取当前窗体界面数
        @Override
        public int getCount() {
            return mViewList.size();
        }

        //判断是否由对象生成页卡
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //获取当前窗体
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        //从当前container中删除指定位置的页卡
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the outer activity's mTitleList, so titles and views must be added in the same
            // order.
            return mTitleList.get(position);//页卡标题
        }
    }


    @OnClick(R.id.ll_leftImage)
    public void onClick() {
        finish();
    }
}
