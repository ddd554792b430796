/*
 * Shows a titled screen whose RecyclerView is arranged as a two-column grid: onCreate inflates the
 * layout and binds the views, then initView sets the title text and the grid layout manager.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;

public class HotSellerActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.hot_seller_recycleView)
    RecyclerView hotSellerRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotseller_layout);
        // Binding must follow setContentView so both fields are non-null when initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleTv.setText(R.string.hot_seller_title);

        GridLayoutManager mgr = new GridLayoutManager(this,2);
        hotSellerRecycleView.setLayoutManager(mgr);
    }
}
