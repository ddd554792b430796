/*
 * Shows the followed goods and followed stores of the user whose token is stored in User, as two
 * swipeable pages, each a pull-to-refresh list with paged loading. Both lists share one offset,
 * pageNo, and one request method. favType follows the selected page and decides which favorite
 * type is requested and which list and adapter a response goes to. The pull and load-more
 * listeners set the offset and that tab's refresh flag, getAttentionList sends the request, and
 * doSuccess or doOkHttpFailure then replace or extend the list or show an empty placeholder.
 * Changing pages resets the offset and reloads from the start.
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

public class AttentionActivity extends BaseActivity implements HttpArrayHotCallBack {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    private AttentionGoodsAdapter goodsAdapter;//商品适配器
    private AttentionStoreAdapter storeAdapter;//店铺适配器
    private LayoutInflater mInflater;//布局加载
    private View goodsView, storeView;//页卡界面
    List<HashMap<String, Object>> goodsList = new ArrayList<>();
    List<HashMap<String, Object>> storeList = new ArrayList<>();
    private PullLoadMoreRecyclerView rcy_mine_attention_goods;
    private PullLoadMoreRecyclerView rcy_mine_attention_store;
    /**
     * Offset of the first row to request, not a page index: it moves in steps of pageSize, so
     * loads ask for rows at 0, 6, 12 and so on. One counter serves both tabs.
     */
    private int pageNo = 0;
    private int pageSize = 6;
    /**
     * Set only to "goods" or "store"; the same string is sent as the favorite type and picks the
     * tab that a response is applied to.
     */
    private String favType = "goods";
    /**
     * While true, the next goods response replaces the list; while false, it is appended after the
     * rows already shown. isStoreRefresh follows the same rule for stores.
     */
    private boolean isGoodsRefresh = true;//商品刷新的标志
    private boolean isStoreRefresh = true;//店铺刷新的标志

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

        mInflater = LayoutInflater.from(this);
        // Both pages are inflated once here and kept in mViewList, so the pager adds and removes
        // the same view objects instead of recreating them.
        goodsView = mInflater.inflate(R.layout.attention_goods_view, null);
        storeView = mInflater.inflate(R.layout.attention_store_view, null);
        //商品
        rcy_mine_attention_goods = (PullLoadMoreRecyclerView) goodsView.findViewById(R.id.rcy_mine_attention_goods);
        //店铺
        rcy_mine_attention_store = (PullLoadMoreRecyclerView) storeView.findViewById(R.id.rcy_mine_attention_store);

        goodsAdapter = new AttentionGoodsAdapter(this, goodsList);
        storeAdapter = new AttentionStoreAdapter(this, storeList);

        // The status an adapter reports is passed on as the favorite type, so only "goods" or
        // "store" has an effect in showEmptyView.
        goodsAdapter.setOnEmptyShopCarListener(new AttentionGoodsAdapter.OnEmptyShopCarListener() {
            @Override
            public void onEmpteyShopCar(String status) {
                showEmptyView(status);
            }
        });
        storeAdapter.setOnEmptyShopCarListener(new AttentionStoreAdapter.OnEmptyShopCarListener() {
            @Override
            public void onEmpteyShopCar(String status) {
                showEmptyView(status);
            }
        });

        //商品适配器
        rcy_mine_attention_goods.setLinearLayout();
        rcy_mine_attention_goods.setAdapter(goodsAdapter);
        rcy_mine_attention_goods.setItemAnimator(new DefaultItemAnimator());
        rcy_mine_attention_goods.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A pull resets to the first row and turns load-more back on, since an earlier
                // last page may have turned it off.
                pageNo = 0;
                isGoodsRefresh = true;
                getAttentionList();
                rcy_mine_attention_goods.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                // Example: after the first page pageNo is 0; one load-more makes it 6, and the
                // request asks for six rows starting at offset 6.
                pageNo = pageNo+pageSize;
                isGoodsRefresh = false;
                getAttentionList();
            }
        });
        //店铺适配器
        rcy_mine_attention_store.setLinearLayout();
        rcy_mine_attention_store.setAdapter(storeAdapter);
        rcy_mine_attention_store.setItemAnimator(new DefaultItemAnimator());
        rcy_mine_attention_store.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageNo = 0;
                isStoreRefresh = true;
                getAttentionList();
                rcy_mine_attention_store.setPushRefreshEnable(true);
            }

            @Override
            public void onLoadMore() {
                pageNo = pageNo+pageSize;
                isStoreRefresh = false;
                getAttentionList();
            }
        });

        mViewList.add(goodsView);//添加页卡视图
        mViewList.add(storeView);

        mTitleList.add("商品");//添加页卡标题
        mTitleList.add("店铺");

        //TabLayout加载布局
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // Once linked to the pager, TabLayout takes its tab texts from the adapter's page titles;
        // those titles are read from mTitleList, so both sources agree.
        tabs.addTab(tabs.newTab().setText(mTitleList.get(0)));
        tabs.addTab(tabs.newTab().setText(mTitleList.get(1)));

        //设置适配器
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        viewpager.setAdapter(mAdapter);
        //设置关联
        tabs.setupWithViewPager(viewpager);
        //使用适配器内容更新界面
        tabs.setTabsFromPagerAdapter(mAdapter);

        // The first load runs while favType is still "goods", so it fills the goods page, which is
        // page 0.
        getAttentionList();

        /**
         * 为ViewPager添加监听事件
         */
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //判断当前选中的页面
                pageNo = 0;
                // Both flags are set so that the incoming response replaces whatever the newly
                // selected tab showed before.
                isGoodsRefresh = isStoreRefresh = true;
                switch (position) {
                    // Changing tabs switches favType and reloads that tab from offset 0.
                    case 0:
                        favType = "goods";
                        getAttentionList();
                        break;
                    case 1:
                        favType = "store";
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
        //弹出加载框
        DialogManager.getInstance().showProgressDialog(this);
        // The offset and size go out as decimal strings along with the stored user token; the
        // result comes back through doSuccess or doOkHttpFailure.
        RequestCenter.getAttentionList(User.getInstence().getToken(), favType, pageNo + "", pageSize + "", this);
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse response, String method) {
        // Only the favoritesList method is handled; any other method name skips all of this and
        // still returns true.
        if ("favoritesList".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();//取消加载框
            List<HashMap<String, Object>> commonListDate = response.getCommonListDate();
            String nextPage = response.getNextPage();
            switch (favType) {
                case "goods":
                    rcy_mine_attention_goods.setPullLoadMoreCompleted();
                    // A next-page value of "false" turns off load-more for this tab; any other
                    // value leaves it as it was.
                    if ("false".equals(nextPage)) {
                        rcy_mine_attention_goods.setPushRefreshEnable(false);
                    }
                    // Example: a refresh that returns 4 rows leaves goodsList at 4, and a
                    // load-more that returns 4 more makes it 8.
                    if(isGoodsRefresh){
                        goodsList.clear();
                    }
                    goodsList.addAll(commonListDate);
                    // The placeholder depends on the accumulated list being empty, not the page:
                    // an empty load-more page after rows were shown keeps those rows.
                    if (goodsList.size() > 0) {
                        goodsAdapter.notifyDataChanged(goodsList);
                    } else {
                        //没有关注商品展示
                        showEmptyView(favType);
                    }
                    break;
                case "store":
                    rcy_mine_attention_store.setPullLoadMoreCompleted();
                    if ("false".equals(nextPage)) {
                        rcy_mine_attention_store.setPushRefreshEnable(false);
                    }
                    if(isStoreRefresh){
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

    //加载默认空视图
    private void showEmptyView(String favType) {
        // A fresh placeholder is inflated on every call and handed to the list for the given type;
        // any other type string inflates it without showing it.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        ImageView img_empty_attention = (ImageView) emptyView.findViewById(R.id.img_empty);
        img_empty_attention.setImageResource(R.mipmap.no_attention_empty);
        TextView tv_empty_desc = (TextView) emptyView.findViewById(R.id.tv_empty_desc);
        tv_empty_desc.setVisibility(View.VISIBLE);
        tv_empty_desc.setText("暂无任何关注，马上去关注吧~");

        switch (favType) {
            case "goods":
                rcy_mine_attention_goods.setEmptyView(emptyView);
                rcy_mine_attention_goods.showEmptyView();
                break;
            case "store":
                rcy_mine_attention_store.setEmptyView(emptyView);
                rcy_mine_attention_store.showEmptyView();
                break;
        }
    }


    /*** viewpager适配器*/
    class MyPagerAdapter extends PagerAdapter {

        //界面列表
        private List<View> mViewList;

        /**
         * Keeps the list passed in, the activity's own mViewList, so the pages are the two views
         * built in initView.
         */
        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        //销毁预加载以外的view对象
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the stored view for that position; instantiateItem adds the same object back
            // when the page is needed again.
            container.removeView(mViewList.get(position));
        }

        //对界面进行实例化
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //将view添加到ViewPager
            container.addView(mViewList.get(position));
            //返回一个和该view相对的object
            return mViewList.get(position);
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a comparison by identity
            // is enough here.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the activity's title list, which runs parallel to mViewList: index 0 is goods,
            // index 1 is store.
            return mTitleList.get(position);
        }
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // A failure ends on the empty view for the current tab, unless a load-more fails while
        // rows are already shown; a failed load-more also steps the offset back.
        DialogManager.getInstance().dissMissProgressDialog();
        // Example: on the goods tab pageNo is 6 after a load-more; a failure sets it back to 0
        // and, because goodsList already has rows, returns without touching the view.
        switch (favType) {
            case "goods":
                rcy_mine_attention_goods.setPullLoadMoreCompleted();
                if (!isGoodsRefresh) {
                    pageNo = pageNo - pageSize;
                    if (goodsList.size() > 0) {
                        return true;
                    }
                }
                break;
            case "store":
                rcy_mine_attention_store.setPullLoadMoreCompleted();
                if (!isStoreRefresh) {
                    pageNo = pageNo - pageSize;
                    if (storeList.size() > 0) {
                        return true;
                    }
                }
        }
        // Reached on a failed refresh and on a failed load-more while the tab's list is still
        // empty.
        showEmptyView(favType);
        return true;
    }

    @OnClick(R.id.topbar_leftimage)
    public void onClick() {
        // The back image in the top bar closes the screen.
        finish();
    }
}
