/*
 * Builds a home screen whose sections come from the server. A pull-to-refresh scroll view holds a
 * search bar, a container that is refilled with banner, menu, horizontal-list, grid and guide
 * sections, and a two-column grid of recommended goods loaded page by page. onCreate sends the
 * home-page request. Its success callback rebuilds the container and then requests recommended
 * goods at the current offset. That callback in turn requests splash data, whose callback stores
 * an image URL. Pull-to-refresh repeats the whole chain from offset 0, while load-more advances
 * the offset and asks only for goods; pageStart, isRefresh, recommGoodsList and bannerList are
 * shared by these listeners and callbacks.
 */
package com.calderio.doufushop.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ToxicBakery.viewpager.transforms.ABaseTransformer;
import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.CaptureActivity;
import com.calderio.doufushop.activity.CouponCenterActivity;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.RobEveryWeekActvity;
import com.calderio.doufushop.activity.SearchResultActivity;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;
import com.calderio.doufushop.activity.ShopActivity;
import com.calderio.doufushop.activity.WebViewActivity;
import com.calderio.doufushop.adapter.HomeMenuAdapter;
import com.calderio.doufushop.adapter.HomeNewProdAdapter;
import com.calderio.doufushop.adapter.HomePopRecmAdapter;
import com.calderio.doufushop.adapter.HomeRecomShopAdapter;
import com.calderio.doufushop.adapter.HomeShopGuideAdapter;
import com.calderio.doufushop.adapter.HomeWeekRobAdapter;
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
import com.calderio.doufushop.myview.NetworkImageHolderView;
import com.calderio.doufushop.refresh.refreshlib.MaterialRefreshLayout;
import com.calderio.doufushop.refresh.refreshlib.MaterialRefreshListener;
import com.calderio.doufushop.util.DimenUtils;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页fragment
 */
public class MainFragment extends Fragment implements HttpCommonCallBack , HttpCallBack ,View.OnClickListener{

