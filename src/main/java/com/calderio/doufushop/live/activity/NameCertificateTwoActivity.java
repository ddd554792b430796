/*
 * Second real-name step: the user enters a bank card number, which is sent with the memberId
 * carried over from the first step. A "200" reply to "liveStar/audit" opens the result screen and
 * closes this one.
 */
package com.calderio.doufushop.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.StringUtil;

public class NameCertificateTwoActivity extends BaseActivity implements HttpCommonCallBack{


    @BindView(R.id.edt_bank_num)
    EditText edtBankNum;
    @BindView(R.id.edt_bank_name)
    EditText edtBankName;
    /**
     * The starting value is replaced on each commit by the intent extra. It becomes null if the
     * extra is absent.
     */
    String memberId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_certificate_two);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("实名认证");
        getTopbar().setLeftImage(R.mipmap.icon_back);
    }

    @OnClick({R.id.topbar_leftimage, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.btn_commit:
                // memberId is read at commit time from the extra set by NameCertificateActivity,
                // not in onCreate.
                Intent intent = getIntent();
                if (intent != null){
                    memberId = intent.getStringExtra("memberId");
                }
                String bankNum = edtBankNum.getText().toString().trim();
                // Only the card number is checked. The bank name field is bound but not read or
                // sent here.
                if (StringUtil.isNull(bankNum)){
                    ToastUtil.getInstance().toastInCenter(this,"请填写银行卡号！");
                    break;
                }
                // The reply arrives in doSuccess.
                RequestCenter.bankNumCertificate(bankNum,memberId,this);
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String url) {
        // Only this URL with code "200" advances. Other replies stay on this screen, and true is
        // returned in every case.
        if ("liveStar/audit".equals(url) && "200".equals(response.getCode())){
            Intent intentToThree = new Intent(NameCertificateTwoActivity.this,NameCertificateThreeActivity.class);
            startActivity(intentToThree);
            finish();
        }
        return true;
    }
}
