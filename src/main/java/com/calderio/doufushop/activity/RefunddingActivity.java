/*
 * Shows a confirmation screen after a refund has been started and, when asked to, the merchant's
 * return address. initView reads orderId, orderGoodsId and addressTag from the Intent and only
 * requests the shop address when addressTag is "2". doSuccess fills the receiver name, phone,
 * address and postcode from a successful getBusinessAddress response and makes that block visible.
 * The top bar's back image and the acknowledge button both close the screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpGoodCallBack;
import com.calderio.doufushop.http.responsebody.PQYGoodResponse;
import com.calderio.doufushop.util.MapUtil;

import java.util.HashMap;

public class RefunddingActivity extends BaseActivity implements View.OnClickListener, HttpGoodCallBack {


    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.iknow_btn)
    TextView iknowBtn;
    @BindView(R.id.recevier_tv)
    TextView recevierTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    private String orderId, orderGoodsId;
    @BindView(R.id.remind_tv)
    TextView remindtv;
    @BindView(R.id.postcode_tv)
    TextView postcodeTv;
    @BindView(R.id.shop_info)
    LinearLayout shopInfo;
    /**
     * Filled from the getBusinessAddress response and only used to build the texts shown in
     * doSuccess.
     */
    private String memberName, storeAddress, storePhone, storeZip;
    private String storeId;
    /**
     * "2" triggers the address request; RefundDetailActivity sends "1" or "2", and any other value
     * also skips the request.
     */
    private String addressTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refunddetail_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle("退款申请成功");
        iknowBtn.setOnClickListener(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderGoodsId = intent.getStringExtra("orderGoodsId");
        addressTag = intent.getStringExtra("addressTag");
        // Without the request the shop info block keeps the visibility set in the layout, since
        // only doSuccess makes it visible.
        if (addressTag.equals("2")) {
            RequestCenter.getShopAddress(orderId, orderGoodsId, this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iknow_btn:
                finish();
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYGoodResponse response, String method) {
        if ("rest/returnOfGoodsController/getBusinessAddress".equals(method)) {
            // Only a code of "200" fills the views; any other code leaves the screen unchanged.
            if (response.getCode().equals("200")) {
                shopInfo.setVisibility(View.VISIBLE);
                remindtv.setText(getResources().getString(R.string.refund_seccess));
                // Values are read from an Object map, so MapUtil.getStringInObjectMap turns each
                // entry into the String used in the labels below.
                HashMap<String, Object> listData = response.getResult();
                memberName = MapUtil.getStringInObjectMap(listData, "memberName");
                storeAddress = MapUtil.getStringInObjectMap(listData, "storeAddress");
                storeId = MapUtil.getStringInObjectMap(listData, "storeId");
                storePhone = MapUtil.getStringInObjectMap(listData, "storePhone");
                storeZip = MapUtil.getStringInObjectMap(listData, "storeZip");
                recevierTv.setText("收货人：" + memberName);
                phoneTv.setText("电话：" + storePhone);
                addressTv.setText("退货地址：" + storeAddress);
                postcodeTv.setText("邮政编码：" + storeZip);
            }

        }
        // Returns true for every response, whether or not it was handled.
        return true;
    }
}
