/*
 * Builds the shop's home screen from server-supplied module descriptions and keeps it refreshed.
 * onCreateView binds the views, fires the first requests through RequestCenter and wires
 * pull-to-refresh, the scroll-driven search bar and the banner animation. Answers arrive through
 * the two doSuccess overloads, which dispatch on the method string. The layout-config answer
 * ("indexPropertiesResult") triggers the recommended-goods request and walks its "entity" list,
 * filling the banner, the menu, the special-area images and four image grids by linkName. The
 * recommended-goods and shop-guide answers fill two RecyclerViews through lists shared with their
 * adapters. pageStart, pageSize and isRefresh decide whether a page replaces those lists or is
 * appended to them.
 */
package com.calderio.doufushop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.SearchResultActivity;
import com.calderio.doufushop.activity.ShopActivity;
import com.calderio.doufushop.activity.WebViewActivity;
import com.calderio.doufushop.adapter.HomeRecomShopAdapter;
import com.calderio.doufushop.adapter.HomeShopGuideAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.FullyGridLayoutManager;
import com.calderio.doufushop.myview.MyFullyLinearLayoutManager;
import com.calderio.doufushop.myview.MyNestedScrollView;
import com.calderio.doufushop.myview.MyRecyclerView;
import com.calderio.doufushop.myview.NetworkImageHolderView;
import com.calderio.doufushop.refresh.refreshlib.MaterialRefreshLayout;
import com.calderio.doufushop.refresh.refreshlib.MaterialRefreshListener;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both callback interfaces, so the same instance receives PQYCommonResponse answers
 * (home layout, recommended goods, shop guide) and PQYResponse answers (splash picture). Each
 * answer is routed by its method string.
 */
public class MainNewFragment extends Fragment implements HttpCommonCallBack, HttpCallBack {

    /**
     * Set in onCreateView before initView runs. It is the Context for every Intent, Glide load,
     * adapter, layout manager and the progress dialog in this class.
     */
    private MainActivity mainActivity;
    /**
     * Banner控件
     */
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @BindView(R.id.rl_search_box)
    RelativeLayout rl_search_box;

    @BindView(R.id.edt_search)
    EditText edt_search;

    @BindView(R.id.swipe_container)
    MaterialRefreshLayout swipe_container;

    /**
     * Vertical shop-guide list. Its adapter shares shopGuideList, which the "indexShop" answer
     * fills.
     */
    @BindView(R.id.shop_guide_rcy)
    MyRecyclerView rcy_home_shop_guide;
    private HomeShopGuideAdapter mShopGuideAdapter;
    private MyFullyLinearLayoutManager mShopGuideLayoutManager;
    /**
     * Two-column grid used for the recommended-goods list.
     */
    private FullyGridLayoutManager mLayoutManager;
    private HomeRecomShopAdapter recomShopAdapter;
    @BindView(R.id.rcy_home_recomm_goods)
    RecyclerView rcy_home_recomm_goods;
    @BindView(R.id.scrollView)
    MyNestedScrollView scrollView;
    //滚动图片
    private List<String> networkImages = new ArrayList<>();
    /**
     * The adapter holds this same list, and doSuccess clears or extends it before calling
     * notifyDataChanged. Replacing the reference instead of mutating it would detach it from the
     * adapter.
     */
    List<HashMap<String, Object>> shopGuideList = new ArrayList<>();
    /**
     * Backing list for recomShopAdapter. It grows by one page per load-more and is cleared only
     * when isRefresh is true.
     */
    List<HashMap<String, Object>> recommGoodsList = new ArrayList<>();


