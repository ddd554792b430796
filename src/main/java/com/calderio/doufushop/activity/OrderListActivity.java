/*
 * Shows a user's orders as six pager pages, one fragment per order state, with six clickable tab
 * labels above and a sliding indicator image below them. onCreate binds the views, builds the
 * fragments and pager adapter, and opens the page named by the "currentIndex" intent extra. It
 * then sizes the indicator to one sixth of the screen width. Tab clicks only move the pager; the
 * page-change listener then recolors the labels, passes the page to the expandable-list adapter
 * and records currentIndex, which onPageScrolled reads to slide the indicator. The pager's page is
 * saved under "position" and restored through setTabSelection.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.OrderListExpandableAdapter;
import com.calderio.doufushop.adapter.SearchResultPageAdapter;
import com.calderio.doufushop.fragment.OrderAfterSaleFragment;
import com.calderio.doufushop.fragment.OrderAllFragment;
import com.calderio.doufushop.fragment.OrderUnPayFragment;
import com.calderio.doufushop.fragment.OrderUnRateFragment;
import com.calderio.doufushop.fragment.OrderUnReceiveFragment;
import com.calderio.doufushop.fragment.OrderUnSendFragment;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;

import java.util.ArrayList;

/**
 * One click listener serves all six tab rows and the top bar's back image.
 */
