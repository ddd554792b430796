/*
 * Shows the help-center menu. It binds the menu rows with ButterKnife, then registers this
 * activity as the click listener for the top bar's back image and for six rows. onClick either
 * finishes the screen or opens WebViewActivity with a help-article URL and a title, both passed as
 * extras. The numeric id query parameter in each URL selects which article is shown.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity  implements View.OnClickListener{

    @BindView(R.id.topbar_leftimage)
    ImageView topbarLeftimage;
    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.ll_right_image)
    LinearLayout llRightImage;
    @BindView(R.id.aboutdfshop_layout)
    RelativeLayout aboutdfshopLayout;
    @BindView(R.id.shop_step)
    RelativeLayout shopStep;
    @BindView(R.id.generalizer_layout)
    RelativeLayout generalizerLayout;
    @BindView(R.id.send)
    RelativeLayout send;
    @BindView(R.id.send_interView_layout)
    RelativeLayout sendInterViewLayout;
    @BindView(R.id.payway_layout)
    RelativeLayout paywayLayout;
    @BindView(R.id.checkupdata_layout)
    RelativeLayout checkupdataLayout;
    @BindView(R.id.aftersale_layout)
    RelativeLayout aftersaleLayout;
    @BindView(R.id.shopguide)
    RelativeLayout shopguide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        // Binding must come first, because initView attaches listeners to the bound rows.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("帮助中心");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        // Back clicks reach onClick, which finishes the screen for the topbar_leftimage id.
        getTopbar().setLeftImageListener(this);
        aboutdfshopLayout.setOnClickListener(this);
        shopStep.setOnClickListener(this);
        generalizerLayout.setOnClickListener(this);
        sendInterViewLayout.setOnClickListener(this);
        paywayLayout.setOnClickListener(this);
        aftersaleLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.aboutdfshop_layout:
                Intent intent0 = new Intent(HelpCenterActivity.this, WebViewActivity.class);
                // The int is concatenated onto the string, so this row requests article id=1 with
                // the title about the store.
                intent0.putExtra("url", "http://mobile.store.example/home-user/user_help_conDetail.html?id="+1);
                intent0.putExtra("title", "关于星禾优选");
                startActivity(intent0);
                break;

            case R.id.shop_step:
                Intent intent2 = new Intent(HelpCenterActivity.this, WebViewActivity.class);
                // The shopping-guide row requests article id=3.
                intent2.putExtra("url", "http://mobile.store.example/home-user/user_help_conDetail.html?id="+3);
                intent2.putExtra("title", "购物指南");
                startActivity(intent2);

                break;

            case R.id.generalizer_layout:
                Intent intent3 = new Intent(HelpCenterActivity.this, WebViewActivity.class);
                // The promotion-explanation row requests article id=4.
                intent3.putExtra("url", "http://mobile.store.example/home-user/user_help_conDetail.html?id="+4);
                intent3.putExtra("title", "推广说明");
                startActivity(intent3);

                break;

            case R.id.send_interView_layout:
                Intent intent4 = new Intent(HelpCenterActivity.this, WebViewActivity.class);
                // The return-process row requests article id=5.
                intent4.putExtra("url", "http://mobile.store.example/home-user/user_help_conDetail.html?id="+5);
                intent4.putExtra("title", "退货流程");
                startActivity(intent4);

                break;

            case R.id.payway_layout:
                Intent intent5 = new Intent(HelpCenterActivity.this, WebViewActivity.class);
                // The return-policy row requests article id=6.
                intent5.putExtra("url", "http://mobile.store.example/home-user/user_help_conDetail.html?id="+6);
                intent5.putExtra("title", "退货政策");
                startActivity(intent5);

                break;

            case R.id.aftersale_layout:
                Intent intent6 = new Intent(HelpCenterActivity.this, WebViewActivity.class);
                // The refund-method-and-timing row requests article id=7.
                intent6.putExtra("url", "http://mobile.store.example/home-user/user_help_conDetail.html?id="+7);
                intent6.putExtra("title", "退款方式和时效");
                startActivity(intent6);

                break;
        }


    }
}