    /**
     * Eight menu icon slots filled by the "fenlei" module. Server item f goes into slot f, so that
     * module must send no more than eight items. menuTextList below pairs with these slots by the
     * same index.
     */
    @BindViews({R.id.iv_top_menu_one, R.id.iv_top_menu_two, R.id.iv_top_menu_three, R.id.iv_top_menu_four, R.id.iv_top_menu_five, R.id.iv_top_menu_six, R.id.iv_top_menu_seven, R.id.iv_top_menu_eight})
    List<ImageView> menuList;
    @BindViews({R.id.tv_top_menu_one, R.id.tv_top_menu_two, R.id.tv_top_menu_three, R.id.tv_top_menu_four, R.id.tv_top_menu_five, R.id.tv_top_menu_six, R.id.tv_top_menu_seven, R.id.tv_top_menu_eight})
    List<TextView> menuTextList;
    /**
     * Two special-area image slots. Index 0 is used when the "zhuanchang" module has areaType
     * "22", and index 1 when it has "23".
     */
    @BindViews({R.id.iv_zhuanchang_one, R.id.iv_zhuanchang_two})
    List<ImageView> zhuanChangList;
    /**
     * Slots for the "jingxuanhaohuo" module in server item order: a title image first, then three
     * picture slots. Index 0 is sized and loaded but never gets a click listener.
     */
    @BindViews({R.id.iv_nice_shop_title_one, R.id.iv_nice_left_one, R.id.iv_nice_right_top_two, R.id.iv_nice_right_bottom_three})
    List<ImageView> classOneList;
    /**
     * Nine slots for the "pinzhishenghuo" module: a title image followed by four top/bottom pairs.
     * Item p maps to slot p, and slot 0 gets no click listener.
     */
    @BindViews({R.id.iv_nice_shop_title_two, R.id.iv_top_one, R.id.iv_bottom_one, R.id.iv_top_two, R.id.iv_bottom_two, R.id.iv_top_three, R.id.iv_bottom_three, R.id.iv_top_four, R.id.iv_bottom_four})
    List<ImageView> classTwoList;
    /**
     * Five slots for the "huanranyixin" module: a title image followed by four picture slots. It
     * is indexed like the other grids.
     */
    @BindViews({R.id.iv_nice_shop_title_three, R.id.iv_nice_shop_three_left, R.id.iv_nice_three_right_top, R.id.iv_nice_three_right_bottomLef, R.id.iv_nice_three_right_bottomRig})
    List<ImageView> classThreeList;
    /**
     * Seven slots for the "shishangchaoliu" module: a title image followed by three top/bottom
     * pairs.
     */
    @BindViews({R.id.iv_nice_shop_title_four, R.id.iv_top_one_inFour, R.id.iv_bottom_one_inFour, R.id.iv_top_two_inFour, R.id.iv_bottom_two_inFour, R.id.iv_top_three_inFour, R.id.iv_bottom_three_inFour})
    List<ImageView> classFourList;
    /**
     * Paging for recommended goods. pageStart is the offset sent to the server and advances by
     * pageSize on each load-more: 0, then 6, then 12. A pull-to-refresh resets it to 0.
     */
    private int pageStart = 0, pageSize = 6;
    private int lastVisibleItem;
    /**
     * True means the next list answer replaces the current contents and false means it is
     * appended. It starts true so the first load fills empty lists.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The order matters. mainActivity must be set before initView uses it as a Context, and
     * ButterKnife.bind must run before any method below touches a bound view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        // 将布局文件转换成视图对象
        View view = inflater.inflate(R.layout.main_new_fragment, container, false);
        // Populates every @BindView and @BindViews field from the inflated layout. Until this runs
        // those fields are null.
        ButterKnife.bind(this, view);
        initView();
        // Registered after initView, so the first page is requested by initView and not by a
        // refresh gesture.
        initSwipeRefresh();
        setSearchBox();
        // 设置默认的切换动画
        initTransformerBanner();
        return view;
    }

    /**
     * 刷新加载逻辑
     */
    private void initSwipeRefresh() {
        // Pull-down reloads the page from offset 0, and pull-up fetches the next page of
        // recommended goods.
        swipe_container.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The search bar stays hidden while refreshing. The recommended-goods answer makes
                // it visible again.
                rl_search_box.setVisibility(View.GONE);
                // Resetting the offset and setting isRefresh makes the next answers replace the
                // lists instead of appending to them.
                pageStart = 0;
                isRefresh = true;
                // Load-more is switched back on here because an earlier answer with hasNext
                // "false" may have disabled it.
                swipe_container.setLoadMore(true);
                RequestCenter.getHomeH5Address(MainNewFragment.this);
                // The shop guide is always requested from offset 0 with a fixed count of 3,
                // independent of pageSize. The recommended-goods request is not made here, because
                // the layout-config answer issues it.
                RequestCenter.getHomeIndexShop(pageStart, 3, MainNewFragment.this);
            }

            @Override
            public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {

            }