public class OrderListActivity extends BaseActivity implements
        View.OnClickListener {


    @BindView(R.id.top_tab_all)
    TextView topTabAll;
    @BindView(R.id.searchresult_top_tab_all_linear)
    LinearLayout searchresultTopTabAllLinear;
    /**
     * Despite its name, this label is page 1 and shows the second tab's text.
     */
    @BindView(R.id.top_tab_sales)
    TextView topTabSales;
    @BindView(R.id.searchresult_top_tab_sales_linear)
    LinearLayout searchresultTopTabSalesLinear;
    /**
     * Despite its name, this label is page 3.
     */
    @BindView(R.id.top_tab_price)
    TextView topTabPrice;
    @BindView(R.id.searchresult_top_price_tab_linear)
    LinearLayout searchresultTopPriceTabLinear;
    /**
     * Despite its name, this label is page 4.
     */
    @BindView(R.id.top_tab_new)
    TextView topTabNew;
    @BindView(R.id.searchresult_top_tab_new_linear)
    LinearLayout searchresultTopTabNewLinear;
    @BindView(R.id.id_switch_tab_ll)
    LinearLayout idSwitchTabLl;
    /**
     * Its layout params are cast to LinearLayout.LayoutParams, so its parent in the layout must be
     * a LinearLayout; width and leftMargin are set in code.
     */
    @BindView(R.id.id_tab_line_iv)
    ImageView idTabLineIv;
    @BindView(R.id.myorder_page_vp)
    ViewPager myorderPageVp;
    /**
     * Despite its name, this label is page 2.
     */
    @BindView(R.id.top_tab_pay)
    TextView topTabPay;
    @BindView(R.id.searchresult_top_tab_pay_linear)
    LinearLayout searchresultTopTabPayLinear;
    @BindView(R.id.top_tab_after)
    TextView topTabAfter;
    @BindView(R.id.searchresult_top_tab_after_linear)
    LinearLayout searchresultTopTabAfterLinear;
    /**
     * All six are created in initView, so setTabSelection finds them non-null on any later call.
     */
    private OrderAllFragment all_fragment;
    private OrderUnPayFragment unpay_fragment;
    private OrderUnSendFragment unsend_fragment;
    private OrderUnReceiveFragment unReceve_fragment;
    private OrderUnRateFragment unRate_fragment;
    private OrderAfterSaleFragment afterSale_fragment;
    private FragmentManager fragmentManager;


    /**
     * The order of adds in initView fixes each fragment's page index, 0 to 5.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

    private SearchResultPageAdapter mFragmentAdapter;
    /**
     * Set in initTabLineWidth, after initView has registered the page listener; onPageScrolled
     * uses it as the full tab-row width.
     */
    private int screenWidth;
    private OrderListExpandableAdapter adapter;
    /**
     * Page the indicator is anchored to: starts from the intent extra and is replaced in
     * onPageSelected.
     */
    private int currentIndex = 0;

    /**
     * Written by setTabSelection and, from the pager's current item, by onSaveInstanceState. It is
     * saved and restored under the key "position". Page swipes and tab clicks do not change it.
     */
    private int position = 0;//碎片位置

    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        token = User.getInstence().getToken();
        // Binding must follow setContentView, since the required views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the indicator width and screenWidth are set only once the pager
        // already has its adapter and page.
        initTabLineWidth();
    }

    private void initView() {
        adapter = new OrderListExpandableAdapter(this);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setTitle(getResources().getText(R.string.myorder).toString());
        // onClick finishes the activity when the clicked view has id topbar_leftimage.
        getTopbar().setLeftImageListener(this);
        // Labels in page order: all, awaiting payment, awaiting shipment, awaiting receipt,
        // awaiting review, return/exchange.
        topTabAll.setText("全部");
        topTabSales.setText("待付款");
        topTabPay.setText("待发货");
        topTabPrice.setText("待收货");
        topTabNew.setText("待评价");
        topTabAfter.setText("退/换货");
        searchresultTopTabAllLinear.setOnClickListener(this);
        searchresultTopTabSalesLinear.setOnClickListener(this);
        searchresultTopTabPayLinear.setOnClickListener(this);
        searchresultTopPriceTabLinear.setOnClickListener(this);
        searchresultTopTabNewLinear.setOnClickListener(this);
        searchresultTopTabAfterLinear.setOnClickListener(this);


        all_fragment = new OrderAllFragment();
        unpay_fragment = new OrderUnPayFragment();
        unsend_fragment = new OrderUnSendFragment();
        unReceve_fragment = new OrderUnReceiveFragment();
        unRate_fragment = new OrderUnRateFragment();
        afterSale_fragment = new OrderAfterSaleFragment();

        // Page index equals position in this list: 0 all, 1 unpaid, 2 unsent, 3 unreceived, 4
        // unrated, 5 after-sale.
        mFragmentList.add(all_fragment);
        mFragmentList.add(unpay_fragment);
        mFragmentList.add(unsend_fragment);
        mFragmentList.add(unReceve_fragment);
        mFragmentList.add(unRate_fragment);
        mFragmentList.add(afterSale_fragment);
        fragmentManager = getSupportFragmentManager();
        mFragmentAdapter = new SearchResultPageAdapter(fragmentManager,
                mFragmentList);
        myorderPageVp.setAdapter(mFragmentAdapter);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent; a value outside 0 to 5 matches no case
            // below, so no label is highlighted.
            currentIndex = intent.getIntExtra("currentIndex", 0);
            LogGloble.e("currentIndex===", "" + currentIndex);
        }
        // The page listener is registered only after this call, so onPageSelected does not run for
        // the opening page. The switch below highlights its label by hand, and setmCurrentNum is
        // not called for it.
        myorderPageVp.setCurrentItem(currentIndex);
        switch (currentIndex) {
            case 0:
                topTabAll.setTextColor(getResources().getColor(
                        R.color.home_bottom_menu));
                break;
            case 1:
                topTabSales.setTextColor(getResources().getColor(
                        R.color.home_bottom_menu));
                break;
            case 2:
                topTabPay.setTextColor(getResources().getColor(
                        R.color.home_bottom_menu));
                break;
            case 3:
                topTabPrice.setTextColor(getResources().getColor(
                        R.color.home_bottom_menu));
                break;
            case 4:
                topTabNew.setTextColor(getResources().getColor(
                        R.color.home_bottom_menu));
                break;
            case 5:
                topTabAfter.setTextColor(getResources().getColor(
                        R.color.home_bottom_menu));
                break;
        }

        myorderPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // All labels go back to the default color first, so exactly one label stays
                // highlighted for pages 0 to 5.
                resetTextView();
                switch (position) {
                    case 0:
                        topTabAll.setTextColor(getResources().getColor(
                                R.color.home_bottom_menu));
                        adapter.setmCurrentNum(0);
                        break;
                    case 1:
                        topTabSales.setTextColor(getResources().getColor(
                                R.color.home_bottom_menu));
                        adapter.setmCurrentNum(1);
                        break;
                    case 2:
                        topTabPay.setTextColor(getResources().getColor(
                                R.color.home_bottom_menu));
                        adapter.setmCurrentNum(2);
                        break;
                    case 3:
                        topTabPrice.setTextColor(getResources().getColor(
                                R.color.home_bottom_menu));
                        adapter.setmCurrentNum(3);
                        break;
                    case 4:
                        topTabNew.setTextColor(getResources().getColor(
                                R.color.home_bottom_menu));
                        adapter.setmCurrentNum(4);
                        break;
                    case 5:
                        topTabAfter.setTextColor(getResources().getColor(
                                R.color.home_bottom_menu));
                        adapter.setmCurrentNum(5);
                        break;
                    default:
                        break;
                }
                // Updated only once a page is selected, so during a drag onPageScrolled still
                // compares against the page the drag started from.
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                // position is the page at the left of the visible area and positionOffset its
                // fraction in [0, 1). When currentIndex equals position the drag moves right; when
                // currentIndex is position + 1 it moves left. Both formulas give about (position +
                // offset) times one sixth of the width. With width 1080 (180 per tab),
                // currentIndex 2, position 1, offset 0.25: -(0.75 × 180) + 2 × 180 = 225 = 1.25 ×
                // 180.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idTabLineIv
                        .getLayoutParams();
                Log.e("offset:", positionOffset + "");
                if (currentIndex == 0 && position == 0)// 0->1
                {
                    // screenWidth / 6 is integer division while screenWidth * 1.0 / 6 is not. For
                    // width 1000 the page base is 166 but the fractional part scales by 166.67, so
                    // margins can be off by a pixel or so.
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));

                } else if (currentIndex == 1 && position == 0) // 1->0
                {
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 1 && position == 1) { // 1->2
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 2 && position == 1) { // 2->1
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 2 && position == 2) { // 2->3
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 3 && position == 2) { // 3->2
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 3 && position == 3) { // 3->4
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 4 && position == 3) { // 4->3
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 4 && position == 4) { // 4->5
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 5 && position == 4) { // 5->4
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 5 && position == 5) { // 5->6
                    // Any pair of currentIndex and position that matches no branch, such as a jump
                    // across several tabs, leaves leftMargin as it was.
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                } else if (currentIndex == 6 && position == 5) { // 6->5
                    lp.leftMargin = (int) (-(1 - positionOffset)
                            * (screenWidth * 1.0 / 6) + currentIndex
                            * (screenWidth / 6));
                }
                // The params object is edited in place; setting it again makes the view lay itself
                // out with the new margin.
                idTabLineIv.setLayoutParams(lp);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Reads the default display's width in pixels. The indicator gets one sixth of it by integer
     * division, e.g. 1080 gives 180 and 1000 gives 166.
     */
    private void initTabLineWidth() {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idTabLineIv
                .getLayoutParams();
        lp.width = screenWidth / 6;
        idTabLineIv.setLayoutParams(lp);
    }

    /**
     * Tab clicks only change the pager's page; onPageSelected then does the recoloring, the
     * setmCurrentNum call and the currentIndex update.
     */
    @Override
    public void onClick(View v) {
        // 开启一个Fragment事务
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        switch (v.getId()) {
            case R.id.searchresult_top_tab_all_linear:

                // setCurrentItem scrolls smoothly to the page, so onPageScrolled also moves the
                // indicator on a click.
                myorderPageVp.setCurrentItem(0);

                break;
            case R.id.searchresult_top_tab_sales_linear:

                myorderPageVp.setCurrentItem(1);

                break;
            case R.id.searchresult_top_tab_pay_linear:

                myorderPageVp.setCurrentItem(2);

                break;
            case R.id.searchresult_top_price_tab_linear:

                myorderPageVp.setCurrentItem(3);

                break;
            case R.id.searchresult_top_tab_new_linear:

                myorderPageVp.setCurrentItem(4);

                break;
            case R.id.searchresult_top_tab_after_linear:

                myorderPageVp.setCurrentItem(5);

                break;
            case R.id.topbar_leftimage:
                // Back image in the top bar closes this screen.
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all six labels; the caller then highlights the selected one.
     */
    private void resetTextView() {
        topTabAll.setTextColor(getResources().getColor(R.color.default_text_color));
        topTabSales.setTextColor(getResources().getColor(R.color.default_text_color));
        topTabPay.setTextColor(getResources().getColor(R.color.default_text_color));
        topTabPrice.setTextColor(getResources().getColor(R.color.default_text_color));
        topTabNew.setTextColor(getResources().getColor(R.color.default_text_color));
        topTabAfter.setTextColor(getResources().getColor(R.color.default_text_color));
    }


    /**
     * Passes straight to BaseActivity's handling with the same result and method.
     */
    @Override
    public boolean doOkHttpFailure(String result, String method) {

        return super.doOkHttpFailure(result, method);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 恢复碎片的位置
        position = savedInstanceState.getInt("position");
        // Runs after onCreate, where initView has created all six fragments, so each case here
        // takes the show branch rather than adding a new fragment.
        setTabSelection(position);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存当前碎片的位置
        position = myorderPageVp.getCurrentItem();
        outState.putInt("position", position);
        super.onSaveInstanceState(outState);
    }

    /**
     * Records index in position, then shows the matching fragment, or creates and adds it into the
     * pager's container if its field is null. Only index 0 also recolors its label; an index
     * outside 0 to 5 commits an empty transaction.
     */
    private void setTabSelection(int index) {
        position = index;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        switch (index) {
            case 0:
                if (all_fragment == null) {
                    all_fragment = new OrderAllFragment();
                    transaction.add(R.id.myorder_page_vp, all_fragment);
                } else {
                    transaction.show(all_fragment);
                }
                topTabAll.setTextColor(getResources().getColor(R.color.home_bottom_menu));
                break;
            case 1:
                if (unpay_fragment == null) {
                    unpay_fragment = new OrderUnPayFragment();
                    transaction.add(R.id.myorder_page_vp, unpay_fragment);
                } else {
                    transaction.show(unpay_fragment);
                }
                break;
            case 2:
                if (unsend_fragment == null) {
                    unsend_fragment = new OrderUnSendFragment();
                    transaction.add(R.id.myorder_page_vp, unsend_fragment);
                } else {
                    transaction.show(unsend_fragment);
                }
                break;
            case 3:
                if (unReceve_fragment == null) {
                    unReceve_fragment = new OrderUnReceiveFragment();
                    transaction.add(R.id.myorder_page_vp, unReceve_fragment);
                } else {
                    transaction.show(unReceve_fragment);
                }
                break;
            case 4:
                if (unRate_fragment == null) {
                    unRate_fragment = new OrderUnRateFragment();
                    transaction.add(R.id.myorder_page_vp, unRate_fragment);
                } else {
                    transaction.show(unRate_fragment);
                }
                break;
            case 5:
                if (afterSale_fragment == null) {
                    afterSale_fragment = new OrderAfterSaleFragment();
                    transaction.add(R.id.myorder_page_vp, afterSale_fragment);
                } else {
                    transaction.show(afterSale_fragment);
                }
                break;
        }
        // Commits even after state has been saved, at the cost that this change may be lost if the
        // activity state is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds a hide for each non-null fragment to the caller's transaction; nothing takes effect
     * until the caller commits it.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (all_fragment != null) {
            transaction.hide(all_fragment);// 隐藏
        }
        if (unpay_fragment != null) {
            transaction.hide(unpay_fragment);
        }
        if (unReceve_fragment != null) {
            transaction.hide(unReceve_fragment);
        }
        if (unsend_fragment != null) {
            transaction.hide(unsend_fragment);
        }
        if (unRate_fragment != null) {
            transaction.hide(unRate_fragment);
        }
        if (afterSale_fragment != null) {
            transaction.hide(afterSale_fragment);
        }
    }


    /**
     * Delegates to BaseActivity unchanged.
     */
    @Override
    public boolean httpCallBackPreFilter(String result, String action) {
        return super.httpCallBackPreFilter(result, action);
    }
}
