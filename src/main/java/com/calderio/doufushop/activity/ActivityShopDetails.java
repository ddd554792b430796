/*
 * Shows the shop details screen by inflating its layout when the activity is created, and does
 * nothing else.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;

import com.calderio.doufushop.R;

public class ActivityShopDetails extends  BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetails);

    }
}
