/*
 * Shows the streamer's home page: counts of broadcasts, goods and orders, the income figure, and
 * the real-name verification state that controls going live. onResume shows a progress dialog and
 * requests the streamer info each time the screen returns, so the figures, isAudited and anchorId
 * are reloaded after coming back from the verification screens. doSuccess fills the views,
 * animates three totals and points the verification row at the result screen that matches
 * isAudited. Until that response arrives isAudited is null, so the gated rows open the
 * verification dialog prepared in setCustomDialog.
 */
package com.calderio.doufushop.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.HashMap;

/**
 * @Description: 我的直播界面
 */
public class LiveMainActivity extends BaseActivity implements HttpCommonCallBack, View.OnClickListener {
    @BindView(R.id.rl_mine_live_shop)
    RelativeLayout rl_mine_live_shop;
    @BindView(R.id.rl_mine_play_list)
    RelativeLayout rl_mine_play_list;
    @BindView(R.id.rl_toLive)
    RelativeLayout rl_toLive;
    @BindView(R.id.tv_mine_paly_list_count)
    TextView tv_mine_paly_list_count;
    @BindView(R.id.tv_mine_shop_list_count)
    TextView tv_mine_shop_list_count;

    @BindView(R.id.rl_name_certificate)
    RelativeLayout rl_name_certificate;
    @BindView(R.id.tv_is_name_certificate)
    TextView tv_is_name_certificate;

    @BindView(R.id.tv_shop_count)
    TextView tvShopCount;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    /**
     * Verification state from the server: "0" failed, "1" passed, "10" under review. It stays null
     * until the first info response.
     */
    private String isAudited;
    /**
     * Anchor id from the latest info response, passed to LivePageActivity when going live.
     */
    private String anchorId;

