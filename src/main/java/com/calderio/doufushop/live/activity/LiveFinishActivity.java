/*
 * Shows the end-of-broadcast screen in fullscreen portrait, loads the total audience count for the
 * broadcast named by the "liveId" extra, and offers a share popup at the bottom. initView starts
 * the count request through RequestCenter with this activity as the callback, and doSuccess writes
 * the count into tv_audience_num when the method key matches. One onClick handles both the
 * ButterKnife-bound buttons and the share rows inside the popup, which initSharePopupWindow wires
 * by hand. onResume and onPause report the lifecycle to the MobclickAgent analytics agent.
 */
package com.calderio.doufushop.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * @ClassName: LiveFinishActivity
 * @Description: 直播结束界面
 */
public class LiveFinishActivity extends Activity implements View.OnClickListener, HttpCommonCallBack {
    /**
     * The inflated root view is kept so that onClick can anchor the share popup to it with
     * showAtLocation.
     */
    View parent;
    private String liveId = "";
    private String watchPersonNum = "";
    @BindView(R.id.tv_audience_num)
    TextView tv_audience_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and the fullscreen flag are set before any content is added, because
        // the framework rejects a feature request made after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        parent = LayoutInflater.from(this).inflate(R.layout.activity_live_finish, null);
        setContentView(parent);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        liveId = getIntent().getStringExtra("liveId");
        // No count request is made when StringUtil.isNull reports the id as absent, so the
        // audience text keeps its layout value.
        if (!StringUtil.isNull(liveId)) {
            RequestCenter.getAllWatchPersonNum(liveId, this);

        }
        initSharePopupWindow();
    }

    private LinearLayout linear_share_sina, shareQQ, shareQzone, sharewechetcircle, sharewebchetfriend, popwindowshareback;
    private ImageView sharepopwindowcacle;
    private View view;

    private PopupWindow sharepopuWindow;

    private void initSharePopupWindow() {
        view = getLayoutInflater().inflate(R.layout.live_popwindow_share, null);
        // The popup spans the full screen width and is only as tall as its content, so it appears
        // as a sheet along the bottom when onClick shows it.
        sharepopuWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        sharewebchetfriend = (LinearLayout) view.findViewById(R.id.linear_share_wechetfriend);
        sharewechetcircle = (LinearLayout) view.findViewById(R.id.linear_share_wechetcircle);
        linear_share_sina = (LinearLayout) view.findViewById(R.id.linear_share_sina);
        shareQQ = (LinearLayout) view.findViewById(R.id.linear_share_qq);
        shareQzone = (LinearLayout) view.findViewById(R.id.linear_share_qzone);

        sharepopuWindow.setTouchable(true);
        sharepopuWindow.setAnimationStyle(R.style.popWindow_anim_style);
        sharepopuWindow.setBackgroundDrawable(new ColorDrawable(0));
        sharewebchetfriend.setOnClickListener(this);
        sharewechetcircle.setOnClickListener(this);
        linear_share_sina.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
    }

    @OnClick({R.id.iv_share, R.id.btn_back_home})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Each time the popup opens, this replaces the animation style set when it was
                // built, so the share animation is the one used.
                sharepopuWindow.setAnimationStyle(R.style.popWindow_share_animation);
                sharepopuWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_back_home:
                finish();
                break;
            case R.id.popwindow_share_back:
                sharepopuWindow.dismiss();
                break;
            // Each share row only dismisses the popup; this method sends nothing to any share
            // target.
            case R.id.linear_share_wechetcircle:
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetfriend:
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_sina:
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qq:
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qzone:
                sharepopuWindow.dismiss();
                break;
            // Puts fixed text on the legacy text ClipboardManager, confirms with a centered toast
            // and closes the popup.
            case R.id.linear_share_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("http://wap.store.example");
                ToastUtil.getInstance().toastInCenter(LiveFinishActivity.this, "复制成功");
                sharepopuWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so the analytics agent sees each visible period
        // of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("liveStar/onlineUsersAll".equals(method)) {
            HashMap<String, Object> info = response.getResult();
            String counts = MapUtil.getStringInObjectMap(info, "counts");
            // A missing or empty count, or any value of zero or below, shows "0"; otherwise the
            // server text is shown unchanged. For example, "-3" shows 0 and "128" shows 128.
            if (!StringUtil.isNull(counts)) {
                if (Integer.valueOf(counts) <= 0) {
                    tv_audience_num.setText("0");
                } else {

                    tv_audience_num.setText("" + counts);
                }
            } else {
                tv_audience_num.setText("0");
            }
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String errMessage, String method) {
        // Failures and the raw-result pre-filter both return false and do nothing else, so after a
        // failed request the audience text keeps its layout value.
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }
}
