/*
 * Shows one category's goods in a two-column grid, sorted by one of three tabs and optionally
 * narrowed by filters picked in an end-side drawer. The intent supplies the title, category id and
 * type. Every goods request sends those together with the paging, sort and filter values, and the
 * reply returns through doSuccess, keyed by its method path. The tab taps, pull-to-refresh,
 * load-more and drawer-close paths share pageStart, sort, sortType, screenIds and isRefresh, and
 * each path sets them before it requests. A second request fills the drawer, and the chosen
 * filters stay in the SecondaryDataCenter singleton until onDestroy clears them.
 */
package com.calderio.doufushop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.ClassifySecondaryAdapter;
import com.calderio.doufushop.adapter.SecondaryExpandableAdapter;
import com.calderio.doufushop.data.SecondaryDataCenter;
import com.calderio.doufushop.greendao.entity.SecondaryMoreBean;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener, HTTP callback and pull/load-more listener, so every
 * request below passes this and lands in doSuccess.
 */
public class SecondaryClassificationActivity extends BaseActivity implements View.OnClickListener
        , HttpCommonCallBack, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.secondary_drawer_layout)
    DrawerLayout mSecondaryLayout;
    @BindView(R.id.secondary_more_button)
    ImageView mDrawerOut;
    @BindView(R.id.secondary_more_expandableListView)
    ExpandableListView secondaryMoreListView;
    @BindView(R.id.secondary_more_cancel)
    Button mBtnCancel;
    @BindView(R.id.secondary_more_confirm)
    Button mBtnConfirm;

    @BindView(R.id.secondary_recommend_text)
    TextView mTvRecommend;   //推荐
    @BindView(R.id.secondary_product_text)
    TextView mTvProduct;     //产品
    @BindView(R.id.secondary_sales_text)
    TextView mTvSales;       //销量

    @BindView(R.id.secondary_product_img)
    ImageView mIvProduct;    //产品图标
    @BindView(R.id.secondary_sales_img)
    ImageView mIvSales;      //销量图标

    @BindView(R.id.secondary_recommend_line)
    ImageView mIvRecommendLine;  //推荐下划线
    @BindView(R.id.secondary_product_line)
    ImageView mIvProductLine;   //产品下划线
    @BindView(R.id.secondary_sales_line)
    ImageView mIvSalesLine;    //销量 下划线
    @BindView(R.id.secondary_recommend_layout)
            RelativeLayout viRecommend;
    @BindView(R.id.secondary_product_layout)
            RelativeLayout viProduct;
    @BindView(R.id.secondary_sales_layout)
            RelativeLayout viSales;

    @BindView(R.id.rey_secondary_goods)
    PullLoadMoreRecyclerView rcy_secondary;

    /**
     * The same list instance is handed to ClassifySecondaryAdapter, so it is cleared and appended
     * in place rather than replaced.
     */
    List<HashMap<String,Object>> sceneList = new ArrayList<>();   //商品集合
    private String title;
    /**
     * Read from the "goodsId" extra and sent as the category id on every goods request.
     */
    private String id;
    /**
     * Sent with every goods request, and it also decides in initView whether the filter button is
     * shown.
     */
    private String type;

    private String sortType = "0";   // 排序方式，取值0或1
    private String sortName = "0";   //0：推荐排序，1：销量排序，2：价格排序
    //组装成以逗号分隔的筛选id的string，便于筛选
    private String screenIds = "";

    /**
     * It starts false, so the first page is appended to the still-empty list. Tab taps leave it
     * alone and clear the list themselves.
     */
    private boolean isRefresh = false; //判断是否为刷新，true为为刷新，false为加载更多

    /**
     * This is an item offset, not a page index: onLoadMore adds pageSize, giving 0, 6, 12 and so
     * on, and each reload path sets it back to 0.
     */
    private int pageStart = 0;
    private int pageSize = 6;

    private SecondaryExpandableAdapter secondaryExpandableAdapter;
    /**
     * The filter groups built from the classifyScreen reply; expandAllGroup uses its size to
     * expand every group.
     */
    private List<SecondaryMoreBean> mListGoods = new ArrayList<>();

    // taber切换标识 0：推荐排序，1：价格排序，2：销量排序
    private int sort = 0;

    private ClassifySecondaryAdapter secondaryAdapter;

    //产品的点击次数
    private int countProduct = 0;
    //销量的点击次数
    private int countSales = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_classification);
        ButterKnife.bind(this);

        // The extras are read before getFirstData because the first goods request needs id and
        // type.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("goodsId");
        type = getIntent().getStringExtra("type");
        // Both requests are sent before initView wires the views; their replies are handled later
        // in doSuccess.
        getFirstData();
        initView();
    }

    private void initView() {

        getTopbar().setTitle(title);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);

        //类型为0、2、5时不能筛选
        if(!"0".equals(type) && !"2".equals(type) && !"5".equals(type)){
            mDrawerOut.setVisibility(View.VISIBLE);
        }else{
            mDrawerOut.setVisibility(View.GONE);
        }

        // A transparent scrim keeps the grid behind the open drawer from being dimmed.
        mSecondaryLayout.setScrimColor(Color.TRANSPARENT);
        mDrawerOut.setOnClickListener(this);
        mSecondaryLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View arg0, float arg1) {
            }
        
            @Override
            public void onDrawerOpened(View arg0) {

                // A clickable drawer layout consumes touches while it is open.
                mSecondaryLayout.setClickable(true);
            }
        
            @Override
            public void onDrawerClosed(View arg0) {
                //在关闭此布局时获取筛选id
                { //判断是否选择好了二级筛选的条件！
                    // Each close rebuilds screenIds from the shared check list, which holds one
                    // list per selected level. Only the last level is used, for example ids "12"
                    // and "15" become "12,15". An empty check list or an empty last level gives
                    // "".
                    if(SecondaryDataCenter.getInstance().getCheckList().size() > 0){
                        //还需要判断选择的有几级，取最后一级
                        List<List<SecondaryMoreBean.Goods>> checkList = SecondaryDataCenter.getInstance().getCheckList();
                        List<SecondaryMoreBean.Goods> goodsList = checkList.get(checkList.size() - 1);
                        if(goodsList.size()> 0){
                            String screenGoods = "";
                            for(int i = 0; i<goodsList.size(); i++){
                                // The comma is added only before the last id, so the string never
                                // ends with a comma.
                                if(i<goodsList.size()-1){
                                    screenGoods += goodsList.get(i).getId() + ",";
                                }else{
                                    screenGoods += goodsList.get(i).getId();
                                }
                            }
                            screenIds = screenGoods;
                        }else{
                            screenIds = "";
                        }
                    }else{
                        screenIds = "";
                    }

                    LogGloble.e("screen","screenIds==="+screenIds);

                }
                //筛选后重新从第一页加载
                pageStart = 0;
                //判断三个标签，选择执行对应筛选
                switch (sort){
                    // The recommend case always sends "0","0". The price and sales cases reuse the
                    // sortType set by the last tab tap, so the direction is kept across filtering.
                    case 0:
                        // isRefresh makes doSuccess replace the grid instead of appending, and
                        // pull-up is re-enabled in case a previous last page turned it off.
                        isRefresh = true;
                        rcy_secondary.setPushRefreshEnable(true);
                        getGoodsList("0","0",screenIds);
                        break;
                    case 1:
                        isRefresh = true;
                        rcy_secondary.setPushRefreshEnable(true);
                        getGoodsList(sortType,"2",screenIds);
                        break;
                    case 2:
                        isRefresh = true;
                        rcy_secondary.setPushRefreshEnable(true);
                        getGoodsList(sortType,"1",screenIds);
                        break;
                }
            }
        
            @Override
            public void onDrawerStateChanged(int arg0) {
            }
        });


        // The initial tab state matches sort = 0 (recommend), so the first request's sort values
        // and the highlighted tab agree.
        mTvRecommend.setTextColor(getResources().getColor(R.color.tab_layout_bg));
        mTvProduct.setTextColor(getResources().getColor(R.color.tab_black_color));
        mTvSales.setTextColor(getResources().getColor(R.color.tab_black_color));
        mIvRecommendLine.setVisibility(View.VISIBLE);
        mIvProductLine.setVisibility(View.GONE);
        mIvSalesLine.setVisibility(View.GONE);
        viRecommend.setOnClickListener(this);
        viProduct.setOnClickListener(this);
        viSales.setOnClickListener(this);

        //商品列表
        secondaryAdapter = new ClassifySecondaryAdapter(sceneList, SecondaryClassificationActivity.this);
        // The grid has two columns.
        rcy_secondary.setGridLayout(2);
        rcy_secondary.setAdapter(secondaryAdapter);
        rcy_secondary.setItemAnimator(new DefaultItemAnimator());
        rcy_secondary.setOnPullLoadMoreListener(this);

        // The drawer layout is handed to the adapter alongside the activity.
        secondaryExpandableAdapter = new SecondaryExpandableAdapter(this,mSecondaryLayout);
        secondaryMoreListView.setAdapter(secondaryExpandableAdapter);
        secondaryMoreListView.setGroupIndicator(null);//去掉默认带的箭头

        //拦截分组点击，分组不能收起
        secondaryMoreListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the group click, so groups can never collapse and stay
                // as expandAllGroup left them.
                return true;
            }
        });

        { //点击确认和取消时，回调
            // Confirm and cancel share the adapter's listener. They are wired only if the adapter
            // already exposes one at this point.
            if (secondaryExpandableAdapter.getListener() != null) {
                mBtnConfirm.setOnClickListener(secondaryExpandableAdapter.getListener());
                mBtnCancel.setOnClickListener(secondaryExpandableAdapter.getListener());
            }
        }

    }

    /**
     * A progress dialog is shown here, and doSuccess dismisses it when either reply arrives.
     */
    private void getFirstData() {
        DialogManager.getInstance().showProgressDialog(SecondaryClassificationActivity.this);
        getGoodsList("0","0",screenIds);
        RequestCenter.getScreenList(SecondaryClassificationActivity.this);
    }

    //商品列表
    private void getGoodsList(String sortType,String sortName,String screenIds) {
        // The sort values come from the parameters, which shadow the fields of the same name.
        // Paging comes from the pageStart and pageSize fields.
        RequestCenter.getClassGoodsList(id, type, String.valueOf(pageStart),String.valueOf(pageSize), sortType, sortName, screenIds, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.secondary_recommend_layout:
                // A tab tap restarts at offset 0 and re-enables pull-up. It also empties the grid
                // at once, so stale items of the old order never show while the request is
                // pending.
                pageStart = 0;
                sort = 0;
                // Zeroing both counters means the next price or sales tap starts again at the
                // descending state.
                countProduct = 0;
                countSales = 0;
                rcy_secondary.setPushRefreshEnable(true);
                mTvRecommend.setTextColor(getResources().getColor(R.color.tab_layout_bg));
                mTvProduct.setTextColor(getResources().getColor(R.color.tab_black_color));
                mTvSales.setTextColor(getResources().getColor(R.color.tab_black_color));
                mIvRecommendLine.setVisibility(View.VISIBLE);
                mIvProductLine.setVisibility(View.GONE);
                mIvSalesLine.setVisibility(View.GONE);
                mIvProduct.setVisibility(View.GONE);
                mIvSales.setVisibility(View.GONE);
                sceneList.clear();
                secondaryAdapter.notifyDataChanged(sceneList);
                DialogManager.getInstance().showProgressDialog(SecondaryClassificationActivity.this);
                RequestCenter.getClassGoodsList(id, type, String.valueOf(pageStart),String.valueOf(pageSize), "0", "0", screenIds, this);
                break;
            case R.id.secondary_product_layout:
                pageStart = 0;
                sort = 1;
                countProduct ++;
                countSales = 0;
                //切换标签后重新允许上拉加载
                rcy_secondary.setPushRefreshEnable(true);
                mTvRecommend.setTextColor(getResources().getColor(R.color.tab_black_color));
                mTvProduct.setTextColor(getResources().getColor(R.color.tab_layout_bg));
                mTvSales.setTextColor(getResources().getColor(R.color.tab_black_color));
                mIvRecommendLine.setVisibility(View.GONE);
                mIvProductLine.setVisibility(View.VISIBLE);
                mIvSalesLine.setVisibility(View.GONE);
                mIvProduct.setVisibility(View.VISIBLE);
                mIvSales.setVisibility(View.GONE);
                // The tap count toggles the direction. The first tap gives (1-1)%2 == 0, so "0"
                // with the down icon. The second gives 1, so "1" with the up icon. The third
                // returns to "0".
                if((countProduct-1) % 2 == 0){
                    sortType = "0";
                    mIvProduct.setImageResource(R.mipmap.classify_down_button);
                }else{
                    sortType = "1";
                    mIvProduct.setImageResource(R.mipmap.classify_up_button);
                }
                sceneList.clear();
                secondaryAdapter.notifyDataChanged(sceneList);
                DialogManager.getInstance().showProgressDialog(SecondaryClassificationActivity.this);
                // The price tab sends sortName "2" and the sales tab sends "1", in line with the
                // sortName field's legend.
                RequestCenter.getClassGoodsList(id, type, String.valueOf(pageStart),String.valueOf(pageSize), sortType, "2", screenIds, this);
                break;
            case R.id.secondary_sales_layout:
                pageStart = 0;
                sort = 2;
                countSales ++;
                // Leaving the price tab resets its counter, so returning to it starts at
                // descending again.
                countProduct = 0;
                rcy_secondary.setPushRefreshEnable(true);
                mTvRecommend.setTextColor(getResources().getColor(R.color.tab_black_color));
                mTvProduct.setTextColor(getResources().getColor(R.color.tab_black_color));
                mTvSales.setTextColor(getResources().getColor(R.color.tab_layout_bg));
                mIvRecommendLine.setVisibility(View.GONE);
                mIvProductLine.setVisibility(View.GONE);
                mIvSalesLine.setVisibility(View.VISIBLE);
                mIvSales.setVisibility(View.VISIBLE);
                mIvProduct.setVisibility(View.GONE);
                if((countSales-1) % 2 == 0){
                    sortType = "0";
                    mIvSales.setImageResource(R.mipmap.classify_down_button);
                }else{
                    sortType = "1";
                    mIvSales.setImageResource(R.mipmap.classify_up_button);
                }
                sceneList.clear();
                secondaryAdapter.notifyDataChanged(sceneList);
                DialogManager.getInstance().showProgressDialog(SecondaryClassificationActivity.this);
                RequestCenter.getClassGoodsList(id, type, String.valueOf(pageStart),String.valueOf(pageSize), sortType, "1", screenIds, this);
                break;
            case R.id.secondary_more_button:  //其他筛选区域
                // The filter drawer opens from the end edge, and closing it triggers the reload in
                // onDrawerClosed.
                mSecondaryLayout.openDrawer(Gravity.END);//这句话表示设置drawerlayout的第二个布局从末端开始显示
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    //将扩展的列表设置成展开的
    private void expandAllGroup() {

        // This expands as many groups as mListGoods holds, so it must run after that list is
        // handed to the adapter.
        for (int i = 0; i < mListGoods.size(); i++) {
            secondaryMoreListView.expandGroup(i);//默认展开
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {

        if("goods/v1/screenGoodsList".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // The pull and load-more indicators are stopped before the body is parsed, so they end
            // even when the result is empty.
            rcy_secondary.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            // hasNext is compared as the string "false", not as a boolean.
            String hasNext = MapUtil.getStringInObjectMap(result,"hasNext");
            // When goodsCommonResult equals "", the empty view is shown, and sceneList is cleared
            // when the request was for the first page.
            if(!"".equals(MapUtil.getObjectInMap(result,"goodsCommonResult"))){
                List<HashMap<String, Object>> goodsList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result,"goodsCommonResult");
                if(goodsList!=null && goodsList.size()>0){
                    //判断hasNext,如果等于false，禁止继续刷新
                    if("false".equals(hasNext)){
                        // Once the server reports no further page, pull-up stays off until a
                        // refresh, tab tap or drawer close turns it back on.
                        rcy_secondary.setPushRefreshEnable(false);
                    }

                    // A refresh replaces the list, and load-more appends the new page after the
                    // existing items.
                    if(isRefresh){  //为刷新，则清空list
                        sceneList.clear();
                    }
                    sceneList.addAll(goodsList);
                    secondaryAdapter.notifyDataChanged(sceneList);
                }else if(pageStart == 0){ //返回列表为空
                    // An empty first page clears the grid and shows the empty view; an empty
                    // load-more page leaves the earlier pages in place.
                    View emptyView = LayoutInflater.from(SecondaryClassificationActivity.this).inflate(R.layout.screen_empty_view, null);
                    rcy_secondary.setEmptyView(emptyView);
                    rcy_secondary.showEmptyView();
                    sceneList.clear();
                    secondaryAdapter.notifyDataChanged(sceneList);
                }
            }else{
                // When goodsCommonResult is an empty string, the empty view is shown on any page,
                // but only a first-page request clears the grid.
                View emptyView = LayoutInflater.from(SecondaryClassificationActivity.this).inflate(R.layout.screen_empty_view, null);
                rcy_secondary.setEmptyView(emptyView);
                rcy_secondary.showEmptyView();
                if(pageStart == 0){
                    sceneList.clear();
                    secondaryAdapter.notifyDataChanged(sceneList);
                }
            }
        }else if("classify/v1/classifyScreen".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // Each classifyArray entry becomes one group titled by its gcName, and its "array"
            // children become options with gcName as the name and gcId as the id.
            List<HashMap<String, Object>> data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(response.getResult(),"classifyArray");
            //先清空
            mListGoods.clear();
            // mListGoods is cleared just before this loop, so a repeated reply replaces the groups
            // instead of duplicating them.
            for(int i = 0; i<data.size();i++){
                SecondaryMoreBean bean = new SecondaryMoreBean();
                bean.setTitle(MapUtil.getStringInObjectMap(data.get(i),"gcName"));
                List<HashMap<String, Object>> goods = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(data.get(i),"array");
                ArrayList<SecondaryMoreBean.Goods> goodsList = new ArrayList<SecondaryMoreBean.Goods>();
                for(int j = 0; j <goods.size(); j++){
                    // Goods is an inner class, so each option is created through its parent bean.
                    SecondaryMoreBean.Goods good = bean.new Goods();
                    good.setName(MapUtil.getStringInObjectMap(goods.get(j),"gcName"));
                    good.setId(MapUtil.getStringInObjectMap(goods.get(j),"gcId"));
                    goodsList.add(good);
                }
                bean.setGoods(goodsList);
                mListGoods.add(bean);
            }
            // The adapter gets the list before expandAllGroup runs, so the groups being expanded
            // already exist.
            secondaryExpandableAdapter.setList(mListGoods);
            secondaryExpandableAdapter.notifyDataSetChanged();
            expandAllGroup();
        }

        return true;
    }

    /**
     * This follows the drawer-close path but recomputes sortType from the tap counters. When sort
     * is 1, countProduct is at least 1, because only a price tap sets sort to 1 and that tap also
     * increments the counter.
     */
    @Override
    public void onRefresh() {
        pageStart = 0;
        switch (sort){
            case 0:
                isRefresh = true;
                rcy_secondary.setPushRefreshEnable(true);
                getGoodsList("0","0",screenIds);
                break;
            case 1:
                isRefresh = true;
                rcy_secondary.setPushRefreshEnable(true);
                if((countProduct-1) % 2 == 0){
                    sortType = "0";
                }else{
                    sortType = "1";
                }
                getGoodsList(sortType,"2",screenIds);
                break;
            case 2:
                isRefresh = true;
                rcy_secondary.setPushRefreshEnable(true);
                if((countSales-1) % 2 == 0){
                    sortType = "0";
                }else{
                    sortType = "1";
                }
                getGoodsList(sortType,"1",screenIds);
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // The offset moves forward by one page before the request, so with pageSize 6 the second
        // request asks for items starting at 6.
        pageStart = pageStart + pageSize;
        switch (sort){
            case 0:
                // isRefresh false makes doSuccess append the page. Pull-up is not re-enabled here,
                // so a last page reported by hasNext stays final.
                isRefresh = false;
                getGoodsList("0","0",screenIds);
                break;
            case 1:
                isRefresh = false;
                if((countProduct-1) % 2 == 0){
                    sortType = "0";
                }else{
                    sortType = "1";
                }
                getGoodsList(sortType,"2",screenIds);
                break;
            case 2:
                isRefresh = false;
                if((countSales-1) % 2 == 0){
                    sortType = "0";
                }else{
                    sortType = "1";
                }
                getGoodsList(sortType,"1",screenIds);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's check list means the next opening of this screen starts with no
        // filters selected.
        SecondaryDataCenter.getInstance().getCheckList().clear();
    }
}
