/*
 * Shows the successful verification result. Its go-live button opens LivePageActivity with the
 * anchor id held on the User singleton and then finishes this screen.
 */
package com.calderio.doufushop.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.model.User;

public class CertificateSuccessActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_success);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("认证结果");
        getTopbar().setLeftImage(R.mipmap.icon_back);
    }

    @OnClick({R.id.topbar_leftimage, R.id.btn_toLive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.btn_toLive:
                Intent livePageIntent = new Intent(this, LivePageActivity.class);
                // The anchor id comes from the User singleton, not from this screen's intent.
                // LiveMainActivity writes it there only when the server returns a non-empty
                // liveAnchorId.
                livePageIntent.putExtra("anchorId", User.getInstence().getLiveAnchorId());
                startActivity(livePageIntent);
                finish();
                break;
        }
    }
}
