/*
 * Shows a store's return address for one returned order item and sends the courier and tracking
 * number for that return. The order and order-goods ids come from the launching intent and are
 * sent in the address request. The address response fills the address labels and a courier
 * spinner, with expressAll mapping each courier name to its code. The submit button checks the
 * spinner position, the "other courier" box and the tracking-number text before it posts the
 * tracking details. Each response callback acts only when its method path matches, and a
 * successful save opens the order list and closes this screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpGoodCallBack;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.responsebody.PQYGoodResponse;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货提交物流单号Activity
 */

public class ShopAddressActivity extends BaseActivityImpArrayCallBack implements View.OnClickListener, HttpGoodCallBack, AdapterView.OnItemSelectedListener, HttpHomeCallBack {

    /**
     * Filled by ButterKnife.bind in onCreate through ShopAddressActivity_ViewBinding; these fields
     * are null before that call and after unbind.
     */
    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.ll_right_image)
    LinearLayout llRightImage;
    @BindView(R.id.recevier_tv)
    TextView recevierTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.postcode_tv)
    TextView postcodeTv;
    @BindView(R.id.express_name)
    TextView expressName;
    @BindView(R.id.express_sp)
    Spinner expressSp;
    @BindView(R.id.other_express)
    CheckBox otherExpress;
    @BindView(R.id.express_no)
    EditText expressNo;
    @BindView(R.id.makesure_refund)
    TextView makesure_refund;
    /**
     * orderId and orderGoodsId come from the launch intent and are sent in both the address
     * request and the tracking submission.
     */
    private String orderId;
    private String orderGoodsId;
    private String shippingCode;
    private String memberName;
    /**
     * Store fields are set only by the getBusinessAddress response in doSuccess.
     */
    private String storeAddress;
    private String storeId;
    private String storePhone;
    private String storeZip;
    /**
     * Spinner entries: a prompt at index 0, then courier names in the order the server sent them;
     * the adapter is built on this list.
     */
    private ArrayList express = new ArrayList();
    /**
     * Maps a courier display name to its code; if two couriers share a name, the later code wins.
     */
    private Map<String, String> expressAll = new HashMap<>();
    /**
     * Last spinner position chosen; its default of 0 is the same as the prompt entry, so nothing
     * picked reads as not chosen.
     */
    private int choseitem;
    /**
     * 1 while the "other courier" box is ticked, 0 otherwise.
     */
    private int isSelect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopaddress);
        // Binding must run before initView, which adds listeners to otherExpress and
        // makesure_refund.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        orderGoodsId = intent.getStringExtra("orderGoodsId");
        shippingCode = intent.getStringExtra("shippingCode");
        LogGloble.e("address", "-----address1" + shippingCode);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setTitle("查看商家地址");
        getTopbar().setLeftImageListener(this);
        // The result comes back through doSuccess(PQYGoodResponse, String), which fills the labels
        // and the spinner.
        RequestCenter.getShopAddress(orderId, orderGoodsId, this);
        otherExpress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    isSelect = 0;
                } else {
                    isSelect = 1;

                }

            }
        });
        makesure_refund.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.makesure_refund:
                String editor = expressNo.getText().toString();
                // the spinner has no items until the store address has loaded
                Object selectedExpress = expressSp.getSelectedItem();
                // The prompt entry is never put in expressAll, so its lookup gives null, just as
                // an empty spinner does.
                String expressCode = selectedExpress == null ? null : expressAll.get(selectedExpress.toString());
                // Blocks only when the prompt is selected and the box is unticked; with the box
                // ticked at position 0, the request is sent with a null courier code.
                if (choseitem == 0 && isSelect == 0) {
                    ToastUtil.getInstance().toastInCenter(this, "请选择一种快递，若不存在请选择其他快递！");
                } else if (StringUtil.isNull(editor)) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入快递单号！");
                } else {
                    RequestCenter.inputExpress(orderId, orderGoodsId, editor, expressCode, this);
                }

                break;
            // The top bar's back image gets this listener in initView.
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }


    @Override
    public boolean doSuccess(PQYGoodResponse response, String method) {
        // Both doSuccess overloads pick their work by comparing the request's method path.
        if ("rest/returnOfGoodsController/getBusinessAddress".equals(method)) {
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
            // Unchecked cast: expressResults must be a list of string maps, each with expressName
            // and expressCode.
            List<HashMap<String, String>> expressList = (List<HashMap<String, String>>) MapUtil.getObjectInMap(listData, "expressResults");
            // The prompt goes first, so server entry i sits at spinner position i+1; with two
            // couriers they are at positions 1 and 2.
            express.add("请选择快递公司");
            for (int i = 0; i < expressList.size(); i++) {
                express.add(MapUtil.getStringInMap(expressList.get(i), "expressName"));
                expressAll.put(MapUtil.getStringInMap(expressList.get(i), "expressName"), MapUtil.getStringInMap(expressList.get(i), "expressCode"));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, express);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            expressSp.setAdapter(adapter);
            // The listener is set only after the adapter exists, so positions always refer to the
            // filled list.
            expressSp.setOnItemSelectedListener(this);
        }
        // Both doSuccess overloads return false on every path.
        return false;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each branch, default included, stores position unchanged, so choseitem always equals
        // position; picking position 3 gives choseitem 3.
        switch (position) {
            case 0:
                choseitem = 0;
                break;
            case 1:
                choseitem = 1;
                break;
            case 2:
                choseitem = 2;
                break;
            case 3:
                choseitem = 3;
                break;
            case 4:
                choseitem = 4;
                break;
            case 5:
                choseitem = 5;
                break;
            case 6:
                choseitem = 6;
                break;
            case 7:
                choseitem = 7;
                break;
            case 8:
                choseitem = 8;
                break;
            case 9:
                choseitem = 9;
                break;
            case 10:
                choseitem = 10;
                break;
            case 11:
                choseitem = 11;
                break;
            case 12:
                choseitem = 12;
                break;
            case 13:
                choseitem = 13;
                break;
            case 14:
                choseitem = 14;
                break;
            case 15:
                choseitem = 15;
                break;
            case 16:
                choseitem = 16;
                break;
            case 17:
                choseitem = 17;
                break;
            default:
                choseitem = position;
                break;
        }
    }

    /**
     * Leaves choseitem at its previous value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean doSuccess(PQYHomeResponse response, String method) {
        // Reached after inputExpress in onClick succeeds.
        if ("rest/returnOfGoodsController/saveLogisticsInformation".equals(method)) {
            ToastUtil.getInstance().toastInCenter(this, "订单信息提交成功！");
            Intent intent = new Intent(ShopAddressActivity.this, OrderListActivity.class);
            startActivity(intent);
            // Finishing after starting the order list keeps this screen off the back stack.
            finish();
        }

        return false;
    }
}
