/*
 * Lets the user write a review for each item of an order, then submits all of them in one request.
 * The rows come from photoList, and the text typed in each row is read from the adapter as a map
 * keyed by row index. On submit, every text is checked for at least 10 characters, then goods ids
 * and texts are joined into one string and sent with the order id. A "200" reply shows thanks,
 * sends the local broadcast "action_refresh_unrate" and closes the screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.EvaluationAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes orderId, photoList and goodsIdList from the intent; goodsIdList entry i is paired with the
 * text of row i.
 */
public class EvaluationActivity extends BaseActivityImpArrayCallBack implements HttpStringCallBack, View.OnClickListener {

    @BindView(R.id.rey_evaluation)
    RecyclerView rey_evaluation;
    private EvaluationAdapter evaluationAdapter;
    private String orderId;
    private ArrayList<String> photoList = new ArrayList<>();
    private ArrayList<String> goodsIdList = new ArrayList<>();
    /**
     * Row texts from the adapter, keyed by the row index as a string ("0", "1", ...).
     */
    private Map<String,String> editorValue = new HashMap<>();
    private String evaluationContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        photoList = getIntent().getStringArrayListExtra("photoList");
        goodsIdList = getIntent().getStringArrayListExtra("goodsIdList");
        initView();
    }

    private void initView() {
        getTopbar().setTitle("发表评价");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        getTopbar().setRightText("提交");
        getTopbar().setRightTextListener(this);
        // The adapter gets only photoList, so the number of rows shown follows the photo list.
        evaluationAdapter = new EvaluationAdapter(this, photoList);
        rey_evaluation.setLayoutManager(new LinearLayoutManager(EvaluationActivity.this));
        rey_evaluation.setAdapter(evaluationAdapter);
        rey_evaluation.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        if ("commodity/joinEvaluateGoods".equals(method)){
            // Only code "200" closes the screen; any other reply leaves the form open for another
            // try.
            if(response.getCode().equals("200")){
                ToastUtil.getInstance().toastInCenter(this,"评价成功，感谢支持!");
                // Tells receivers registered for "action_refresh_unrate" that this order has been
                // reviewed.
                SystemUtils.getLocalBroadcastManager(this).sendBroadcast(new Intent("action_refresh_unrate"));
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.topbar_righttext:
                String token = User.getInstence().getToken();
                editorValue = evaluationAdapter.getEditorValue();
                if(editorValue != null) {
                    // Every row needs at least 10 characters, and the first short row stops the
                    // submit. Each goods in goodsIdList is checked by its index, so a row with no
                    // text yet reads as "" and stops the submit too.
                    for (int i = 0; i < goodsIdList.size(); i++) {
                        if (MapUtil.getStringInMap(editorValue, i + "").length() < 10) {
                            ToastUtil.getInstance().toastInCenter(EvaluationActivity.this, "评价内容不能少于10个字");
                            return;
                        }
                    }

                    // 每次提交重新拼接，避免重复提交时内容叠加
                    evaluationContent = "";
                    // Builds "id_text" pairs joined by "|", e.g. ids "11" and "12" with texts
                    // "tasty and fresh!" and "fast delivery ok" give "11_tasty and fresh!|12_fast
                    // delivery ok". An id that StringUtil.isNull rejects adds nothing, and the
                    // separator depends only on position, not on skipped ids.
                    for (int j = 0; j < goodsIdList.size(); j++) {
                        if (!StringUtil.isNull(goodsIdList.get(j))) {
                            if (j < goodsIdList.size() - 1) {
                                evaluationContent += goodsIdList.get(j) + "_" + editorValue.get(j + "") + "|";
                            } else {
                                evaluationContent += goodsIdList.get(j) + "_" + editorValue.get(j + "");
                            }
                        }
                    }

                    if (evaluationContent != null) {
                        LogGloble.e("evaluation", "------evaluation:"+evaluationContent);
                        RequestCenter.requestEvlutionCommit(token,orderId,evaluationContent,this);
                    }
                } else {
                    // A null text map gets the same length message, so nothing is sent.
                    ToastUtil.getInstance().toastInCenter(EvaluationActivity.this, "评价内容不能少于10个字");
                }
                break;
            default:
                break;
        }
    }
}
