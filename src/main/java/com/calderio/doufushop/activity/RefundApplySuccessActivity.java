/*
 * Confirms that a return request was submitted. "查看详情" opens RefundDetailActivity for the refund
 * id received in the extra "refundId", and both "我知道了" and the back arrow close the screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calderio.doufushop.R;

/**
 * 退货申请已提交: "查看详情" 打开这次退货的详情(extra "refundId"), "我知道了" 关闭
 */
public class RefundApplySuccessActivity extends BaseActivity implements View.OnClickListener {

    private String refundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_apply_success);
        refundId = getIntent().getStringExtra("refundId");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle("申请成功");
        findViewById(R.id.refund_apply_detail).setOnClickListener(this);
        findViewById(R.id.refund_apply_iknow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refund_apply_detail:
                Intent intent = new Intent(this, RefundDetailActivity.class);
                // RefundDetailActivity reads this refund id under the key "recId", not "refundId".
                intent.putExtra("recId", refundId);
                startActivity(intent);
                // Finishing after the start means Back from the details screen skips this
                // confirmation.
                finish();
                break;
            case R.id.refund_apply_iknow:
            // This case shares the close path with "我知道了" by falling through to the same finish().
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }
}