    /**
     * Host activity, cast once in onCreate. It serves as the Context for every inflation, intent
     * and resource lookup below, so it must be a MainActivity or the cast throws
     * ClassCastException.
     */
    private MainActivity mainActivity;
    /**
     * Scroll container watched by setSearchBox; its scrollY drives the search bar's colours and
     * transparency.
     */
    @BindView(R.id.scrollView)
    MyNestedScrollView scrollView;
    /**
     * Pull-to-refresh wrapper whose refresh and load-more callbacks restart the home chain or
     * fetch the next goods page.
     */
    @BindView(R.id.swipe_container)
    MaterialRefreshLayout swipe_container;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.rcy_home_recomm_goods)
    RecyclerView rcy_home_recomm_goods;
    @BindView(R.id.ll_home_select)
    LinearLayout ll_home_select;
    @BindView(R.id.rl_search_box)
    LinearLayout rl_search_box;
    /**
     * Host for the server-driven sections; it is emptied and refilled on each home-page response.
     */
    @BindView(R.id.ll_home_container)
    LinearLayout ll_home_container;

    @BindView(R.id.scan_img)
    ImageView mIvScan;

    @BindView(R.id.scan_text)
    TextView mTvScan;

    /**
     * Clickable area around the scan icon and label; onClick routes it to the scanner or to login.
     */
    @BindView(R.id.scan_layout)
    LinearLayout viScan;

    /**
     * Two-column layout for the recommended-goods grid; it is set once in initView and kept for
     * the fragment's life.
     */
    private FullyGridLayoutManager gridLayoutManager;
    /**
     * Adapter over recommGoodsList; the goods callback notifies it after the list is replaced or
     * extended.
     */
    private HomeRecomShopAdapter recomShopAdapter;
    /**
     * Every banner created by the latest home-page build, kept so that onPause and the next
     * rebuild can stop their auto-turning. The list is cleared before each rebuild.
     */
    List<ConvenientBanner> bannerList = new ArrayList<>();
    /**
     * Adapters of every week-rob section built so far. Entries are added on each rebuild and are
     * not removed in this class; onDestroy clears each one's count list.
     */
    List<HomeWeekRobAdapter> robAdapters = new ArrayList<>();
    /**
     * Backing list shared with recomShopAdapter. A refresh response replaces its contents; a
     * load-more response appends to them.
     */
    List<HashMap<String, Object>> recommGoodsList = new ArrayList<>();
    /**
     * Background of the search field, cast to GradientDrawable. The cast throws if the layout
     * gives the field a different drawable type.
     */
    private GradientDrawable bgShape;
    /**
     * Hint text from the home-page response, also passed to the search screen. It stays empty
     * until the first response arrives.
     */
    private String searchPrompt = "";

    /**
     * Offset of the last requested goods page. With pageSize 12 it goes 0, 12, 24 across two
     * load-mores and drops back by 12 when a load-more fails.
     */
    private int pageStart = 0;
    private int pageSize = 12;
    /**
     * True when the next goods response should replace the list rather than append to it. The
     * failure handler also reads it to decide whether to roll back pageStart.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();
        // Sent from onCreate, which runs once per fragment instance, rather than from
        // onCreateView, which may run again when the view is recreated.
        requestHomePage();//请求首页
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        // Binding must come before the three init calls, because each one dereferences the bound
        // view fields.
        ButterKnife.bind(this,view);
        initView();//初始化控件
        initSwipeRefresh();
        setSearchBox();
        return view;
    }

    /**
     * Wires pull-to-refresh and load-more to the request chain, and hides the search bar while a
     * pull is in progress.
     */
    private void initSwipeRefresh() {
        swipe_container.setSunStyle(true);
        swipe_container.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The bar is shown again by the goods success callback, the failure handler or
                // onRefreshCancel.
                rl_search_box.setVisibility(View.GONE);
                // Resetting the offset and setting isRefresh makes the goods response replace the
                // list. Re-enabling load-more undoes a previous "no more pages" response. No
                // progress dialog is shown here, unlike requestHomePage.
                pageStart = 0;
                isRefresh = true;
                swipe_container.setLoadMore(true);
                RequestCenter.getHomePage(MainFragment.this);
            }

            @Override
            public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
                rl_search_box.setVisibility(View.GONE);
            }

            @Override
            public void onRefreshCancel(MaterialRefreshLayout materialRefreshLayout) {
                rl_search_box.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The offset is advanced before the request is sent, for example from 12 to 24.
                // doOkHttpFailure subtracts pageSize again if this page fails.
                pageStart+=pageSize;
                isRefresh = false;
                // Load-more skips the home-page request and asks only for the next slice of
                // recommended goods.
                RequestCenter.getHomeRecommShop(1,pageStart,pageSize,MainFragment.this);
            }
        });
    }

    /**
     * Restyles the search bar on every scroll event according to how far the page has moved past a
     * 178dp region. It also routes clicks on the search field and the scan area to onClick.
     */
    private void setSearchBox(){
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The threshold is converted from 178dp to pixels on each event, so it follows the
                // current display density.
                int bannerHeight = DimenUtils.dpToPx(178,getResources());
                LogGloble.e( "onScrollChanged", "scrollY===" + scrollY + " bannerHeight==" + bannerHeight);

                bgShape = (GradientDrawable) edt_search.getBackground();

                if (bannerHeight > 0) {
                    // Inside the region, the bar is fully transparent within the first 10px and
                    // light grey after that. Its alpha then rises with the scroll distance while
                    // the icons stay light.
                    if (scrollY < bannerHeight) {
                        if (scrollY < 10) {
                            rl_search_box.setBackgroundColor(0);
                        } else {
                            rl_search_box.setBackgroundColor(Color.parseColor("#F5F5F5"));
                        }
                        bgShape.setColor(Color.parseColor("#A5F5F5F5"));
                        //根据滚动距离设置透明度
                        int alpha = (int) (Float.valueOf(scrollY) / new Float(bannerHeight) * 255);
                        rl_search_box.getBackground().setAlpha(alpha);
                        edt_search.setHintTextColor(Color.GRAY);
                        Drawable drawableLeft = mainActivity.getResources().getDrawable(R.drawable.icon_search);
                        // setCompoundDrawables draws only within the drawable's own bounds, so the
                        // bounds are set to the drawable's minimum size first.
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        edt_search.setCompoundDrawables(drawableLeft, null, null, null);

                        mIvScan.setImageResource(R.mipmap.scan_white);
                        mTvScan.setTextColor(mainActivity.getResources().getColor(R.color.page_background_color));
                    } else {
                        bgShape.setColor(Color.parseColor("#FFFFFF"));
                        rl_search_box.getBackground().setAlpha(200);
                        rl_search_box.setBackgroundColor(Color.parseColor("#F9F9F9"));
                        edt_search.setHintTextColor(Color.BLACK);
                        Drawable drawableLeft = mainActivity.getResources().getDrawable(R.drawable.icon_search_black);
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        edt_search.setCompoundDrawables(drawableLeft, null, null, null);
                        mIvScan.setImageResource(R.mipmap.scan_black);
                        mTvScan.setTextColor(mainActivity.getResources().getColor(R.color.default_text_color));
                    }
                }
            }
        });
        // Both clicks are handled by this fragment's onClick switch.
        edt_search.setOnClickListener(this);
        viScan.setOnClickListener(this);
    }

    /**
     * Binds the recommended-goods grid to recommGoodsList. Later updates mutate that same list and
     * then notify the adapter.
     */
    private void initView(){
        recomShopAdapter = new HomeRecomShopAdapter( mainActivity,recommGoodsList);
        gridLayoutManager = new FullyGridLayoutManager(mainActivity, 2);
        rcy_home_recomm_goods.setLayoutManager(gridLayoutManager);
        rcy_home_recomm_goods.setAdapter(recomShopAdapter);
        rcy_home_recomm_goods.setItemAnimator(new DefaultItemAnimator());
    }


    /**
     * Initial load only: it shows the progress dialog before sending the request. The dialog is
     * dismissed by httpCallBackPreFilter, doOkHttpFailure or the splash callback.
     */
    private void requestHomePage(){
        DialogManager.getInstance().showProgressDialog(mainActivity);
        RequestCenter.getHomePage(MainFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the field to translucent grey whatever the scroll position; the
        // scroll listener restyles it on the next scroll.
        bgShape = (GradientDrawable) edt_search.getBackground();
        bgShape.setColor(Color.parseColor("#A5F5F5F5"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogGloble.e("onHiddenChanged===",hidden+"---ShopCartFragment");
    }

    /**
     * Stops auto-turning on every banner. Within this class, turning only starts again when the
     * next home-page response builds new banners.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0 ; i< bannerList.size() ;i++){
            ConvenientBanner convenientBanner = bannerList.get(i);
            if (convenientBanner != null){
                convenientBanner.stopTurning();
            }
        }
    }

   /**
    * Opens the shop screen with the item id and display name as the "id" and "linkDesignation"
    * extras.
    */
   public void startShopAct(String id,String linkDesignation){
       Intent intent = new Intent(mainActivity, ShopActivity.class);
       intent.putExtra("id",id);
       intent.putExtra("linkDesignation",linkDesignation);
       startActivity(intent);
    }

   /**
    * Opens the in-app web view with the full URL and a page title.
    */
   public void startWebAct(String url,String title){
       Intent intent  = new Intent(mainActivity,WebViewActivity.class);
       intent.putExtra("url",url);
       intent.putExtra("title",title);
       startActivity(intent);
    }

    /**
     * Loads the accordion page transformer by its class name from the library package and installs
     * it on the banner's ViewPager. If the class cannot be loaded or instantiated, the exception
     * is only printed and the pager keeps its default paging.
     */
    private void initTransformerBanner(ConvenientBanner convenientBanner) {
        String transforemerName = AccordionTransformer.class.getSimpleName();
        try {
            Class<?> cls = Class.forName("com.ToxicBakery.viewpager.transforms." + transforemerName);
            ABaseTransformer transforemer = (ABaseTransformer) cls.newInstance();
            // The first argument asks ViewPager to draw pages in reverse order while the
            // transformer runs.
            convenientBanner.getViewPager().setPageTransformer(true, transforemer);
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
     * Handles both parsed responses of the home chain, chosen by method path. The home-page branch
     * rebuilds the sections and then asks for goods; the goods branch updates the grid and asks
     * for splash data.
     */
    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("homePage/v1/indexPropertiesResult".equals(method)){
            HashMap<String ,Object> result = response.getResult();
            searchPrompt = MapUtil.getStringInObjectMap(result,"searchPrompt");
            edt_search.setHint(searchPrompt);
            Object modulesObject = MapUtil.getObjectInMap(result,"modules");
            // A modules value equal to the empty string counts as "no modules": the current
            // sections stay in place and goods are still requested below.
            if ("".equals(modulesObject)){
            }else {
                List<HashMap<String,Object>> modules = (List<HashMap<String, Object>>) modulesObject;
                // Old banners are stopped and all sections removed before rebuilding, so a refresh
                // does not stack duplicate sections or leave old timers running.
                for (int i = 0 ; i< bannerList.size() ;i++){
                    ConvenientBanner oldBanner = bannerList.get(i);
                    if (oldBanner != null){
                        oldBanner.stopTurning();
                    }
                }
                bannerList.clear();
                ll_home_container.removeAllViews();
                // Each module's templateType picks a layout, and unknown types add nothing. Both
                // type strings go through Integer.valueOf, which throws NumberFormatException on
                // non-numeric text.
                for (int position = 0 ;position < modules.size() ;position++){
                    Map<String, Object> itemModelMap = modules.get(position);
                    String modelType = MapUtil.getStringInObjectMap(itemModelMap,"templateType");
                    String showType = MapUtil.getStringInObjectMap(itemModelMap,"diyShowType");
                    String title = MapUtil.getStringInObjectMap(itemModelMap,"linkDesignation");
                    String diyId = MapUtil.getStringInObjectMap(itemModelMap,"diyId");
                    int templateType = Integer.valueOf(modelType);
                    int diyShowType = Integer.valueOf(showType);
                    // Declared final because the click listeners below read it after this loop has
                    // moved on.
                    final List<HashMap<String, Object>> items = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(itemModelMap,"items");
                    switch (templateType){
                        case 1:
                            View view = LayoutInflater.from(mainActivity).inflate(R.layout.home_banner_model, null);
                            ConvenientBanner convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
                            ViewGroup.LayoutParams layoutParams = convenientBanner.getLayoutParams();
                            // The banner spans the screen width at a 375:232 ratio using integer
                            // arithmetic. For example, a width of 1080 gives a height of 1080 ×
                            // 232 / 375 = 668.
                            layoutParams.width = LayoutValue.SCREEN_WIDTH;
                            layoutParams.height = LayoutValue.SCREEN_WIDTH*232/375;
                            convenientBanner.setLayoutParams(layoutParams);
                            initTransformerBanner(convenientBanner);
                            List<String> networkImages = new ArrayList<String>();
                            for (int j = 0 ;j < items.size();j++){
                                networkImages.add(MapUtil.getStringInObjectMap(items.get(j),"pictureUrl"));
                            }
                            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // associationType "2" opens the shop screen. Any other value
                                    // opens HTML_URL plus the item's pictureLink in the web view.
                                    switch (MapUtil.getStringInObjectMap(items.get(position),"associationType")){
                                        case "2":
                                            String id = MapUtil.getStringInObjectMap(items.get(position),"id");
                                            String linkDesignation = MapUtil.getStringInObjectMap(items.get(position),"linkDesignation");
                                            startShopAct(id,linkDesignation);
                                            break;
                                        default:
                                            String pictureLink = MapUtil.getStringInObjectMap(items.get(position),"pictureLink");
                                            String url = SystemConfig.HTML_URL+pictureLink;
                                            String title = MapUtil.getStringInObjectMap(items.get(position),"linkDesignation");
                                            startWebAct(url,title);
                                            break;
                                    }
                                }
                            });
                            convenientBanner.setPages(
                                    new CBViewHolderCreator<NetworkImageHolderView>() {
                                        @Override
                                        public NetworkImageHolderView createHolder() {
                                            return new NetworkImageHolderView();
                                        }
                                    }, networkImages);
                            bannerList.add(convenientBanner);
                            // With two or more images, the banner turns every 3000 ms and shows
                            // page dots. With one or none, turning is stopped and looping
                            // disabled, so a single image does not scroll onto itself.
                            if (networkImages.size() > 1){
                                convenientBanner.startTurning(3000);
                                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
                            }else {
                                convenientBanner.stopTurning();
                                convenientBanner.setCanLoop(false);
                            }
                            ll_home_container.addView(view);
                        break;
                        // Menu section: a five-column grid. Type "2" opens a shop, "4" opens the
                        // coupon center, and anything else opens a web page built from
                        // pictureLink.
                        case 2:
                            View menuView = LayoutInflater.from(mainActivity).inflate(R.layout.home_menu_model, null);
                            RecyclerView rcy_home_menu = (RecyclerView) menuView.findViewById(R.id.rcy_home_menu);
                            HomeMenuAdapter menuAdapter = new HomeMenuAdapter(mainActivity,items);
                            FullyGridLayoutManager menuGridLayoutManager = new FullyGridLayoutManager(mainActivity, 5);
                            rcy_home_menu.setLayoutManager(menuGridLayoutManager);
                            rcy_home_menu.setAdapter(menuAdapter);
                            menuAdapter.setOnItemClickListener(new HomeMenuAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, String associationType, String id,String pictureLink,String title) {
                                    switch (associationType){
                                        case "2":
                                            startShopAct(id,title);
                                            break;
                                        case "4":
                                            goToCouponCenterAct();
                                            break;
                                        default:
                                            String url = SystemConfig.HTML_URL+pictureLink;
                                            startWebAct(url,title);
                                            break;
                                    }
                                }
                            });
                            ll_home_container.addView(menuView);
                            break;
                        // Week-rob section: a horizontal list whose adapter is also kept in
                        // robAdapters. An item opens the secondary classification screen with type
                        // "1" and the item id; "more" opens the weekly-rob screen.
                        case 3:
                            View weekRobView = LayoutInflater.from(mainActivity).inflate(R.layout.home_week_rob_model, null);
                            RecyclerView rcy_week_rob = (RecyclerView) weekRobView.findViewById(R.id.rcy_week_rob);
                            TextView tv_more_rob = (TextView) weekRobView.findViewById(R.id.tv_more_rob);
                            TextView tv_model_name = (TextView) weekRobView.findViewById(R.id.tv_model_name);
                            HomeWeekRobAdapter weekRobAdapter = new HomeWeekRobAdapter(mainActivity, items);
                            robAdapters.add(weekRobAdapter);
                            MyFullyLinearLayoutManager linearLayoutManager = new MyFullyLinearLayoutManager(mainActivity);
                            linearLayoutManager.setSmoothScrollbarEnabled(true);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rcy_week_rob.setLayoutManager(linearLayoutManager);
                            rcy_week_rob.setHasFixedSize(true);
                            // Nested scrolling is off, so horizontal flings stay inside this list
                            // instead of being shared with the outer scroll view.
                            rcy_week_rob.setNestedScrollingEnabled(false);
                            rcy_week_rob.setAdapter(weekRobAdapter);
                            weekRobAdapter.setOnItemClickListener(new HomeWeekRobAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, String id,String activeName) {
                                    Intent intent = new Intent(mainActivity, SecondaryClassificationActivity.class);
                                    intent.putExtra("goodsId",id);
                                    intent.putExtra("type","1");
                                    intent.putExtra("title",activeName);
                                    mainActivity.startActivity(intent);
                                }
                            });
                            tv_more_rob.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(mainActivity,RobEveryWeekActvity.class);
                                    mainActivity.startActivity(intent);
                                }
                            });
                            tv_model_name.setText(title);
                            ll_home_container.addView(weekRobView);
                            break;
                        // Custom section, chosen by diyShowType: 1 builds a horizontal list, 2
                        // builds a two-column grid, and any other value adds nothing. In both
                        // layouts, "more" opens the secondary classification screen with type "2"
                        // and the module's diyId.
                        case 4:
                            if (diyShowType == 1){//热门推荐
                                View popView = LayoutInflater.from(mainActivity).inflate(R.layout.home_pop_recm_model, null);
                                TextView tv_pop_recm_title = (TextView) popView.findViewById(R.id.tv_pop_recm_title);
                                TextView tv_look_more = (TextView) popView.findViewById(R.id.tv_look_more);
                                RecyclerView rcy_pop_recm= (RecyclerView) popView.findViewById(R.id.rcy_pop_recm);
                                HomePopRecmAdapter popRecmAdapter = new HomePopRecmAdapter(mainActivity,items);
                                MyFullyLinearLayoutManager popRecmlinearLayoutManager = new MyFullyLinearLayoutManager(mainActivity);
                                popRecmlinearLayoutManager.setSmoothScrollbarEnabled(true);
                                popRecmlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                rcy_pop_recm.setLayoutManager(popRecmlinearLayoutManager);
                                rcy_pop_recm.setHasFixedSize(true);
                                rcy_pop_recm.setNestedScrollingEnabled(false);
                                rcy_pop_recm.setAdapter(popRecmAdapter);
                                tv_pop_recm_title.setText(title);
                                popRecmAdapter.setOnItemClickListener(new HomePopRecmAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, String goodsCommonid) {
                                        Intent intent = new Intent(mainActivity,ProductDetailsActivity.class);
                                        intent.putExtra("goodsCommonid",goodsCommonid);
                                        mainActivity.startActivity(intent);
                                    }
                                });
                                tv_look_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, SecondaryClassificationActivity.class);
                                        intent.putExtra("goodsId",diyId);
                                        intent.putExtra("type","2");
                                        intent.putExtra("title",title);
                                        mainActivity.startActivity(intent);
                                    }
                                });
                                ll_home_container.addView(popView);
                            }else if (diyShowType == 2){//新品上架
                                View newProdView = LayoutInflater.from(mainActivity).inflate(R.layout.home_new_prod_model, null);
                                TextView tv_new_prod_title = (TextView) newProdView.findViewById(R.id.tv_new_prod_title);
                                TextView tv_look_more = (TextView) newProdView.findViewById(R.id.tv_look_more);
                                RecyclerView rcy_new_prod= (RecyclerView) newProdView.findViewById(R.id.rcy_new_prod);
                                HomeNewProdAdapter newProdAdapter = new HomeNewProdAdapter(mainActivity,items);

                                FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(mainActivity, 2);
                                rcy_new_prod.setLayoutManager(gridLayoutManager);
                                rcy_new_prod.setAdapter(newProdAdapter);
                                tv_new_prod_title.setText(title);
                                newProdAdapter.setOnItemClickListener(new HomeNewProdAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, String goodsCommonid) {
                                        Intent intent = new Intent(mainActivity,ProductDetailsActivity.class);
                                        intent.putExtra("goodsCommonid",goodsCommonid);
                                        mainActivity.startActivity(intent);
                                    }
                                });
                                tv_look_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(mainActivity, SecondaryClassificationActivity.class);
                                        intent.putExtra("goodsId",diyId);
                                        intent.putExtra("type","2");
                                        intent.putExtra("title",title);
                                        mainActivity.startActivity(intent);
                                    }
                                });
                                ll_home_container.addView(newProdView);
                            }
                            break;
                        // Guide section: a vertical list whose adapter also receives the module
                        // title.
                        case 5:
                            View shopGuideView = LayoutInflater.from(mainActivity).inflate(R.layout.shop_guide_layout, null);
                            RecyclerView rcy_shop_guide = (RecyclerView) shopGuideView.findViewById(R.id.shop_guide_rcy);
                            HomeShopGuideAdapter mShopGuideAdapter = new HomeShopGuideAdapter(mainActivity, items,title);
                            MyFullyLinearLayoutManager linearLayoutManager1 = new MyFullyLinearLayoutManager(mainActivity);
                            linearLayoutManager1.setSmoothScrollbarEnabled(true);
                            rcy_shop_guide.setLayoutManager(linearLayoutManager1);
                            rcy_shop_guide.setHasFixedSize(true);
                            rcy_shop_guide.setNestedScrollingEnabled(false);
                            rcy_shop_guide.setAdapter(mShopGuideAdapter);
                            ll_home_container.addView(shopGuideView);
                            break;
                     }
                }
            }
            // Runs after every home-page response, with or without modules, so the goods grid is
            // only loaded once the sections are in place. It uses the current pageStart, which is
            // 0 after a refresh.
            RequestCenter.getHomeRecommShop(1,pageStart,pageSize,this);
        }else if("homePage/homePageController/getRecommendGoods".equals(method)){
            // Every goods response, including load-more pages, triggers another splash request.
            RequestCenter.getSplashData(MainFragment.this);
            // The first goods response reveals the selection area and search bar, and both refresh
            // indicators are closed.
            ll_home_select.setVisibility(View.VISIBLE);
            rl_search_box.setVisibility(View.VISIBLE);
            swipe_container.finishRefresh();
            swipe_container.finishRefreshLoadMore();
            HashMap<String ,Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result,"hasNext");
            // A recommendGoods value equal to the empty string leaves the list unchanged and
            // load-more enabled.
            if ("".equals(MapUtil.getObjectInMap(result, "recommendGoods"))){

            }else {
                List<HashMap<String ,Object>> dataList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "recommendGoods");
                // Only the exact string "false" disables load-more. It stays disabled until the
                // next pull-to-refresh re-enables it.
                if ("false".equals(hasNext)){
                    swipe_container.setLoadMore(false);
                }
                // A refresh replaces the list, while load-more appends to it. For example, page 12
                // adds up to 12 rows after the first 12.
                if (isRefresh){
                    recommGoodsList.clear();
                }
                recommGoodsList.addAll(dataList);
                recomShopAdapter.notifyDataChanged(recommGoodsList);
            }
        }
        return true;
    }

    /**
     * Opens the coupon center from a menu item whose association type is "4".
     */
    private void goToCouponCenterAct() {
        Intent intent = new Intent(mainActivity, CouponCenterActivity.class);
        mainActivity.startActivity(intent);
    }

    /**
     * Handles the splash-data response: it closes the progress dialog and stores the returned
     * pictureUrl in shared preferences under SPLASH_IMG_URL.
     */
    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if ("index/iosStartPicture".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // Calling toString on a missing pictureUrl value would throw NullPointerException.
            String imgUrl = response.getCommonMapDate().get("pictureUrl").toString();
            MySharePreferece.getInstence(mainActivity).saveString(MyConstant.SPLASH_IMG_URL,imgUrl);
        }
        return true;
    }

    /**
     * On any failure the dialog closes, both indicators stop and the search bar reappears.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        // Only a failed load-more page undoes its offset step. For example, a failed request at 24
        // puts pageStart back to 12, so the next load-more asks for 24 again.
        if ("homePage/homePageController/getRecommendGoods".equals(method) && !isRefresh){
            pageStart-=pageSize;
        }
        swipe_container.finishRefresh();
        swipe_container.finishRefreshLoadMore();
        rl_search_box.setVisibility(View.VISIBLE);
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // Runs for every raw response, so the progress dialog closes even before the result is
        // parsed.
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    /**
     * Handles clicks on the views that setSearchBox registers with this fragment.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_more_rob:
                Intent intent = new Intent(mainActivity, RobEveryWeekActvity.class);
                startActivity(intent);
                break;
            case R.id.edt_search:
                Intent intent1 = new Intent(mainActivity, SearchResultActivity.class);
                // The search screen receives the server's hint text and opens without a transition
                // animation.
                intent1.putExtra("searchPrompt",searchPrompt);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent1);
                break;
            case R.id.scan_layout:
                // Scanning requires a logged-in user; otherwise the login screen opens instead.
                if(BaseApplication.getContext().isLogin())
                {
                    Intent ittcaptur= new Intent(mainActivity, CaptureActivity.class);
                    // Started through the activity, so the scan result goes to MainActivity's
                    // onActivityResult, not to this fragment.
                    mainActivity.startActivityForResult(ittcaptur, 0xf0f0);//打开二维码扫描的界面
                }else
                {
                    Intent itt= new Intent(mainActivity, LoginActivity.class);
                    startActivity(itt);
                }
                break;

        }
    }

    /**
     * Clears the count list of every week-rob adapter created during this fragment's life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0;i < robAdapters.size() ; i++){
            HomeWeekRobAdapter adapter = robAdapters.get(i);
            adapter.getCountList().clear();
        }
    }
}
