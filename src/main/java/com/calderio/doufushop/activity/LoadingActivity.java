/*
 * Runs the start-up screen. It goes fullscreen, shows a stored splash image if there is one, and
 * records analytics start-up events. After a two-second delay it opens either the first-run guide
 * or the main screen. The routing runs in a Handler message posted from onCreate and removed in
 * onDestroy.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class LoadingActivity extends BaseActivity {

    @BindView(R.id.img_splash)
    ImageView ivSplash;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flags are set before super.onCreate and setContentView so they are in place before
        // the content view is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        setImage();
        // Message 0 is delivered after 2000 ms and triggers the routing in handler.
        handler.sendEmptyMessageDelayed(0, 2000);
        StatConfig.setDebugEnable(true);
        //业务统计
        StatService.trackCustomEvent(this, "onCreate", "");

        //初始化友盟
        MobclickAgent.setDebugMode( true );
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Once guidShow has been saved as true, later launches take the else branch straight
            // to MainActivity.
            boolean GuidShow = MySharePreferece.getInstence(LoadingActivity.this).getBoolean("guidShow");
            if (!GuidShow){
                startActivity(new Intent(LoadingActivity.this, SplashActivity.class));
                finishDelay();
                // The flag is saved after the guide is started so this branch runs only once;
                // app_mark stores the formatted time of that launch.
                MySharePreferece.getInstence(LoadingActivity.this).saveBoolean("guidShow", true);
                MySharePreferece.getInstence(LoadingActivity.this).saveString("app_mark", DateUtils.getCurrentFormateTime());
            }else{
                goToMainAct();
            }
        }
    };
    @Override
    protected void onDestroy() {
        // Dropping pending messages stops the delayed routing from starting another activity after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void goToMainAct() {

        Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void setImage() {
        String imgUrl =  MySharePreferece.getInstence(LoadingActivity.this).getString(MyConstant.SPLASH_IMG_URL);

        // Only a null URL hides the view; any other stored value is handed to Glide, which
        // center-crops it into the view.
        if(imgUrl==null){
            ivSplash.setVisibility(View.GONE);
        }else{
            ivSplash.setVisibility(View.VISIBLE);
            Glide.with(LoadingActivity.this).load(imgUrl).centerCrop().into(ivSplash);
        }
    }
}
