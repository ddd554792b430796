/*
 * Shows the failed real-name verification result with a back arrow and a retry button. Retry opens
 * NameCertificateActivity and then finishes this screen, so going back from the form does not
 * return to this failure page.
 */
package com.calderio.doufushop.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;

public class CertificateErrorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_error);
        // ButterKnife.bind has to run after setContentView so that the @OnClick targets exist in
        // the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("实名结果");
        getTopbar().setLeftImage(R.mipmap.icon_back);
    }

    @OnClick({R.id.topbar_leftimage, R.id.btn_certificate_again})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.btn_certificate_again:
                Intent nameCertificateIntent = new Intent(this, NameCertificateActivity.class);
                startActivity(nameCertificateIntent);
                finish();
                break;
        }
    }
}
