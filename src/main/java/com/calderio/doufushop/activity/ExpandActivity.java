/*
 * Shows the promotion management screen with a title and a back image whose taps are routed to
 * this activity's onClick.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.view.View;

import com.calderio.doufushop.R;

/**
 * 推广管理
 */
public class ExpandActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand);
        init();
    }

    private void init() {
        getTopbar().setLeftImage(R.mipmap.back_btn);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle("推广管理");
    }

    @Override
    public void onClick(View v) {
    }
}