            @Override
            public void onRefreshCancel(MaterialRefreshLayout materialRefreshLayout) {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Moves to the next page before the request, for example from 6 to 12 with
                // pageSize 6.
                pageStart = pageStart + pageSize;
                // Clearing the flag makes the recommended-goods answer append to recommGoodsList.
                isRefresh = false;
                RequestCenter.getHomeRecommShop(1, pageStart, pageSize, MainNewFragment.this);
            }
        });
    }

    /**
     * 顶部空间随着滚动透明度变化
     */
    private void setSearchBox() {
        //滚动监听
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Logs every scroll event with the current offset and banner height.
                LogGloble.e("onScrollChanged", "scrollY===" + scrollY + " bannerHeight==" + convenientBanner.getHeight());
                // The search field's background must be a GradientDrawable. Its fill colour is
                // recoloured below as the page scrolls.
                GradientDrawable bgShape = (GradientDrawable) edt_search.getBackground();

                // Banner height is 0 before layout. Checking it first avoids dividing by zero in
                // the alpha calculation.
                if (null != convenientBanner && convenientBanner.getHeight() > 0) {
                    int lHeight = convenientBanner.getHeight();
                    if (scrollY < lHeight) {
                        // Within the first 10 px of scroll the bar background is fully
                        // transparent. Beyond that it gets a light grey colour whose opacity is
                        // set just below.
                        if (scrollY < 10) {
                            rl_search_box.setBackgroundColor(0);
                        } else {
                            rl_search_box.setBackgroundColor(Color.parseColor("#F5F5F5"));
                        }
                        bgShape.setColor(Color.parseColor("#A5F5F5F5"));
                        // Opacity grows linearly with scroll across the banner height. For
                        // example, a banner 600 px high scrolled to 300 px gives 300/600 × 255 =
                        // 127.5, truncated to 127.
                        int alpha = (int) ((Float.valueOf(scrollY) / new Float(lHeight)) * 255);
                        // Applies to the colour drawable set on the line just above, overriding
                        // the alpha that colour was created with.
                        rl_search_box.getBackground().setAlpha(alpha);
                        LogGloble.e("alpha===", alpha + "");
                        edt_search.setHintTextColor(Color.GRAY);
                    } else {
                        bgShape.setColor(Color.parseColor("#55C0C0C0"));
                        rl_search_box.setBackgroundColor(Color.WHITE);
                        edt_search.setHintTextColor(Color.BLACK);
                    }
                }
            }
        });
        // The search field works as a button. Tapping it opens SearchResultActivity with the
        // transition animation suppressed.
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, SearchResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the progress dialog, which is dismissed by the "getRecommendGoods" or "indexShop"
     * answers. It then fires the initial requests and attaches adapters to the two lists, backed
     * by the shared list fields.
     */
    private void initView() {
        // The progress dialog appears before any request is sent.
        DialogManager.getInstance().showProgressDialog(mainActivity);
        RequestCenter.getHomeH5Address(MainNewFragment.this);
        RequestCenter.getHomeIndexShop(pageStart, 3, MainNewFragment.this);
        // The splash answer comes back through the PQYResponse overload of doSuccess.
        RequestCenter.getSplashData(MainNewFragment.this);
        mShopGuideAdapter = new HomeShopGuideAdapter(mainActivity, shopGuideList,
                "");
        mShopGuideLayoutManager = new MyFullyLinearLayoutManager(mainActivity);
        mShopGuideLayoutManager.setSmoothScrollbarEnabled(true);
        mShopGuideLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_home_shop_guide.setLayoutManager(mShopGuideLayoutManager);
        // Nested scrolling is disabled, so drag gestures go to the enclosing MyNestedScrollView
        // and the whole page scrolls as one.
        rcy_home_shop_guide.setHasFixedSize(true);
        rcy_home_shop_guide.setNestedScrollingEnabled(false);
        rcy_home_shop_guide.setAdapter(mShopGuideAdapter);
        recomShopAdapter = new HomeRecomShopAdapter(mainActivity, recommGoodsList);
        // Two columns. Recommended goods are laid out two per row.
        mLayoutManager = new FullyGridLayoutManager(mainActivity, 2);
        rcy_home_recomm_goods.setLayoutManager(mLayoutManager);
        rcy_home_recomm_goods.setAdapter(recomShopAdapter);
        rcy_home_recomm_goods.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Looks up the page transformer by name in the ToxicBakery transforms package and instantiates
     * it through its no-argument constructor. Each of the three caught exceptions is only printed,
     * and the banner then keeps its default paging animation.
     */
    private void initTransformerBanner() {
        String transforemerName = AccordionTransformer.class.getSimpleName();
        try {
            Class<?> cls = Class.forName("com.ToxicBakery.viewpager.transforms." + transforemerName);
            ABaseTransformer transforemer = (ABaseTransformer) cls.newInstance();
            // The true argument asks the ViewPager to draw pages in reverse order while the
            // transformer runs.
            convenientBanner.getViewPager().setPageTransformer(true, transforemer);

            //部分3D特效需要调整滑动速度
            if (transforemerName.equals("StackTransformer")) {
                convenientBanner.setScrollDuration(1200);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Auto-paging runs only while the fragment is resumed. It advances every 3000 ms and stops in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止翻页
        convenientBanner.stopTurning();
    }

    //点击banner图片，跳转店铺
    public void startShopAct(String id, String linkDesignation) {
        Intent intent = new Intent(mainActivity, ShopActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("linkDesignation", linkDesignation);
        startActivity(intent);
    }

    //点击分类，跳转店铺
    public void startShopActSort(String gcId2, String linkDesignation) {
        Intent intent = new Intent(mainActivity, ShopActivity.class);
        intent.putExtra("gcId2", gcId2);
        intent.putExtra("linkDesignation", linkDesignation);
        startActivity(intent);
    }

    //点击分类，跳转店铺
    public void startShopActSort3(String gcId3, String linkDesignation) {
        Intent intent = new Intent(mainActivity, ShopActivity.class);
        intent.putExtra("gcId3", gcId3);
        intent.putExtra("linkDesignation", linkDesignation);
        startActivity(intent);
    }

    //跳转H5
    public void startWebAct(String url, String title) {
        Intent intent = new Intent(mainActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * Dispatches on the request's method name. Every branch returns true, and method names other
     * than the three checked here are ignored.
     */
    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // The home layout answer. It immediately requests the first page of recommended goods
        // using the current pageStart and pageSize, then builds each module in the order the
        // server lists them.
        if ("homePage/homePageController/indexPropertiesResult".equals(method)) {
            RequestCenter.getHomeRecommShop(1, pageStart, pageSize, MainNewFragment.this);
            final HashMap<String, Object> result = response.getResult();
            // Modules are built only when "entity" is a List. Any other value leaves the page as
            // it was.
            final Object entityObj = MapUtil.getObjectInMap(result, "entity");
            if (entityObj instanceof List) {
                final List<Map<String, Object>> entity = (List<Map<String, Object>>) entityObj;
                for (int i = 0; i < entity.size(); i++) {
                    final Map<String, Object> modleMap = entity.get(i);
                    String linkName = MapUtil.getStringInObjectMap(modleMap, "linkName");
                    final String areaType = MapUtil.getStringInObjectMap(modleMap, "areaType");
                    // Each module is chosen by its linkName. Names not listed here are skipped.
                    switch (linkName) {
                        case "lunbotu":
                            //轮播图
                            String linkScale = MapUtil.getStringInObjectMap(modleMap, "linkScale");
                            ViewGroup.LayoutParams bannerLayoutParams = convenientBanner.getLayoutParams();
                            bannerLayoutParams.height = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(linkScale));
                            convenientBanner.setLayoutParams(bannerLayoutParams);
                            //获取二位数组
                            final List<Map<String, String>> items = (List<Map<String, String>>) MapUtil.getObjectInMap(modleMap, "items");
                            // Cleared first so a refresh replaces the banner images instead of
                            // adding to them.
                            networkImages.clear();
                            for (int j = 0; j < items.size(); j++) {
                                networkImages.add(MapUtil.getStringInMap(items.get(j), "pictureUrl"));

                            }
                            // The listener captures this answer's items list, so a click at
                            // position p reads the same item whose picture fills page p.
                            // associationType "1" opens a web page at HTML_URL plus pictureLink,
                            // "2" opens the shop with that id, and any other value does nothing.
                            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    switch (MapUtil.getStringInMap(items.get(position), "associationType")) {
                                        case "1":
                                            String pictureLink = MapUtil.getStringInMap(items.get(position), "pictureLink");
                                            String url = SystemConfig.HTML_URL + pictureLink;
                                            String title = MapUtil.getStringInMap(items.get(position), "linkDesignation");
                                            startWebAct(url, title);
                                            break;
                                        case "2":
                                            String id = MapUtil.getStringInMap(items.get(position), "id");
                                            String linkDesignation = MapUtil.getStringInMap(items.get(position), "linkDesignation");
                                            startShopAct(id, linkDesignation);
                                            break;
                                    }
                                }
                            });

                            // Creates one NetworkImageHolderView per page from the URL list. The
                            // two indicator drawables are the unselected and selected dot.
                            convenientBanner.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, networkImages)
                                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                            break;
                        case "fenlei":
                            //顶部分类
                            //获取二位数组
                            final List<Map<String, String>> classItems = (List<Map<String, String>>) MapUtil.getObjectInMap(modleMap, "items");
                            // Item f sets the icon and caption of slot f and makes both visible.
                            // Slots past the item count keep whatever visibility and content they
                            // had before.
                            for (int f = 0; f < classItems.size(); f++) {
                                Glide.with(mainActivity)
                                        .load(MapUtil.getStringInMap(classItems.get(f), "pictureUrl"))
                                        .crossFade()
                                        .centerCrop()
                                        .into(menuList.get(f));
                                menuTextList.get(f).setText(MapUtil.getStringInMap(classItems.get(f), "linkDesignation"));
                                menuList.get(f).setVisibility(View.VISIBLE);
                                menuTextList.get(f).setVisibility(View.VISIBLE);
                            }
                            // Listeners are attached in a second pass. Type "1" opens a web page
                            // and "2" opens a shop by id. A slot with any other type keeps
                            // whatever listener it already had.
                            for (int t = 0; t < classItems.size(); t++) {
                                // A final copy of the loop index is needed because the anonymous
                                // listener can only capture effectively final variables.
                                final int finalT = t;
                                switch (MapUtil.getStringInMap(classItems.get(t), "associationType")) {
                                    case "1":
                                        menuList.get(t).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String pictureLink = MapUtil.getStringInMap(classItems.get(finalT), "pictureLink");
                                                String url = SystemConfig.HTML_URL + pictureLink;
                                                String title = MapUtil.getStringInMap(classItems.get(finalT), "linkDesignation");
                                                startWebAct(url, title);
                                            }
                                        });
                                        break;
                                    case "2":
                                        menuList.get(t).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String id = MapUtil.getStringInMap(classItems.get(finalT), "id");
                                                String linkDesignation = MapUtil.getStringInMap(classItems.get(finalT), "linkDesignation");
                                                startShopAct(id, linkDesignation);
                                            }
                                        });
                                        break;
                                }
                            }
                            break;
                        case "zhuanchang":
                            //专场
                            //获取二位数组
                            final List<Map<String, String>> zhuanChangItems = (List<Map<String, String>>) MapUtil.getObjectInMap(modleMap, "items");
                            //top one
                            LogGloble.d("zhuanchang====", "" + zhuanChangItems.size());
                            // areaType selects which of the two slots this module fills. Only the
                            // first entry of its items list is shown, and other areaType values
                            // are ignored.
                            if ("22".equals(areaType)) {
                                String linkScaleZC = MapUtil.getStringInObjectMap(modleMap, "linkScale");
                                ViewGroup.LayoutParams ZCLayoutParams = zhuanChangList.get(0).getLayoutParams();
                                // Height is screen width times linkScale, for example 1080 × 0.25
                                // = 270 px.
                                ZCLayoutParams.height = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(linkScaleZC));
                                zhuanChangList.get(0).setLayoutParams(ZCLayoutParams);
                                String zhuanChangUrl = MapUtil.getStringInMap(zhuanChangItems.get(0), "pictureUrl");
                                Glide.with(mainActivity)
                                        .load(zhuanChangUrl)
                                        .crossFade()
                                        .centerCrop()
                                        .into(zhuanChangList.get(0));
                                zhuanChangList.get(0).setVisibility(View.VISIBLE);
                                zhuanChangList.get(0).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String associationType = MapUtil.getStringInMap(zhuanChangItems.get(0), "associationType");
                                        LogGloble.e("associationType===", associationType);
                                        // Type "0" expects pictureLink to start with "gcId2=" and
                                        // passes the rest, so "gcId2=15" yields "15". Type "1"
                                        // opens a web page. Type "2" passes the item id as the
                                        // gcId2 extra.
                                        switch (associationType) {
                                            case "0":
                                                String gcId2 = MapUtil.getStringInMap(zhuanChangItems.get(0), "pictureLink");
                                                gcId2 = gcId2.substring("gcId2=".length());
                                                LogGloble.e("gcId2===", gcId2);
                                                String linkDesignation = MapUtil.getStringInMap(zhuanChangItems.get(0), "linkDesignation");
                                                startShopActSort(gcId2, linkDesignation);
                                                break;
                                            case "1":
                                                String pictureLink = MapUtil.getStringInMap(zhuanChangItems.get(0), "pictureLink");
                                                String url = SystemConfig.HTML_URL + pictureLink;
                                                String title = MapUtil.getStringInMap(zhuanChangItems.get(0), "linkDesignation");
                                                startWebAct(url, title);
                                                break;
                                            case "2":
                                                String id = MapUtil.getStringInMap(zhuanChangItems.get(0), "id");
                                                String li = MapUtil.getStringInMap(zhuanChangItems.get(0), "linkDesignation");
                                                startShopActSort(id, li);
                                                break;
                                        }
                                    }
                                });
                            } else if ("23".equals(areaType)) {
                                // Same handling as the areaType "22" branch, but it sizes, loads
                                // and wires the second slot. It still reads the first entry of the
                                // items list.
                                String linkScaleZC = MapUtil.getStringInObjectMap(modleMap, "linkScale");
                                ViewGroup.LayoutParams ZCLayoutParams = zhuanChangList.get(1).getLayoutParams();
                                ZCLayoutParams.height = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(linkScaleZC));
                                zhuanChangList.get(1).setLayoutParams(ZCLayoutParams);
                                String zhuanChangUrl = MapUtil.getStringInMap(zhuanChangItems.get(0), "pictureUrl");
                                Glide.with(mainActivity)
                                        .load(zhuanChangUrl)
                                        .crossFade()
                                        .centerCrop()
                                        .into(zhuanChangList.get(1));
                                zhuanChangList.get(1).setVisibility(View.VISIBLE);
                                zhuanChangList.get(1).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String associationType = MapUtil.getStringInMap(zhuanChangItems.get(0), "associationType");
                                        LogGloble.e("associationType===", associationType);
                                        switch (associationType) {
                                            case "0":
                                                String gcId2 = MapUtil.getStringInMap(zhuanChangItems.get(0), "pictureLink");
                                                gcId2 = gcId2.substring("gcId2=".length());
                                                LogGloble.e("gcId2===", gcId2);
                                                String linkDesignation = MapUtil.getStringInMap(zhuanChangItems.get(0), "linkDesignation");
                                                startShopActSort(gcId2, linkDesignation);
                                                break;
                                            case "1":
                                                String pictureLink = MapUtil.getStringInMap(zhuanChangItems.get(0), "pictureLink");
                                                String url = SystemConfig.HTML_URL + pictureLink;
                                                String title = MapUtil.getStringInMap(zhuanChangItems.get(0), "linkDesignation");
                                                startWebAct(url, title);
                                                break;
                                            case "2":
                                                String id = MapUtil.getStringInMap(zhuanChangItems.get(0), "id");
                                                String li = MapUtil.getStringInMap(zhuanChangItems.get(0), "linkDesignation");
                                                startShopActSort(id, li);
                                                break;
                                        }
                                    }
                                });
                            }
                            break;
                        case "jingxuanhaohuo":
                            //精选好货
                            final List<Map<String, String>> JXItems = (List<Map<String, String>>) MapUtil.getObjectInMap(modleMap, "items");
                            // Each item sizes its own slot. Width is screen width × widthMultiply,
                            // and height is screen width × the module's linkScale ×
                            // heightMultiply. With 1080 px, widthMultiply 0.5, linkScale 0.6 and
                            // heightMultiply 0.5, the slot becomes 540 × 324 px.
                            for (int x = 0; x < JXItems.size(); x++) {
                                String linkScaleJX = MapUtil.getStringInObjectMap(modleMap, "linkScale");
                                String widthMultiply = MapUtil.getStringInMap(JXItems.get(x), "widthMultiply");
                                String heightMultiply = MapUtil.getStringInMap(JXItems.get(x), "heightMultiply");
                                ViewGroup.LayoutParams JXLayoutParams = classOneList.get(x).getLayoutParams();
                                JXLayoutParams.width = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(widthMultiply));
                                JXLayoutParams.height = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(linkScaleJX) * Float.parseFloat(heightMultiply));
                                // The modified params must be set back on the view for the new
                                // size to be applied.
                                classOneList.get(x).setLayoutParams(JXLayoutParams);
                                String pictureUrl = MapUtil.getStringInMap(JXItems.get(x), "pictureUrl");
                                LogGloble.e("pictureUrlJX===", pictureUrl);
                                Glide.with(mainActivity)
                                        .load(pictureUrl)
                                        .crossFade()
                                        .centerCrop()
                                        .into(classOneList.get(x));
                                final int finalX = x;
                                // Slot 0 holds the module's title image, so only slots from index
                                // 1 onward respond to clicks.
                                if (x > 0) {
                                    classOneList.get(x).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String associationType = MapUtil.getStringInMap(JXItems.get(finalX), "associationType");
                                            LogGloble.e("associationType===", associationType);
                                            switch (associationType) {
                                                // Type "0" strips a leading "gcId3=" from
                                                // pictureLink, so "gcId3=42" becomes "42", and opens
                                                // the category screen. Type "1" opens a web page.
                                                // Type "2" sends the item id as gcId3.
                                                case "0":
                                                    String gcId3 = MapUtil.getStringInMap(JXItems.get(finalX), "pictureLink");
                                                    gcId3 = gcId3.substring("gcId3=".length());
                                                    LogGloble.e("gcId3===", gcId3);
                                                    String linkDesignation = MapUtil.getStringInMap(JXItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(gcId3, linkDesignation);
                                                    break;
                                                case "1":
                                                    String pictureLink = MapUtil.getStringInMap(JXItems.get(finalX), "pictureLink");
                                                    String url = SystemConfig.HTML_URL + pictureLink;
                                                    String title = MapUtil.getStringInMap(JXItems.get(finalX), "linkDesignation");
                                                    startWebAct(url, title);
                                                    break;
                                                case "2":
                                                    String id = MapUtil.getStringInMap(JXItems.get(finalX), "id");
                                                    String li = MapUtil.getStringInMap(JXItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(id, li);
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case "pinzhishenghuo":
                            //品质生活
                            //获取二位数组
                            final List<Map<String, String>> PZItems = (List<Map<String, String>>) MapUtil.getObjectInMap(modleMap, "items");
                            // Same sizing, loading and click rules as "jingxuanhaohuo", applied to
                            // the nine slots of classTwoList.
                            for (int p = 0; p < PZItems.size(); p++) {
                                String linkScaleJX = MapUtil.getStringInObjectMap(modleMap, "linkScale");
                                String widthMultiply = MapUtil.getStringInMap(PZItems.get(p), "widthMultiply");
                                String heightMultiply = MapUtil.getStringInMap(PZItems.get(p), "heightMultiply");
                                ViewGroup.LayoutParams PZLayoutParams = classTwoList.get(p).getLayoutParams();
                                PZLayoutParams.width = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(widthMultiply));
                                PZLayoutParams.height = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(linkScaleJX) * Float.parseFloat(heightMultiply));
                                classTwoList.get(p).setLayoutParams(PZLayoutParams);
                                String pictureUrl = MapUtil.getStringInMap(PZItems.get(p), "pictureUrl");
                                LogGloble.e("pictureUrlPZ===", pictureUrl);
                                Glide.with(mainActivity)
                                        .load(pictureUrl)
                                        .crossFade()
                                        .centerCrop()
                                        .into(classTwoList.get(p));
                                final int finalX = p;
                                // The title slot at index 0 is again left without a click handler.
                                if (p > 0) {
                                    classTwoList.get(p).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String associationType = MapUtil.getStringInMap(PZItems.get(finalX), "associationType");
                                            LogGloble.e("associationType===", associationType);
                                            switch (associationType) {
                                                case "0":
                                                    String gcId3 = MapUtil.getStringInMap(PZItems.get(finalX), "pictureLink");
                                                    gcId3 = gcId3.substring("gcId3=".length());
                                                    LogGloble.e("gcId3===", gcId3);
                                                    String linkDesignation = MapUtil.getStringInMap(PZItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(gcId3, linkDesignation);
                                                    break;
                                                case "1":
                                                    String pictureLink = MapUtil.getStringInMap(PZItems.get(finalX), "pictureLink");
                                                    String url = SystemConfig.HTML_URL + pictureLink;
                                                    String title = MapUtil.getStringInMap(PZItems.get(finalX), "linkDesignation");
                                                    startWebAct(url, title);
                                                    break;
                                                case "2":
                                                    String id = MapUtil.getStringInMap(PZItems.get(finalX), "id");
                                                    String li = MapUtil.getStringInMap(PZItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(id, li);
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case "huanranyixin":
                            //焕然一新
                            final List<Map<String, String>> HRItems = (List<Map<String, String>>) MapUtil.getObjectInMap(modleMap, "items");
                            // Same procedure as the grid modules above, applied to the five slots
                            // of classThreeList.
                            for (int x = 0; x < HRItems.size(); x++) {
                                String linkScaleHR = MapUtil.getStringInObjectMap(modleMap, "linkScale");
                                String widthMultiply = MapUtil.getStringInMap(HRItems.get(x), "widthMultiply");
                                String heightMultiply = MapUtil.getStringInMap(HRItems.get(x), "heightMultiply");
                                ViewGroup.LayoutParams JXLayoutParams = classThreeList.get(x).getLayoutParams();
                                JXLayoutParams.width = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(widthMultiply));
                                JXLayoutParams.height = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(linkScaleHR) * Float.parseFloat(heightMultiply));
                                classThreeList.get(x).setLayoutParams(JXLayoutParams);
                                String pictureUrl = MapUtil.getStringInMap(HRItems.get(x), "pictureUrl");
                                LogGloble.e("pictureUrlJX===", pictureUrl);
                                Glide.with(mainActivity)
                                        .load(pictureUrl)
                                        .crossFade()
                                        .centerCrop()
                                        .into(classThreeList.get(x));
                                final int finalX = x;
                                if (x > 0) {
                                    classThreeList.get(x).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String associationType = MapUtil.getStringInMap(HRItems.get(finalX), "associationType");
                                            LogGloble.e("associationType===", associationType);
                                            switch (associationType) {
                                                case "0":
                                                    String gcId3 = MapUtil.getStringInMap(HRItems.get(finalX), "pictureLink");
                                                    gcId3 = gcId3.substring("gcId3=".length());
                                                    LogGloble.e("gcId3===", gcId3);
                                                    String linkDesignation = MapUtil.getStringInMap(HRItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(gcId3, linkDesignation);
                                                    break;
                                                case "1":
                                                    String pictureLink = MapUtil.getStringInMap(HRItems.get(finalX), "pictureLink");
                                                    String url = SystemConfig.HTML_URL + pictureLink;
                                                    String title = MapUtil.getStringInMap(HRItems.get(finalX), "linkDesignation");
                                                    startWebAct(url, title);
                                                    break;
                                                case "2":
                                                    String id = MapUtil.getStringInMap(HRItems.get(finalX), "id");
                                                    String li = MapUtil.getStringInMap(HRItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(id, li);
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        case "shishangchaoliu":
                            //时尚潮流
                            //获取二位数组
                            final List<Map<String, String>> CLItems = (List<Map<String, String>>) MapUtil.getObjectInMap(modleMap, "items");
                            // Same procedure applied to the seven slots of classFourList.
                            for (int p = 0; p < CLItems.size(); p++) {
                                String linkScaleJX = MapUtil.getStringInObjectMap(modleMap, "linkScale");
                                String widthMultiply = MapUtil.getStringInMap(CLItems.get(p), "widthMultiply");
                                String heightMultiply = MapUtil.getStringInMap(CLItems.get(p), "heightMultiply");
                                ViewGroup.LayoutParams PZLayoutParams = classFourList.get(p).getLayoutParams();
                                PZLayoutParams.width = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(widthMultiply));
                                PZLayoutParams.height = (int) (LayoutValue.SCREEN_WIDTH * Float.parseFloat(linkScaleJX) * Float.parseFloat(heightMultiply));
                                classFourList.get(p).setLayoutParams(PZLayoutParams);
                                String pictureUrl = MapUtil.getStringInMap(CLItems.get(p), "pictureUrl");
                                LogGloble.e("pictureUrlPZ===", pictureUrl);
                                Glide.with(mainActivity)
                                        .load(pictureUrl)
                                        .crossFade()
                                        .centerCrop()
                                        .into(classFourList.get(p));
                                final int finalX = p;
                                if (p > 0) {
                                    classFourList.get(p).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String associationType = MapUtil.getStringInMap(CLItems.get(finalX), "associationType");
                                            LogGloble.e("associationType===", associationType);
                                            switch (associationType) {
                                                case "0":
                                                    String gcId3 = MapUtil.getStringInMap(CLItems.get(finalX), "pictureLink");
                                                    gcId3 = gcId3.substring("gcId3=".length());
                                                    LogGloble.e("gcId3===", gcId3);
                                                    String linkDesignation = MapUtil.getStringInMap(CLItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(gcId3, linkDesignation);
                                                    break;
                                                case "1":
                                                    String pictureLink = MapUtil.getStringInMap(CLItems.get(finalX), "pictureLink");
                                                    String url = SystemConfig.HTML_URL + pictureLink;
                                                    String title = MapUtil.getStringInMap(CLItems.get(finalX), "linkDesignation");
                                                    startWebAct(url, title);
                                                    break;
                                                case "2":
                                                    String id = MapUtil.getStringInMap(CLItems.get(finalX), "id");
                                                    String li = MapUtil.getStringInMap(CLItems.get(finalX), "linkDesignation");
                                                    startShopActSort3(id, li);
                                                    break;
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        // Nothing is built for this module here. The shop-guide list is filled by
                        // the separate "indexShop" answer.
                        case "dianpu":
                            //店铺引导
                            break;
                    }
                }
            }
        } else if ("homePage/homePageController/getRecommendGoods".equals(method)) {
            // This answer ends both refresh and load-more spinners, dismisses the progress dialog
            // and shows the search bar hidden by onRefresh.
            rl_search_box.setVisibility(View.VISIBLE);
            swipe_container.finishRefresh();
            swipe_container.finishRefreshLoadMore();
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            // hasNext is read as a string and compared to "false" below.
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            if (!"".equals(MapUtil.getObjectInMap(result, "recommendGoods"))) {
                // The value is cast to a list of maps, one map per product, and passed to the
                // adapter.
                final List<HashMap<String, Object>> dataList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "recommendGoods");

                // When the server reports no further pages, pull-up is disabled until the next
                // pull-down refresh re-enables it.
                if ("false".equals(hasNext)) {
                    //没有更多时，禁止加载更多
                    swipe_container.setLoadMore(false);
                }

                // On the first load or a refresh the old goods are discarded. After a load-more,
                // for example, six existing items plus six new ones leave twelve in the list.
                if (isRefresh) {
                    recommGoodsList.clear();
                }
                recommGoodsList.addAll(dataList);
                // The adapter receives the same list instance it was constructed with.
                recomShopAdapter.notifyDataChanged(recommGoodsList);
            }
        } else if ("homePage/homePageController/indexShop".equals(method)) {
            // Dismisses the progress dialog as well, so whichever list answer arrives first hides
            // it.
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> result = response.getResult();
            String titleImage = MapUtil.getStringInObjectMap(result, "titleImage");
            if (!"".equals(MapUtil.getObjectInMap(result, "shopResult"))) {
                final List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "shopResult");

                // Uses the shared isRefresh flag. This list is requested only on the initial load
                // and on pull-down, when the flag is true, so it is replaced instead of extended.
                if (isRefresh) {
                    shopGuideList.clear();
                }
                shopGuideList.addAll(data);
                mShopGuideAdapter.notifyDataChanged(shopGuideList);
                // The title image string is handed to the adapter after the list update.
                mShopGuideAdapter.setTitleImage(titleImage);
            }
        }
        return true;
    }

    /**
     * Returns false and does nothing else, so the progress dialog and refresh indicators are left
     * as they are.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    /**
     * Handles only the splash-picture answer. All four keys must be present in the returned map,
     * since each value is converted with toString.
     */
    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if ("index/iosStartPicture".equals(method)) {
            String imgUrl = response.getCommonMapDate().get("pictureUrl").toString();
            String pictureLink = response.getCommonMapDate().get("pictureLink").toString();
            String linkStatus = response.getCommonMapDate().get("linkStatus").toString();
            String linkTimeout = response.getCommonMapDate().get("linkTimeout").toString();
            // Only the picture URL is persisted, in shared preferences under
            // MyConstant.SPLASH_IMG_URL.
            MySharePreferece.getInstence(mainActivity).saveString(MyConstant.SPLASH_IMG_URL, imgUrl);
        }
        return true;
    }
}