    private TextView tv_dialog_message;
    private Button btn_confirm_on_dialog, btn_cancle_on_dialog;
    private LinearLayout ll_cer_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("我的直播");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        setCustomDialog();
    }

    /**
     * The dialog view is inflated and handed to DialogManager once. Its buttons and message are
     * kept in fields so certificateDialog can change their text, and their clicks reach onClick
     * through this activity's listener.
     */
    private void setCustomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.uncertificate_dialog, null);
        DialogManager.getInstance().showCustomDialog(this, view, true);
        btn_confirm_on_dialog = (Button) view.findViewById(R.id.btn_confirm_on_dialog);
        btn_cancle_on_dialog = (Button) view.findViewById(R.id.btn_cancle_on_dialog);
        ll_cer_select = (LinearLayout) view.findViewById(R.id.ll_cer_select);
        tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);

        btn_confirm_on_dialog.setOnClickListener(this);
        btn_cancle_on_dialog.setOnClickListener(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog is dismissed only in the liveStar/getStarInfo branch of doSuccess.
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.getHomeLiveInfo(User.getInstence().getMemberId(), this);
    }

    @OnClick({R.id.topbar_leftimage, R.id.rl_name_certificate, R.id.rl_toLive, R.id.rl_mine_play_list, R.id.rl_mine_live_shop})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.rl_toLive:
                // Going live and opening the live goods list both require isAudited "1". Any other
                // value, including null before the info loads, opens the verification dialog
                // instead.
                if ("1".equals(isAudited)) {
                    Intent livePageIntent = new Intent(this, LivePageActivity.class);
                    livePageIntent.putExtra("anchorId", anchorId);
                    startActivity(livePageIntent);
                } else {
                    certificateDialog();
                }
                break;
            case R.id.rl_mine_play_list:
                break;
            case R.id.rl_mine_live_shop:
                if ("1".equals(isAudited)) {
                    Intent myLivingShopActivity = new Intent(this, MyLivingGoodsActivity.class);
                    startActivity(myLivingShopActivity);
                } else {
                    certificateDialog();
                }
                break;
            // doSuccess replaces this binding with its own listener for the states 1, 0 and 10.
            // For any other state the ButterKnife click stays and opens NameCertificateActivity.
            case R.id.rl_name_certificate:
                Intent nameCertificateIntent = new Intent(this, NameCertificateActivity.class);
                startActivity(nameCertificateIntent);
                break;
            // The two dialog buttons reach this method through setOnClickListener(this) in
            // setCustomDialog, not through ButterKnife.
            case R.id.btn_cancle_on_dialog:
                DialogManager.getInstance().dissMissCustomDialog();
                break;
            case R.id.btn_confirm_on_dialog:
                Intent certificateSuccess = new Intent(this, NameCertificateActivity.class);
                startActivity(certificateSuccess);
                DialogManager.getInstance().dissMissCustomDialog();
                break;
        }
    }

    /**
     * certificateDialog:认证弹窗 <br/>
     */
    private void certificateDialog() {
        // Under review ("10"), the confirm button is hidden and the relabeled cancel button only
        // closes the dialog. In every other state both buttons are shown, and confirm opens
        // NameCertificateActivity.
        if ("10".equals(isAudited)) {
            btn_confirm_on_dialog.setVisibility(View.GONE);
            tv_dialog_message.setText("认证中,请稍后~");
            btn_cancle_on_dialog.setText("确定");
            DialogManager.getInstance().showDialog();
        } else {
            // Visibility and texts are set again here because the same dialog view is reused
            // across calls and may still hold the under-review setup.
            btn_confirm_on_dialog.setVisibility(View.VISIBLE);
            tv_dialog_message.setText("您还没有完成实名认证，快去实名认证吧~");
            btn_cancle_on_dialog.setText("取消");
            DialogManager.getInstance().showDialog();
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("liveStar/getStarInfo".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            HashMap<String, Object> responseData = response.getResult();
            String incomeNums = MapUtil.getStringInObjectMap(responseData, "incomeNums");
            String livedGoodsNums = MapUtil.getStringInObjectMap(responseData, "livedGoodsNums");
            String livedOrders = MapUtil.getStringInObjectMap(responseData, "livedOrders");
            isAudited = MapUtil.getStringInObjectMap(responseData, "isAudited");
            String livedNums = MapUtil.getStringInObjectMap(responseData, "livedNums");
            // Keeping the anchor id on the User singleton lets CertificateSuccessActivity start a
            // broadcast without its own request. An empty id leaves the earlier stored value in
            // place.
            anchorId = MapUtil.getStringInObjectMap(responseData, "liveAnchorId");
            if (!StringUtil.isNull(anchorId)) {
                User.getInstence().setLiveAnchorId(anchorId);
            }
            //设置直播列表数量
            tv_mine_paly_list_count.setText(livedNums);
            //设置我的直播商品数量
            tv_mine_shop_list_count.setText(livedGoodsNums);
            // Each server string is parsed with Float.valueOf, so "12.50" becomes 12.5f, and
            // animated from 0.0 with the same 500 argument. Income passes 2 as the last argument
            // and the two counts pass 0.
            DecimalUtil.autoIncrement(tvShopCount, 0.0f, Float.valueOf(livedGoodsNums), 500, 0);
            DecimalUtil.autoIncrement(tvProfit, 0.0f, Float.valueOf(incomeNums), 500, 2);
            DecimalUtil.autoIncrement(tvOrderCount, 0.0f, Float.valueOf(livedOrders), 500, 0);

            /**
             * 设置是否实名认证
             * isAudited（0:审核失败;1:通过;10:审核中）
             */
            if ("1".equals(isAudited)) {
                // Passed: the label turns green and the row now opens CertificateSuccessActivity
                // instead of the verification form. The failed and under-review branches below do
                // the same with their own screens.
                tv_is_name_certificate.setText("已认证");
                tv_is_name_certificate.setTextColor(Color.parseColor("#A4E9C5"));
                rl_name_certificate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent certificateSuccess = new Intent(LiveMainActivity.this, CertificateSuccessActivity.class);
                        startActivity(certificateSuccess);
                    }
                });
            } else if ("0".equals(isAudited)) {
                tv_is_name_certificate.setText("审核未通过");
                tv_is_name_certificate.setTextColor(Color.parseColor("#F1244A"));
                rl_name_certificate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent certificateSuccess = new Intent(LiveMainActivity.this, CertificateErrorActivity.class);
                        startActivity(certificateSuccess);
                    }
                });
            } else if ("10".equals(isAudited)) {
                tv_is_name_certificate.setText("未审核");
                tv_is_name_certificate.setTextColor(Color.parseColor("#F1244A"));
                rl_name_certificate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent certificateSuccess = new Intent(LiveMainActivity.this, NameCertificateThreeActivity.class);
                        startActivity(certificateSuccess);
                    }
                });
            } else {
                // Any other state, including a missing value, keeps whatever listener the row last
                // had: either the ButterKnife binding to NameCertificateActivity or one set by an
                // earlier response.
                tv_is_name_certificate.setText("未认证");
                tv_is_name_certificate.setTextColor(Color.parseColor("#F1244A"));
            }
        }
        return true;
    }
}
