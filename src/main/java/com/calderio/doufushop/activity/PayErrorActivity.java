/*
 * Shows a failed-payment screen and carries the order's payment details forward so the user can
 * retry. initData copies four string extras from the launching intent, and the retry button passes
 * the same four keys on to PayWayActivity. The back image leads to the order list instead, and
 * both paths finish this screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;

public class PayErrorActivity extends BaseActivity {

    /**
     * Each default "" is overwritten in initData, and getStringExtra returns null for any extra
     * the caller did not put.
     */
    String isZero = "";
    String paySn = "";
    String orderAmount = "";
    String shippingFee = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_error);
        ButterKnife.bind(this);
        initData();
        initView();
    }


    private void initView() {
        // 0 is View.VISIBLE, so the back image is shown.
        getTopbar().setLeftImageVisibility(0);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setTitle("订单支付");

    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isZero = intent.getStringExtra("isZero");
            paySn = intent.getStringExtra("paySn");
            orderAmount = intent.getStringExtra("orderAmount");
            shippingFee = intent.getStringExtra("shippingFee");
        }

    }

    /**
     * Both ids are wired through ButterKnife, which needs the bind call in onCreate to come after
     * setContentView.
     */
    @OnClick({R.id.tv_pay_again, R.id.topbar_leftimage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_again:
                Intent intent = new Intent(this, PayWayActivity.class);
                intent.putExtra("isZero", isZero);
                intent.putExtra("paySn", paySn);
                intent.putExtra("orderAmount", orderAmount);
                intent.putExtra("shippingFee", shippingFee);
                startActivity(intent);
                finish();
                break;
            case R.id.topbar_leftimage:
                Intent intent2 = new Intent(this, OrderListActivity.class);
                startActivity(intent2);
                finish();
                break;
        }
    }

}
