/*
 * Shows the signed-in user's orders as six swipeable ViewPager pages, with a row of six clickable
 * tab headers and a sliding underline image beneath them. onCreate inflates the layout, binds the
 * views, builds the six page fragments in a fixed order and sizes the underline to one sixth of
 * the screen width. A tap on a header moves the pager. The page listener then recolors the
 * headers, slides the underline and stores the new page in currentIndex, which is also the value
 * saved and restored with instance state. The starting page comes from the launching intent.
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
import com.calderio.doufushop.adapter.MyOrderExpandableListAdapter;
import com.calderio.doufushop.adapter.SearchResultPageAdapter;
import com.calderio.doufushop.fragment.OrderAfterSaleFragment;
import com.calderio.doufushop.fragment.OrderAllFragment;
import com.calderio.doufushop.fragment.OrderUnRateFragment;
import com.calderio.doufushop.fragment.OrderUnReceiveFragment;
import com.calderio.doufushop.fragment.OrderUnSendFragment;
import com.calderio.doufushop.fragment.OrderUnPayFragment;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;

import java.util.ArrayList;

/**
 * Function: 我的订单列表
 */
public class MyOrderListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page order of the ViewPager: index 0 all orders, 1 unpaid, 2 unsent, 3 unreceived, 4
     * unrated, 5 after-sale. onPageSelected, onClick and setTabSelection all rely on this order.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private SearchResultPageAdapter mFragmentAdapter;
    String token;
    @BindView(R.id.top_tab_all)
    TextView topTabAll;
    @BindView(R.id.searchresult_top_tab_all_linear)
    LinearLayout searchresultTopTabAllLinear;
    @BindView(R.id.top_tab_sales)
    TextView topTabSales;
    @BindView(R.id.searchresult_top_tab_sales_linear)
    LinearLayout searchresultTopTabSalesLinear;
    @BindView(R.id.top_tab_price)
    TextView topTabPrice;
    @BindView(R.id.searchresult_top_price_tab_linear)
    LinearLayout searchresultTopPriceTabLinear;
    @BindView(R.id.top_tab_new)
    TextView topTabNew;
    @BindView(R.id.searchresult_top_tab_new_linear)
    LinearLayout searchresultTopTabNewLinear;
    @BindView(R.id.id_switch_tab_ll)
    LinearLayout idSwitchTabLl;
    @BindView(R.id.id_tab_line_iv)
    ImageView idTabLineIv;
    @BindView(R.id.myorder_page_vp)
    ViewPager myorderPageVp;
    /**
     * Shows the third label (待发货, page 2), although it is declared after the page-3 and page-4
     * headers. Which header view belongs to which page index is defined only in onPageSelected and
     * onClick.
     */
    @BindView(R.id.top_tab_pay)
    TextView topTabPay;
    /**
     * Display width in pixels, filled in by initTabLineWidth. It stays 0 before that call, so any
     * underline margin computed earlier comes out as 0.
     */
    private int screenWidth;
    @BindView(R.id.searchresult_top_tab_pay_linear)
    LinearLayout searchresultTopTabPayLinear;
    @BindView(R.id.top_tab_after)
    TextView topTabAfter;
    @BindView(R.id.searchresult_top_tab_after_linear)
    LinearLayout searchresultTopTabAfterLinear;
    private OrderAllFragment all_fragment; //全部订单
    private OrderUnPayFragment unpay_fragment; //待付款
    private OrderUnSendFragment unsend_fragment;  //待发货
    private OrderUnReceiveFragment unReceve_fragment;  //待收货
    private OrderUnRateFragment unRate_fragment;  //待评价
    private OrderAfterSaleFragment afterSale_fragment; // 退货/退款
    private FragmentManager fragmentManager;
    /**
     * Page index in view, 0–5. It is seeded from the intent extra "currentIndex", updated in
     * onPageSelected and written under the "position" key on save. onPageScrolled reads it as the
     * page a swipe started from.
     */
    private int currentIndex = 0;// 当前页
    private MyOrderExpandableListAdapter adapter;
    /**
     * Last index passed to setTabSelection, set from the restored "position" value.
     */
    private int position = 0;

    /**
     * Passes the response to BaseActivity's filter with no extra handling.
     */
    @Override
    public boolean httpCallBackPreFilter(String response_str, String method) {
        return super.httpCallBackPreFilter(response_str, method);
    }

    /**
     * Delegates failures to BaseActivity unchanged.
     */
    @Override
    public boolean doOkHttpFailure(String errorMsg, String method) {
        return super.doOkHttpFailure(errorMsg, method);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks the annotated
        // views up in it. ininView then depends on those bound fields.
        setContentView(R.layout.activity_myorder);
        token = User.getInstence().getToken();
        ButterKnife.bind(this);
        ininView();
        // Runs after ininView has already set the pager adapter and the start page, so screenWidth
        // is known only from this point on.
        initTabLineWidth();
    }

    private void ininView() {
        //初始化orderlistAdapter
        adapter = new MyOrderExpandableListAdapter(this);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setTitle(getResources().getText(R.string.myorder).toString());
        getTopbar().setLeftImageListener(this);
        // Labels are set in code and do not follow the view names: topTabSales shows the unpaid
        // label and topTabPrice the to-receive label.
        topTabAll.setText("全部");
        topTabSales.setText("待付款");
        topTabPay.setText("待发货");
        topTabPrice.setText("待收货");
        topTabNew.setText("待评价");
        topTabAfter.setText("退/换货");
        //指示栏无参数添加点击事件
        searchresultTopTabAllLinear.setOnClickListener(this);
        searchresultTopTabSalesLinear.setOnClickListener(this);
        searchresultTopTabPayLinear.setOnClickListener(this);
        searchresultTopPriceTabLinear.setOnClickListener(this);
        searchresultTopTabNewLinear.setOnClickListener(this);
        searchresultTopTabAfterLinear.setOnClickListener(this);
        // The fragments are created eagerly here, so the null checks in setTabSelection and
        // hideFragments find them non-null on this instance.
        all_fragment = new OrderAllFragment();
        unpay_fragment = new OrderUnPayFragment();
        unsend_fragment = new OrderUnSendFragment();
        unReceve_fragment = new OrderUnReceiveFragment();
        unRate_fragment = new OrderUnRateFragment();
        afterSale_fragment = new OrderAfterSaleFragment();

        mFragmentList.add(all_fragment);
        mFragmentList.add(unpay_fragment);
        mFragmentList.add(unsend_fragment);
        mFragmentList.add(unReceve_fragment);
        mFragmentList.add(unRate_fragment);
        mFragmentList.add(afterSale_fragment);
        fragmentManager = getSupportFragmentManager();
        // Hands the fragment list to the pager adapter, so a fragment's list position becomes its
        // page index.
        mFragmentAdapter = new SearchResultPageAdapter(fragmentManager, mFragmentList);
        myorderPageVp.setAdapter(mFragmentAdapter);

        // 获取要显示的页
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0 (all orders). setCurrentItem at the end of this method opens
            // the page chosen here.
            currentIndex = intent.getIntExtra("currentIndex", 0);
            LogGloble.e("currentIndex===", "" + currentIndex);
        }
        // 设置viewpager滑动监听
        myorderPageVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The parameter position here is the left page of the pair being scrolled and
                // hides the field of the same name. The offset runs from 0 to 1 as the right-hand
                // page comes in.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idTabLineIv.getLayoutParams();
                Log.e("offset:", positionOffset + "");
                /**
                 * 利用 currentIndex(当前所在页面) 和 position 以及offset来
                 * 设置mTabLineIv的左边距，每个页卡宽度为屏幕宽度的 1/6
                */
                if (currentIndex == 0 && position == 0) {
                    // Swiping forward from currentIndex: margin = offset·(W/6) +
                    // currentIndex·(W/6). With W = 1080, currentIndex 0 and offset 0.5, this gives
                    // 0.5·180 + 0 = 90 px, halfway under the second header.
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                }
                else if (currentIndex == 1 && position == 0) {
                    // Swiping back from page 1 toward page 0: margin = -(1-offset)·(W/6) + W/6.
                    // With W = 1080 and offset 0.25, this gives -0.75·180 + 180 = 45 px, a quarter
                    // of the way past header 0.
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                }

                else if (currentIndex == 1 && position == 1) {
                    // The remaining pairs repeat the same two formulas: position == currentIndex
                    // is a forward swipe, and position == currentIndex - 1 is a backward one.
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                } else if (currentIndex == 2 && position == 1) {
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                }

                else if (currentIndex == 2 && position == 2) {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                } else if (currentIndex == 3 && position == 2) {
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                }

                else if (currentIndex == 3 && position == 3) {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                } else if (currentIndex == 4 && position == 3) {
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                }
                else if (currentIndex == 4 && position == 4) {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                } else if (currentIndex == 5 && position == 4) {
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                }

                else if (currentIndex == 5 && position == 5) {
                    lp.leftMargin = (int) (positionOffset * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                } else if (currentIndex == 6 && position == 5) {
                    lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth * 1.0 / 6) + currentIndex * (screenWidth / 6));
                }

                // Writing the params back makes the underline move. A pair with no matching branch
                // writes back the margin unchanged.
                idTabLineIv.setLayoutParams(lp);
            }


            @Override
            public void onPageSelected(int position) {
                // Clears every header to the default color first, so only the newly selected one
                // stays highlighted.
                resetTextView();
                switch (position) {
                    case 0:
                        topTabAll.setTextColor(getResources().getColor(R.color.home_bottom_menu));
                        // Tells the order adapter which page index is now selected.
                        adapter.setmCurrentNum(0);
                        break;
                    case 1:
                        topTabSales.setTextColor(getResources().getColor(R.color.home_bottom_menu));
                        adapter.setmCurrentNum(1);
                        break;
                    case 2:
                        topTabPay.setTextColor(getResources().getColor(R.color.home_bottom_menu));
                        adapter.setmCurrentNum(2);
                        break;
                    case 3:
                        topTabPrice.setTextColor(getResources().getColor(R.color.home_bottom_menu));
                        adapter.setmCurrentNum(3);
                        break;
                    case 4:
                        topTabNew.setTextColor(getResources().getColor(R.color.home_bottom_menu));
                        adapter.setmCurrentNum(4);
                        break;
                    case 5:
                        topTabAfter.setTextColor(getResources().getColor(R.color.home_bottom_menu));
                        adapter.setmCurrentNum(5);
                        break;
                    default:
                        break;
                }
                // Updated last, so onPageScrolled treats this page as the origin of the next
                // swipe.
                currentIndex = position;
            }

        });
        // 显示要显示的页
        myorderPageVp.setCurrentItem(currentIndex);
    }

    /**
     * 初始化滑块宽度
     */
    private void initTabLineWidth() {
        // Measures the default display in pixels. The underline is one header wide, e.g. 1080 / 6
        // = 180 px. Integer division drops the remainder, so a width of 1081 also gives 180.
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        screenWidth = dpMetrics.widthPixels;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) idTabLineIv
                .getLayoutParams();
        lp.width = screenWidth / 6;
        idTabLineIv.setLayoutParams(lp);

    }



    @Override
    public void onClick(View v) {
        // A transaction is opened and every existing fragment is queued for hiding. The page
        // switch itself is done by setCurrentItem; when the page changes, that fires
        // onPageSelected, which recolors the headers and updates currentIndex.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (v.getId()) {

            case R.id.searchresult_top_tab_all_linear:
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

            // The top bar's back image shares this listener (set in ininView) and closes the
            // screen.
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Sets all six headers back to the default text color. onPageSelected calls it before
     * highlighting one header.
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
     * setTabSelection runs before super restores the saved views. Bundle.getInt returns 0 when the
     * key is absent, which selects the all-orders page.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //先恢复当前的position
        position = savedInstanceState.getInt("position");
        //再回到之前的fragment
        setTabSelection(position);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores currentIndex under the "position" key, so the page reached by swiping or tapping
        // is what gets saved.
        outState.putInt("position", currentIndex);
    }

    /**
     * Shows the fragment for index in one transaction: an empty slot gets a new instance added to
     * the pager's container, and an existing one is shown. Only index 0 also recolors its header.
     * An index outside 0–5 commits an empty transaction.
     */
    private void setTabSelection(int index) {
        position = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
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
            default:
                break;
        }

        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, where
        // a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Queues a hide for each fragment that exists; nothing takes effect until the caller commits
     * ft. Null fields are skipped, so the call works even before any fragment has been created.
     */
    public void hideFragments(FragmentTransaction ft) {

        if (all_fragment != null) {
            ft.hide(all_fragment);
        }
        if (unpay_fragment != null) {
            ft.hide(unpay_fragment);
        }
        if (unReceve_fragment != null) {
            ft.hide(unReceve_fragment);
        }
        if (unsend_fragment != null) {
            ft.hide(unsend_fragment);
        }
        if (unRate_fragment != null) {
            ft.hide(unRate_fragment);
        }
        if (afterSale_fragment != null) {
            ft.hide(afterSale_fragment);
        }
    }
}
