/*
 * Lets the user write a review for each goods item of an order and sends all of them in one
 * request. initView reads the order id, photo list and goods id list from the launching intent,
 * and gives the photo list to EvaluationListAdapter, whose typed texts come back as a map keyed by
 * row index. Tapping the right top-bar text checks every text, joins the goods ids and texts into
 * one string, and sends it through RequestCenter with this activity as the callback. A success
 * response for that call shows a toast, broadcasts action_refresh_unrate and closes the screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.EvaluationListAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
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

public class EvaluationActivty extends  BaseActivityImpArrayCallBack implements HttpStringCallBack,View.OnClickListener {
    @BindView(R.id.topbar_leftimage)
    ImageView topbarLeftimage;
    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.ll_right_image)
    LinearLayout llRightImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.headView)
    LinearLayout headView;
    @BindView(R.id.topbar_lefttext)
    TextView topbarLefttext;
    @BindView(R.id.topbar_rightimage)
    ImageView topbarRightimage;
    @BindView(R.id.topbar_righttext)
    TextView topbarRighttext;
    @BindView(R.id.topbar_layout)
    RelativeLayout topbarLayout;

    private EvaluationListAdapter adapter;

    private ArrayList<String> photolist = new ArrayList<>();
    private String orderId;

    private ArrayList<String> goodsIdList = new ArrayList<>();
    /**
     * Texts typed by the user, keyed by row index as a string ("0", "1", ...). Each submit tap
     * replaces it with the adapter's current map.
     */
    public Map<String, String> editorValue = new HashMap<String,String>();
    /**
     * Reset to empty at the start of each submit, so a repeated tap does not add to the text of
     * the earlier attempt.
     */
    private String gevalContent = "";
    private ListView evlutionList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evalution);
        ButterKnife.bind(this);
        initView();

    }


    private void initView() {
        getTopbar().setTitle("发表评价");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        // Both top-bar listeners point at onClick, which tells them apart by view id.
        getTopbar().setLeftImageListener(this);
        getTopbar().setRightText("提交");
        getTopbar().setRightTextListener(this);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        photolist = intent.getStringArrayListExtra("photoList");
        LogGloble.e("evaluation", "---" + photolist);
        // Submit pairs position i in this list with the editor text stored under key i, by index
        // only, so the order here must match the adapter's rows.
        goodsIdList = intent.getStringArrayListExtra("goodsIdList");


        evlutionList = (ListView) findViewById(R.id.evlutionList);
        adapter = new EvaluationListAdapter(this, photolist);
        evlutionList.setAdapter(adapter);
    }


    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public boolean doSuccess(PQYStringResponse result, String method) {
        // Only the evaluation commit response is acted on, and only when its code is the string
        // "200". Any other code leaves the screen open with no message. The method returns false
        // on every path.
        if ("commodity/joinEvaluateGoods".equals(method)) {
            if (result.getCode().equals("200")) {
                ToastUtil.getInstance().toastInCenter(this, "评价成功，感谢支持!");
                SystemUtils.getLocalBroadcastManager(this).sendBroadcast(new Intent("action_refresh_unrate"));
                finish();
            }
        }
        return false;
    }


    @Override
    public boolean doSuccess(PQYArrayResponse result, String method) {
        return super.doSuccess(result, method);
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.topbar_righttext:
                //提交评价
                String token = User.getInstence().getToken();
                // Every goods in goodsIdList, keyed "0" to "size-1", must have at least 10
                // characters; an entry missing from the map reads as "" and is rejected. A null
                // map is rejected with the same message.
                editorValue = adapter.getEditorValue();
                if (editorValue != null) {
                    for (int i = 0; i < goodsIdList.size(); i++) {
                        String s = MapUtil.getStringInMap(editorValue, "" + i);
                        if (s.length() < 10) {
                            ToastUtil.getInstance().toastInCenter(this, "评价内容不能少于10个字");
                            return;
                        }
                    }
                } else {
                    ToastUtil.getInstance().toastInCenter(this, "评价内容不能少于10个字");
                    return;
                }

                //拼接格式: 商品id_评价内容|商品id_评价内容
                gevalContent = "";
                for (int i = 0; i < goodsIdList.size(); i++) {
                    String goodsId = goodsIdList.get(i);
                    if (!StringUtil.isNull(goodsId)) {
                        // The last index gets no trailing separator.
                        if (i < goodsIdList.size() - 1) {
                            gevalContent = gevalContent + goodsIdList.get(i) + "_" + editorValue.get("" + i) + "|";
                        } else {
                            gevalContent = gevalContent + goodsIdList.get(i) + "_" + editorValue.get("" + i);
                        }
                    }
                }
                if (gevalContent != null) {
                    // This activity is passed as the callback, and doSuccess above acts only on
                    // the commodity/joinEvaluateGoods method.
                    RequestCenter.requestEvlutionCommit(token, orderId, gevalContent, EvaluationActivty.this);
                }
                break;
        }
    }
}
