/*
 * Shares a link to the Sina Weibo client. onCreate registers the share API and reads title,
 * description, shareUrl and imgUrl from the launching Intent. It then gets a bitmap, either the
 * bundled share_icon or imgUrl downloaded and scaled to 150 by 150, and passes it to sendMessage.
 * sendMessage picks the multi-message or single-message request by the client's supported API
 * level. The client returns through onNewIntent, or through onCreate if the activity was
 * recreated, and the Intent goes to handleWeiboResponse. onResponse then toasts and finishes, or
 * on failure sends again before finishing.
 */
package com.calderio.doufushop.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.util.StringUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;

public class WBShareActivity extends Activity implements
        IWeiboHandler.Response {

    // IWeiboAPI 的实例
    private IWeiboShareAPI mWeiboShareAPI = null;
    //分享的URL
    private String shareUrl = "";
    /**
     * These defaults are replaced by getStringExtra, which gives null for a missing extra. Only
     * imgUrl is checked with StringUtil.isNull; the other values go into the message as they are.
     */
    private String shareTitle = "";
    private String description = "";
    private String imgUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any sendRequest or handleWeiboResponse call below.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Constants.APP_KEY);
        mWeiboShareAPI.registerApp(); // 通过 appKey 初始化 IWeiboAPI 对象
        //从上个界面传递 数据进入
        Intent intent = this.getIntent();
        if (intent != null) {
            //初始化参数
            shareTitle = intent.getStringExtra("title");
            description = intent.getStringExtra("description");
            shareUrl = intent.getStringExtra("shareUrl");
            imgUrl = intent.getStringExtra("imgUrl");
            //没有传入图片地址时，使用默认分享图标
            if (StringUtil.isNull(imgUrl)) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
                sendMessage(bitmap);
                bitmap.recycle();
            } else {
                // The server is asked for 300 by 300, and createScaledBitmap then reduces the
                // image to 150 by 150 before sending. If the download fails, nothing is sent and
                // the activity stays open.
                String url = imgUrl + "?x-oss-process=image/resize,m_fixed,h_300,w_300";
                Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() { //glide加载图片
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap bmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                        sendMessage(bmp);
                        bmp.recycle(); //最好回收一下用完的bitmap
                    }
                });
            }
        }
        // A non-null state means the activity was recreated, so the Intent is checked for a
        // returned result. In that case the share above has already been sent again, because the
        // Intent extras are still present.
        if (savedInstanceState != null) {
            mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据；执行成功，返回 true，并调用
        // {@link IWeiboHandler.Response#onResponse}；失败返回 false，不调用上述回调
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    private void sendMessage(Bitmap bmp) {

        // If the Weibo client is missing or does not support the API, only a toast is shown and
        // the activity is not finished.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
            // At 10351 or above, text, image and webpage go in one request; below that, a single
            // media object is sent.
            if (supportApi >= 10351) {
                sendMultiMessage(bmp); // 打开新浪微博的SSO分享，同时可以分享文本和图片
            } else {
                sendSingleMessage(bmp); // 打开新浪微博的SSO分享，可以分享图片或文本这两者之一
            }
        } else {
            Toast.makeText(this, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     * 注意：当
     * {@link IWeiboShareAPI#getWeiboAppSupportAPI()}
     * >= 10351 时，支持同时分享多条消息，
     * 同时可以分享文本、图片以及其它媒体资源（网页、音乐、视频、声音中的一种）。
     *
     * @see {@link #sendMultiMessage}
     */
    private void sendSingleMessage(Bitmap bmp) {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // WeiboMessage holds one mediaObject, so each assignment overwrites the previous one, and
        // the webpage object from getWebPageObj is what gets sent.
        weiboMessage.mediaObject = getTextObj();
        weiboMessage.mediaObject = getImageObj(bmp);
        weiboMessage.mediaObject = getWebPageObj(bmp);

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     * @see {@link #sendSingleMessage}
     */
    private void sendMultiMessage(Bitmap bmp) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The text is the description, the image is the full bitmap, and the webpage object below
        // carries the same bitmap as its thumbnail.
        weiboMessage.textObject = getTextObj();
        weiboMessage.imageObject = getImageObj(bmp);

        // 用户可以分享其它媒体资源（网页、音乐、视频、声音中的一种）
        weiboMessage.mediaObject = getWebPageObj(bmp);

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(this, request);
    }

    /**
     * 获取分享的文本。
     *
     * @return 分享的文本。
     */
    private String getSharedText() {
        return description;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText();
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(Bitmap bmp) {
        ImageObject imageObject = new ImageObject();

        imageObject.setImageObject(bmp);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebPageObj(Bitmap bmp) {
        WebpageObject mediaObject = new WebpageObject();
        // Each call generates a fresh GUID to identify this media object.
        mediaObject.identify = Utility.generateGUID();
        // The title is fixed and does not depend on the title extra.
        mediaObject.title = "豆付家选";  //分享的标题是这个
        mediaObject.description = description;

        Bitmap thumb = bmp;
        mediaObject.setThumbImage(thumb);
        // actionUrl is the link the share points to; if the shareUrl extra was missing, the null
        // ends up here as is.
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = "";
        return mediaObject;
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // Only ERR_OK, ERR_CANCEL and ERR_FAIL are handled; any other code leaves the activity
            // open.
            switch (baseResp.errCode) {
                case WBConstants.ErrorCode.ERR_OK:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case WBConstants.ErrorCode.ERR_CANCEL:
                    Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case WBConstants.ErrorCode.ERR_FAIL:
                    // On failure the bitmap is rebuilt as in onCreate and sent again, and then
                    // finish() runs at once. The Glide load uses the application context, so it is
                    // not tied to this activity's lifecycle and can reach sendMessage after
                    // finish.
                    if (StringUtil.isNull(imgUrl)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
                        sendMessage(bitmap);
                    } else {
                        String url = imgUrl + "?x-oss-process=image/resize,m_fixed,h_300,w_300";
                        Glide.with(BaseApplication.context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() { //glide加载图片
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Bitmap bmp = Bitmap.createScaledBitmap(resource, 150, 150, true);
                                sendMessage(bmp);
                            }
                        });
                    }
                    finish();
                    break;
            }
        }
    }
}
