/*
 * Shows the detail of one return or refund request and lets the user act on it according to its
 * state. onCreate binds the views, registers a local broadcast receiver and asks the server for
 * the detail of the request whose recId came in the launching Intent. The detail response lands in
 * doSuccess(PQYHomeResponse), which fills the views and rewires the buttons for the refundState
 * value. It also stores recId, goodsId, orderId, storeAddress and storePhone in fields that later
 * click handlers and requests read. Cancelling goes setDialog → onClick on the dialog's confirm
 * button → RequestCenter.CancelRefund → doSuccess(PQYStringResponse), which shows a toast and
 * closes the screen.
 */
package com.calderio.doufushop.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SystemUtils;

import java.util.Map;

/**
 * Serves as its own listener for the bound buttons, the top bar and the dialog buttons, and as the
 * callback for both the map-shaped and string-shaped HTTP responses; the method argument of each
 * callback says which request answered.
 */
public class RefundDetailActivity extends BaseActivityImpArrayCallBack implements HttpHomeCallBack, View.OnClickListener, HttpStringCallBack {

    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.ll_right_image)
    LinearLayout llRightImage;
    @BindView(R.id.goods_img)
    ImageView goodsImg;
    @BindView(R.id.addaddressbtn)
    TextView addaddressbtn;
    @BindView(R.id.back_btn)
    TextView backBtn;
    @BindView(R.id.order_no_text)
    TextView orderNoText;
    @BindView(R.id.good_name_text)
    TextView goodNameText;
    @BindView(R.id.goods_price_text)
    TextView goodsPriceText;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.details_btn)
    TextView detailsBtn;
    @BindView(R.id.goods_many)
    TextView goodsMany;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.shop_phone)
    TextView shopPhone;
    @BindView(R.id.refund_list)
    ListView refundList;
    @BindView(R.id.type_tag)
    TextView typeTag;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    /**
     * recId starts as the Intent extra and is later replaced by the server's value; goodsId and
     * orderId stay null until the first detail response arrives, so a tap on the details button
     * before then starts OrderDetailActivity with a null orderId.
     */
    private String recId, goodsId, orderId;
    /**
     * Set by each detail response; the state "4" click handler reads storeAddress to choose the
     * addressTag it passes on.
     */
    private String storeAddress;
    private String storePhone;
    /**
     * On the refresh action the whole detail is fetched again, so doSuccess redraws every view;
     * the request uses the current recId field, which after the first response is the server's
     * value.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_refrash_after")) {
                //刷新样式
                RequestCenter.getRefundDetail(User.getInstence().getToken(), recId, RefundDetailActivity.this);

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);
        // The receiver is registered before the first request goes out and is removed again in
        // onDestroy, so each created activity registers exactly once.
        initBrocastRecever();
        initView();
    }

    private void initBrocastRecever() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refrash_after");
        // Uses the local broadcast manager, so only broadcasts sent inside this app's process
        // reach the receiver.
        SystemUtils.getLocalBroadcastManager(this).registerReceiver(broadcastReceiver, filter);
    }

    private void initView() {
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setTitle("退款详情");
        getTopbar().setLeftImageListener(this);
        // Must be read before the request below, since recId is the only key the detail request
        // gets besides the user's token.
        recId = getIntent().getStringExtra("recId");
        RequestCenter.getRefundDetail(User.getInstence().getToken(),recId, this);
        backBtn.setOnClickListener(this);
        detailsBtn.setOnClickListener(this);
    }

    private String reason;
    @Override
    public boolean doSuccess(PQYHomeResponse response, String method) {
        if ("rest/returnOfGoodsController/getRefundGoods".equals(method)) {
            Map<String, String> mapDate = response.getResult();
            goodsId = MapUtil.getStringInMap(mapDate, "goodsId");
            final String goodsImageUrl = MapUtil.getStringInMap(mapDate, "goodsImageUlr");
            final String goodsName = MapUtil.getStringInMap(mapDate, "goodsName");
           final String goodsNum = MapUtil.getStringInMap(mapDate, "goodsNum");
            final String goodsPrice = MapUtil.getStringInMap(mapDate, "goodsPrice");
            final String orderGoodsState = MapUtil.getStringInMap(mapDate, "goodsState");
            orderId = MapUtil.getStringInMap(mapDate, "orderId");
            final String goodsCommonid = MapUtil.getStringInMap(mapDate,"goodsCommonid");
            // Overwrites the Intent's recId with the server's, so later refreshes from the
            // broadcast receiver use this value.
            recId = MapUtil.getStringInMap(mapDate, "recId");
            final String refundSn  = MapUtil.getStringInMap(mapDate, "refundSn");
            final String refundState = MapUtil.getStringInMap(mapDate, "refundState");
            // Stored in fields rather than locals because the state "4" click handler reads
            // storeAddress after this method has returned.
            storeAddress = MapUtil.getStringInMap(mapDate, "storeAddress");
            storePhone = MapUtil.getStringInMap(mapDate, "storePhone");
            orderNoText.setText(refundSn);
            // refundState picks the layout: "-1" cancelled, "0" waiting for the merchant, "1"
            // shows the merchant address button, "2" refused, "3" awaiting the return, "4" refund
            // in progress, "5" refunded; any other value leaves the tag, buttons and address block
            // as they were. For example, "1" makes addaddressbtn visible and shows storeAddress
            // and storePhone, while "0" hides it and puts a waiting message in both address
            // fields.
            if (refundState.equals("-1")) {
                typeTag.setText("取消退货");
                addaddressbtn.setVisibility(View.GONE);
                // No click listener is set in this branch, so cancelBtn keeps whatever listener an
                // earlier response in this activity gave it, or none on first load.
                cancelBtn.setVisibility(View.GONE);
                addressLayout.setVisibility(View.VISIBLE);
                shopAddress.setText("取消退货");
                shopPhone.setText("取消退货");
            }else if (refundState.equals("0")) {
                typeTag.setText("申请中");
                addaddressbtn.setVisibility(View.GONE);
                cancelBtn.setText("取消退货");
                addressLayout.setVisibility(View.VISIBLE);
                shopAddress.setText("等待商家同意");
                shopPhone.setText("等待商家同意");
                // setOnClickListener replaces the previous listener, so repeated refreshes do not
                // stack handlers on cancelBtn.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消退货
                        setDialog();
                    }
                });
            }else if (refundState.equals("1")) {
                typeTag.setText("查看商家地址");
                addaddressbtn.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
                shopAddress.setText(storeAddress);
                shopPhone.setText(storePhone);
                cancelBtn.setText("取消退货");
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消退货
                        setDialog();
                    }
                });
                // The handler reads the orderId and goodsId fields when tapped, while refundSn is
                // fixed to this response's value; refundSn is passed on as shippingCode.
                addaddressbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RefundDetailActivity.this,ShopAddressActivity.class);
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("orderGoodsId",goodsId);
                        intent.putExtra("shippingCode",refundSn);
                        LogGloble.e("address","----refund" + refundSn);
                        startActivity(intent);
                    }
                });
            }else if (refundState.equals("2")) {
                typeTag.setText("拒绝退货申请");
                addaddressbtn.setVisibility(View.GONE);
                cancelBtn.setText("查看失败原因");
                addressLayout.setVisibility(View.VISIBLE);
                shopAddress.setText("拒绝退货");
                shopPhone.setText("拒绝退货");
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The refusal reason comes back through the getFailReason branch below,
                        // which shows it in a dialog.
                        RequestCenter.getFailReason(orderId, goodsId, RefundDetailActivity.this);
                    }
                });
            }else if (refundState.equals("3")) {
                typeTag.setText("待退货");
                addaddressbtn.setVisibility(View.GONE);
                cancelBtn.setText("取消退款");
                // An empty storePhone hides the whole address block even when storeAddress is set;
                // e.g. storePhone "" with storeAddress "X" shows nothing, while any non-empty
                // phone shows both fields.
                if ("".equals(storePhone)) {
                    addressLayout.setVisibility(View.GONE);
                }else {
                    addressLayout.setVisibility(View.VISIBLE);
                    shopAddress.setText(storeAddress);
                    shopPhone.setText(storePhone);
                }
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消退款
                        setDialog();
                    }
                });
            }else if (refundState.equals("4")) {
                typeTag.setText("退款中");
                addaddressbtn.setVisibility(View.GONE);
                cancelBtn.setText("退款中");
                if ("".equals(storePhone)) {
                    addressLayout.setVisibility(View.GONE);
                }else {
                    addressLayout.setVisibility(View.VISIBLE);
                    shopAddress.setText(storeAddress);
                    shopPhone.setText(storePhone);
                }
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(RefundDetailActivity.this,RefunddingActivity.class);
                        i.putExtra("orderId",orderId);
                        i.putExtra("orderGoodsId",goodsId);
                        // An empty storeAddress sends addressTag "1" and anything else "2";
                        // RefunddingActivity only asks the server for the shop address when it
                        // gets "2".
                        if (storeAddress.equals("")) {
                            i.putExtra("addressTag", "1");
                        } else {
                            i.putExtra("addressTag", "2");
                        }

                        startActivity(i);
                    }
                });
            }else if (refundState.equals("5")) {
                typeTag.setText("已退款");
                addaddressbtn.setVisibility(View.GONE);

                if ("".equals(storePhone)) {
                    addressLayout.setVisibility(View.GONE);
                }else {
                    addressLayout.setVisibility(View.VISIBLE);
                    shopAddress.setText(storeAddress);
                    shopPhone.setText(storePhone);
                }
                // As in the "-1" branch, no listener is attached, so a tap does whatever an
                // earlier response set, if anything.
                cancelBtn.setText("已退款");
            }
            // The same empty-shop image serves as both placeholder and error image, so a missing
            // or failing URL still fills goodsImg.
            Glide.with(this).load(goodsImageUrl).centerCrop().placeholder(R.mipmap.empty_shop)
                    .error(R.mipmap.empty_shop)
                    .crossFade().into(goodsImg);
            goodNameText.setText(goodsName);
            // The raw strings are shown with a prefix, e.g. goodsPrice "12.50" gives "¥12.50" and
            // goodsNum "2" gives "x2".
            goodsPriceText.setText("¥" + goodsPrice);
            goodsMany.setText("x" + goodsNum);
            // goodsCommonid is captured from this response, so after a refresh the product link
            // follows the newest data.
            topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RefundDetailActivity.this, ProductDetailsActivity.class);
                    intent.putExtra("goodsCommonid", goodsCommonid);
                    startActivity(intent);
                }
            });
        } else if ("rest/returnOfGoodsController/getFailReason".equals(method)) {
            Map<String, String> mapDate = response.getResult();
            String refuseReason = MapUtil.getStringInMap(mapDate, "refuseReason");
            // A missing reason becomes an empty string, so the dialog still opens with a title and
            // a blank message.
            if (refuseReason == null) {
                refuseReason = "";
            }
            final String refuseReasonType = MapUtil.getStringInMap(mapDate, "refuseReasonType");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("申请失败原因:");
            builder.setMessage(refuseReason);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int Which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dia = builder.create();
            dia.show();
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Handles both views of this layout and the buttons of the DialogManager dialog, because
        // setDialog passes this activity as that dialog's click listener.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.details_btn:
                Intent intent = new Intent(RefundDetailActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
                break;
            case R.id.btn_cancle_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                break;
            case R.id.btn_confirm_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                // The dialog is dismissed before the request, and the cancel uses the orderId and
                // goodsId stored by the latest detail response; success is handled in
                // doSuccess(PQYStringResponse).
                RequestCenter.CancelRefund(User.getInstence().getToken(), orderId, goodsId, this);
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    private View dialogview;
    private TextView dia_cancel, dia_sure;

    /**
     * The confirm and cancel taps of this dialog come back to onClick through the
     * btn_confirm_on_dialog and btn_cancle_on_dialog cases.
     */
    private void setDialog() {
        DialogManager.getInstance().showMessageDialogWithSingleButton(this,
                "","是否取消退货",this);
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // Only a successful cancelReturn closes the screen after the toast; other string responses
        // are ignored and false is returned.
        if ("rest/returnOfGoodsController/cancelReturn".equals(method)) {
            ToastUtil.getInstance().toastInCenter(RefundDetailActivity.this, "取消退货成功" );
            finish();
        }
        return false;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // Failures are answered with true and no message is shown here.
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // Logs a fixed marker for every raw result and returns false.
        LogGloble.e("refund", "------");
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initBrocastRecever; Glide's memory cache is cleared as
        // the screen is destroyed.
        SystemUtils.getLocalBroadcastManager(this).unregisterReceiver(broadcastReceiver);
        Glide.get(this).clearMemory();
    }
}
