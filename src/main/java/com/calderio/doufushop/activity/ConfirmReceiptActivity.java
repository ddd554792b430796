/*
 * An activity that only sets the shared empty layout as its content, with no data, listeners or
 * requests.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;

import com.calderio.doufushop.R;

public class ConfirmReceiptActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_layout);
    }
}
