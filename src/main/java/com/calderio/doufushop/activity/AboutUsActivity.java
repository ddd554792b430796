/*
 * Shows the About screen, whose rows open help, feedback and an about page, and whose update row
 * asks the server for the latest version. The activity is the click listener for its own rows, for
 * the top bar's back image and for the buttons of the update dialog. It is also the callback for
 * the version request. doSuccess compares the server's versionCode with the installed one and
 * shows either an update dialog or a toast. It keeps the download URL in a field so that a later
 * confirm click can start the download service with it.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.service.DownLoadService;
import com.calderio.doufushop.util.DeviceInfo;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;

import java.util.Map;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener,HttpHomeCallBack {

    @BindView(R.id.topbar_leftimage)
    ImageView topbarLeftimage;
    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.helpcenter_layout) //帮助中心
    RelativeLayout helpcenterLayout;
    @BindView(R.id.checkupdata_layout) //检查更新
    RelativeLayout checkupdataLayout;
    @BindView(R.id.aboutstate_layout) //关于
    RelativeLayout aboutstateLayout;
    @BindView(R.id.feedback_layout) //意见反馈
    RelativeLayout feedbackLayout;
    /**
     * Set only when doSuccess finds a newer server version; the confirm branch of onClick passes
     * it to DownLoadService.
     */
    private String updateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        getTopbar().setTitle("关于");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);

        helpcenterLayout.setOnClickListener(this);
        checkupdataLayout.setOnClickListener(this);
        aboutstateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

    }

    /**
     * Dispatches by view id; the dialog button ids arrive here because doSuccess passes this
     * activity to the dialog as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.helpcenter_layout:
                Intent intent = new Intent(this,HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.checkupdata_layout:
                // This activity is passed as the callback, so the server's answer comes back
                // through doSuccess.
                RequestCenter.requestVersion( this);
                break;
            case R.id.feedback_layout:
                Intent intent1 = new Intent(this,FeedBackActivity.class);
                startActivity(intent1);

                break;
            case R.id.aboutstate_layout:
                Intent intent2 = new Intent(this,WebViewActivity.class);
                intent2.putExtra("url", "http://mobile.shop.example/home-user/user_help_conDetail.html?id=1");
                intent2.putExtra("title", "关于豆付家选");
                startActivity(intent2);
                break;
            // The cancel and confirm cases only fire after the update dialog has been shown by
            // doSuccess.
            case R.id.btn_cancle_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                break;
            case R.id.btn_confirm_on_dialog:
                //开启服务去更新
                Intent intent3 = new Intent(this, DownLoadService.class);
                intent3.putExtra("url", updateUrl);
                startService(intent3);

                break;
            case R.id.topbar_leftimage:
                finish();
                break;
        }

    }

    @Override
    public boolean doSuccess(PQYHomeResponse response, String method) {
        // Only the update endpoint's response is handled; any other method falls through and still
        // returns true.
        if("rest/appUpdate/appUpdateForAndroid".equals(method)){
            LogGloble.e("response==", response.getCode() + "--" + response.getMessage());

            Map<String,String>mapDate = response.getResult();
            LogGloble.e("mapDate", "" + mapDate);
            String serverVersionCode = MapUtil.getStringInMap(mapDate,"versionCode");
            int VersionCode = DeviceInfo.getVersion(this);
            LogGloble.e("VersionCode", " serverVersionCode="+serverVersionCode+" VersionCode="+VersionCode);
            //获取服务器给的版本号和本地的版本号比较而已
            if(!StringUtil.isNull(serverVersionCode)&&VersionCode<Integer.parseInt(serverVersionCode)){//需要更新
                // Stored before the dialog appears, so it is ready when the user taps confirm.
                updateUrl = MapUtil.getStringInMap(mapDate,"url");
                String updateExplain = MapUtil.getStringInMap(mapDate,"updateExplain");
                // The single-button dialog reports its clicks to onClick through this listener.
                DialogManager.getInstance().showMessageDialogWithSingleButton(this, "版本更新", updateExplain, this);
            }else {
                ToastUtil.getInstance().toastInCenter(this, "当前版本已是最新版本~");
            }
        }
        return true;
    }
}
