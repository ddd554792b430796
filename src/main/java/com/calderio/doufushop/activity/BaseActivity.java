/*
 * Base for the app's screens. onCreate and onDestroy register and unregister each instance in
 * BaseApplication's open-activity list, which BaseApplication.exit() walks to close everything.
 * The nested Topbar caches the shared top-bar views the first time getTopbar() is called, so
 * subclasses set title, images and listeners after their own setContentView. The class also
 * implements every HTTP callback interface with fixed defaults, so a subclass overrides only the
 * doSuccess overload for the response type it requests.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.callback.HttpGoodCallBack;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayHotResponse;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYGoodResponse;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;

/**
 * 所有页面的基类: 提供顶部栏(布局topbar)和网络请求回调的默认实现,
 * 子类只需重写自己关心的doSuccess
 */
public class BaseActivity extends AppCompatActivity implements HttpCallBack, HttpCommonCallBack, HttpStringCallBack,
        HttpArrayCallBack, HttpArrayHotCallBack, HttpGoodCallBack, HttpHomeCallBack {

    /**
     * finishDelay()关闭页面前等待的时间(毫秒)
     */
    private static final long FINISH_DELAY = 500;

    /**
     * Created lazily by getTopbar() and kept for the activity's lifetime. It is never rebuilt, so
     * its view references stay whatever findViewById returned on the first call.
     */
    private Topbar topbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so that exit() can finish this screen; the matching
        // removal is in onDestroy.
        BaseApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, since otherwise the static list would keep holding a
        // strong reference to a destroyed activity.
        BaseApplication.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 顶部栏, 在setContentView之后调用
     */
    public Topbar getTopbar() {
        // If this runs before setContentView, findViewById yields null for every top-bar view.
        // Because the Topbar is cached, every later setter would then throw NullPointerException.
        if (topbar == null) {
            topbar = new Topbar(this);
        }
        return topbar;
    }

    /**
     * 稍后关闭当前页面, 让新打开的页面先显示出来
     */
    public void finishDelay() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread. finish() then runs there after FINISH_DELAY (500 ms).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, FINISH_DELAY);
    }

    /**
     * 预先过滤: 默认不拦截, 继续通用流程
     */
    @Override
    public boolean httpCallBackPreFilter(String netState, String msg) {
        return false;
    }

    /**
     * 请求失败: 默认不处理, 由通用流程提示
     */
    @Override
    public boolean doOkHttpFailure(String errorNo, String strMsg) {
        return false;
    }

    @Override
    public boolean doSuccess(PQYResponse response, String listTag) {
        // Every doSuccess overload here ignores the response and returns true. A subclass replaces
        // only the overload matching the response type it receives.
        return true;
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String listTag) {
        return true;
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String listTag) {
        return true;
    }

    @Override
    public boolean doSuccess(PQYArrayResponse response, String listTag) {
        return true;
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse response, String listTag) {
        return true;
    }

    @Override
    public boolean doSuccess(PQYGoodResponse response, String listTag) {
        return true;
    }

    @Override
    public boolean doSuccess(PQYHomeResponse response, String listTag) {
        return true;
    }

    /**
     * 顶部栏: 左侧图片(返回), 标题, 右侧图片和文字
     */
    public static class Topbar {

        private RelativeLayout topbarLayout;
        private ImageView leftImage;
        private TextView leftCaption;
        private TextView title;
        private ImageView rightImage;
        private TextView rightCaption;
        private TextView rightText;

        /**
         * Looks up all seven top-bar views once. If the layout lacks one of these ids, that field
         * stays null and the setter that uses it throws.
         */
        public Topbar(BaseActivity activity) {
            topbarLayout = (RelativeLayout) activity.findViewById(R.id.topbar_layout);
            leftImage = (ImageView) activity.findViewById(R.id.topbar_leftimage);
            leftCaption = (TextView) activity.findViewById(R.id.topbar_leftcaption);
            title = (TextView) activity.findViewById(R.id.topbar_title);
            rightImage = (ImageView) activity.findViewById(R.id.topbar_rightimage);
            rightCaption = (TextView) activity.findViewById(R.id.topbar_rightcaption);
            rightText = (TextView) activity.findViewById(R.id.topbar_righttext);
        }

        public void setTitle(String text) {
            title.setText(text);
        }

        /**
         * Also makes the left caption visible, so the caption appears together with the image.
         */
        public void setLeftImage(int resId) {
            leftImage.setImageResource(resId);
            leftCaption.setVisibility(View.VISIBLE);
        }

        public void setLeftImageListener(View.OnClickListener listener) {
            leftImage.setOnClickListener(listener);
        }

        /**
         * Hides or shows the image and its caption as a pair; pass View.VISIBLE, View.INVISIBLE or
         * View.GONE.
         */
        public void setLeftImageVisibility(int visibility) {
            leftImage.setVisibility(visibility);
            leftCaption.setVisibility(visibility);
        }

        public void setRightImageVisibility(int visibility) {
            rightImage.setVisibility(visibility);
            rightCaption.setVisibility(visibility);
        }

        public void setRightText(String text) {
            rightText.setText(text);
        }

        public void setRightTextListener(View.OnClickListener listener) {
            rightText.setOnClickListener(listener);
        }

        public void setRightTextVisibility(int visibility) {
            rightText.setVisibility(visibility);
        }

        public void setTopBarVisibility(int visibility) {
            topbarLayout.setVisibility(visibility);
        }
    }
}
