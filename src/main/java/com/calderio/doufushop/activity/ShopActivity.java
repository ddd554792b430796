/*
 * Shows one shop's banner and goods list, with three tabs that pick the sort order, plus a swipe
 * refresh and a bottom load-more that page through the results. Every fetch goes through
 * requestHomeShopList, which reads the shared id, pageStart, pageSize, sortName and sortType
 * fields; each trigger (tab tap, swipe, load more) sets those fields and isRefresh before calling
 * it. The answer arrives in doSuccess, which sizes and loads the banner, then replaces or appends
 * to shopDataList according to isRefresh before handing the list to the adapter. AppBarLayout
 * offset changes turn swipe refresh on only while the header is fully expanded.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.HotProductAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.HotProductModel;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopActivity extends BaseActivity implements HttpCommonCallBack, AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.listView_shop)
    PullLoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.iv_shop_banner)
    ImageView iv_shop_banner;

    private HotProductAdapter mHotProductAdapter;
    /**
     * Tab titles, and below them the title and arrow views made for each tab; all three lists are
     * indexed by tab position 0 to 2.
     */
    private List<String> mTitleList = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    private List<ImageView> arrows = new ArrayList<>();

    /**
     * Sort key sent to the server: tab 0 sends 0, tab 1 sends 2, and tab 2 sends 1.
     */
    private int sortName = 0;
    private int sortType = 1;//0升序 1降序
    /**
     * Offset of the first item to fetch: 0 on refresh and on tab change, and the current list size
     * on load more.
     */
    private int pageStart = 0;
    private int pageSize = 6;
    /**
     * Flipped by repeated taps on the sales and new tabs; true means ascending, shown with an up
     * arrow.
     */
    private boolean orderByCount;
    private boolean orderByNew;

    private String id;//店铺id
    private String linkDesignation;//店铺名称

    /**
     * true makes doSuccess replace shopDataList; false makes it append.
     */
    private boolean isRefresh = true;
    /**
     * All items received so far, in display order; its size becomes the next load-more offset.
     */
    private List<HashMap<String, Object>> shopDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.bind(this);

        init();
        initListView();
    }

    private void init() {

        setSupportActionBar(toolbar);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // No request is ever sent without id, because initListView and both refresh handlers
            // check it first.
            id = intent.getStringExtra("id");
            linkDesignation = intent.getStringExtra("linkDesignation");

            if (!StringUtil.isNull(linkDesignation)) {
                getTopbar().setTitle(linkDesignation);
            }
        }
        mTitleList.add("推荐");
        mTitleList.add("新品");
        mTitleList.add("销量");

        tabs.setTabMode(TabLayout.MODE_FIXED);

        // Each tab gets a custom view. The first starts highlighted with no arrow, and the others
        // show a direction arrow.
        for (int i = 0; i < mTitleList.size(); i++) {
            tabs.addTab(tabs.newTab());

            TabLayout.Tab tab = tabs.getTabAt(i);//获得每一个tab
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.cus_tab, null);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                tv_tab_name.setText(mTitleList.get(i));
                ImageView iv_arrow_direction = (ImageView) view.findViewById(R.id.iv_arrow_direction);
                textViews.add(tv_tab_name);
                arrows.add(iv_arrow_direction);
                if (i == 0) {
                    tv_tab_name.setTextColor(Color.parseColor("#F8B94A"));
                } else {
                    iv_arrow_direction.setVisibility(View.VISIBLE);
                }
                tab.setCustomView(view);

                if (tab.getCustomView() != null) {
                    // The listener and position tag go on the tab's parent view, which covers the
                    // whole tab, so onClick can read the position from the tag.
                    View tabView = (View) tab.getCustomView().getParent();
                    tabView.setTag(i);
                    tabView.setOnClickListener(this);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {

        // Only the tab views are registered with this listener, so every view arriving here
        // carries an Integer tag.
        int tabPosition = (int) v.getTag();
        // Tab 0 keeps whatever sortType the last sorted tab left behind.
        switch (tabPosition) {
            case 0:
                sortName = 0;
                isRefresh = true;
                pageStart = 0;//重新加载，必须重置为初始值
                // Reloads from the start with as many items as are currently shown. A list grown
                // to 18 by paging comes back as 18 items in the new order. An empty list asks for
                // the initial 6.
                pageSize = shopDataList.isEmpty() ? 6 : shopDataList.size();
                requestHomeShopList();
                break;
            case 1:
                sortName = 2;
                isRefresh = true;
                pageStart = 0;
                pageSize = shopDataList.isEmpty() ? 6 : shopDataList.size();
                // Each tap on the same tab flips the direction: the first tap sorts ascending
                // (sortType 0, up arrow), the second descending.
                orderByNew = !orderByNew;
                sortType = orderByNew ? 0 : 1;
                if (orderByNew) {
                    arrows.get(tabPosition).setImageResource(R.mipmap.classify_up_button);
                } else {
                    arrows.get(tabPosition).setImageResource(R.mipmap.classify_down_button);
                }
                requestHomeShopList();
                break;
            case 2:
                sortName = 1;
                isRefresh = true;
                pageStart = 0;
                pageSize = shopDataList.isEmpty() ? 6 : shopDataList.size();
                orderByCount = !orderByCount;
                sortType = orderByCount ? 0 : 1;
                if (orderByCount) {
                    arrows.get(tabPosition).setImageResource(R.mipmap.classify_up_button);
                } else {
                    arrows.get(tabPosition).setImageResource(R.mipmap.classify_down_button);
                }
                requestHomeShopList();
                break;
        }
        // Highlights the tapped tab's title and greys the others.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == tabPosition) {
                textViews.get(i).setTextColor(Color.parseColor("#F8B94A"));
            } else {
                textViews.get(i).setTextColor(Color.parseColor("#363635"));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is attached only while the activity is in the foreground and removed
        // in onPause.
        appbar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }


    private void initListView() {

        mHotProductAdapter = new HotProductAdapter(this);
        // The recycler's own pull refresh is off because the surrounding SwipeRefreshLayout
        // handles refreshing; the recycler only loads more.
        mRecyclerView.setPullRefreshEnable(false);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setAdapter(mHotProductAdapter);
        appbar.addOnOffsetChangedListener(this);

        // The first page is 6 items from offset 0, in recommended order, descending.
        if (!StringUtil.isNull(id)) {
            requestHomeShopList();
        }

        mHotProductAdapter.setOnItemClickListener(new HotProductAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, HotProductModel data) {

                Intent intent = new Intent(ShopActivity.this, ProductDetailsActivity.class);
                intent.putExtra("goodsCommonid", data.getGoodsCommonid());//商品id
                startActivity(intent);

            }
        });

        mSwipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //刷新 还原初始条数6条的数据，从第一页开始加载替换到第一页，重置加载更多可用
                pageStart = 0;
                pageSize = 6;
                isRefresh = true;

                mRecyclerView.setPushRefreshEnable(true);
                if (!StringUtil.isNull(id)) {
                    requestHomeShopList();
                }
            }
        });

        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                /**
                 * {@link SwipeRefreshLayout.OnRefreshListener#onRefresh()}
                 */
            }

            @Override
            public void onLoadMore() {
                // The request runs one second after the load-more gesture.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //加载更多 append数据
                        pageSize = 6;
                        // Continues after the last item: a list of 12 fetches items 12 to 17.
                        pageStart = shopDataList.size();
                        isRefresh = false;
                        if (!StringUtil.isNull(id)) {
                            requestHomeShopList();
                        }

                    }
                }, 1000);
            }
        });
    }

    private void requestHomeShopList() {
        DialogManager.getInstance().showProgressDialog(this);
        // The progress dialog shown here is dismissed in doSuccess when the shop list method
        // answers, or in doOkHttpFailure when the request fails.
        RequestCenter.getHomeShopList(id, pageStart, pageSize, sortName, sortType, this);
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String methodName) {

        // Only the shop-list answer is handled here.
        if ("homePage/homePageController/indexGoodsResult".equals(methodName)) {
            DialogManager.getInstance().dissMissProgressDialog();
            //请求成功，关闭底栏刷新和下拉刷新
            mRecyclerView.setPullLoadMoreCompleted();
            mSwipeRefreshLayout.setRefreshing(false);
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            String imageUrl = MapUtil.getStringInObjectMap(result, "imageUrl");
            String imageSize = MapUtil.getStringInObjectMap(result, "imageSize");

            if (!StringUtil.isNull(imageSize)) {
                // imageSize is width/height: "750/300" on a 1080-pixel-wide screen gives a banner
                // 1080*300/750 = 432 pixels high.
                String scales[] = imageSize.split("/");
                int width_scale = Integer.valueOf(scales[0]);
                int heigth_scale = Integer.valueOf(scales[1]);
                ViewGroup.LayoutParams para = iv_shop_banner.getLayoutParams();
                para.width = LayoutValue.SCREEN_WIDTH;
                // keep the banner's width/height ratio at full screen width
                para.height = width_scale == 0 ? 0 : LayoutValue.SCREEN_WIDTH * heigth_scale / width_scale;
                iv_shop_banner.setLayoutParams(para);
            }

            // mRequestListener makes the banner visible once the image is ready.
            Glide.with(this).load(imageUrl).crossFade().centerCrop().listener(mRequestListener).into(iv_shop_banner);

            // When the lookup gives an empty string, the list is left unchanged.
            if (!"".equals(MapUtil.getObjectInMap(result, "indexGoods"))) {
                List<HashMap<String, Object>> indexGoods = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "indexGoods");
                // A hasNext of "false" turns off load-more until the next swipe refresh turns it
                // back on.
                if ("false".equals(hasNext)) {
                    //已加载完毕，即前面已没有可加载更多,底部不提示
                    mRecyclerView.setPushRefreshEnable(false);
                }

                if (isRefresh) {//刷新 替换所有之前数据
                    shopDataList.clear();
                }
                shopDataList.addAll(indexGoods);//加载更多 append数据
                mHotProductAdapter.notifyDataChanged(shopDataList);//刷新数据
            }

        }

        return true;
    }

    @Override
    public boolean doOkHttpFailure(String errorCode, String methodName) {
        //请求失败，关闭底栏刷新和下拉刷新
        DialogManager.getInstance().dissMissProgressDialog();
        mRecyclerView.setPullLoadMoreCompleted();
        mSwipeRefreshLayout.setRefreshing(false);
        // The error code itself is the toast text.
        ToastUtil.getInstance().toastInCenter(this, errorCode);
        return true;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        LogGloble.e("onOffsetChanged", "-------->off:" + verticalOffset + "  ScrollRange:" + appBarLayout.getTotalScrollRange() + "  height:" + appBarLayout.getHeight());
        if (mSwipeRefreshLayout != null) {
            // Swipe refresh works only at offset 0, when the header is fully expanded; any
            // collapse gives a negative offset and disables it.
            mSwipeRefreshLayout.setEnabled(verticalOffset >= 0);
        }
    }

    /**
     * Returning false on failure leaves error handling to Glide. Returning true on success means
     * Glide does not set the image, so the listener shows the view and sets the drawable itself.
     */
    private RequestListener<String, GlideDrawable> mRequestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            LogGloble.e("onResourceReady", "-----");
            iv_shop_banner.setVisibility(View.VISIBLE);
            iv_shop_banner.setImageDrawable(resource);
            return true;
        }
    };
}
