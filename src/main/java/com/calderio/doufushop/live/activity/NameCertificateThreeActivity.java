/*
 * Shows the final screen of the real-name flow. Both the back arrow and the acknowledge button
 * simply close it.
 */
package com.calderio.doufushop.live.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;

public class NameCertificateThreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_certificate_three);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("实名结果");
        getTopbar().setLeftImage(R.mipmap.icon_back);
    }

    /**
     * Both ids lead to finish(), so they behave the same.
     */
    @OnClick({R.id.topbar_leftimage, R.id.btn_knowed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.btn_knowed:
                finish();
                break;
        }
    }
}
