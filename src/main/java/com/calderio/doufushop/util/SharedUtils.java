/*
 * Wraps the WeChat and QQ SDKs behind one lazily created instance. The constructor builds the QQ
 * Tencent object and the WeChat IWXAPI from the app IDs and registers the app with WeChat, so
 * getInstance must run before any share or login call. Each share method turns a String map into
 * the SDK's request. The map keys are title, description, shareUrl, imgUrl, shareApp, urlWx, urlQQ
 * and memberSn. The target URL and thumbnail depend on whether shareUrl is set and whether
 * shareApp is "0". QQ outcomes come back through BaseUiListener as toasts; WeChat results are not
 * handled in this class.
 */
package com.calderio.doufushop.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.wxapi.WXUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Map;

public class SharedUtils {
    private final String WXAPIKEY = "YOUR_WX_APP_ID"; // 微信开发平台注册申请的APP的ID
    private final String QQKEY = "YOUR_QQ_APP_ID";
    private IWXAPI wxApi;// 微信api
    private Tencent mTencent; //qq sdk jar包提供的操作类


    /**
     * Set on the first getInstance call and kept for the life of the process; later calls get the
     * same object, and the context they pass is ignored.
     */
    private static SharedUtils mInstances; //单例
    /**
     * Context from the first getInstance call; the QQ listener toasts use it rather than the
     * activity that started the share.
     */
    public Context context;

    private SharedUtils(Context context) {
        this.context = context;
        mTencent = Tencent.createInstance(QQKEY, context);
        // The same app ID is passed to createWXAPI and to registerApp, so both must change
        // together.
        wxApi = WXAPIFactory.createWXAPI(context, WXAPIKEY, true);
        wxApi.registerApp(WXAPIKEY);
    }

    public static SharedUtils getInstance(Context context) {
        if (mInstances == null) {
            mInstances = new SharedUtils(context);
        }
        return mInstances;
    }

    /**
     * 微信分享
     */
    public void wechatShare(int flag, Activity activity, Map<String, String> shareData) {
        // flag selects the WeChat scene: 0 chat session, 1 timeline, 2 favorites. Any other value
        // leaves req.scene at the SDK default. The link is shareUrl when StringUtil.isNull reports
        // it set; otherwise it is SHARE_WX_URL followed by the urlWx value.
        final WXWebpageObject webpage = new WXWebpageObject();
        String shareUrl = MapUtil.getStringInMap(shareData, "shareUrl");
        if (!StringUtil.isNull(shareUrl)) {
            webpage.webpageUrl = shareUrl;
        } else {
            webpage.webpageUrl = SystemConfig.SHARE_WX_URL + shareData.get("urlWx");
        }

        // msg is final because the Glide callback below fills in its thumbnail later.
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareData.get("title");
        msg.description = shareData.get("description");
        // shareApp "0" uses the bundled share_icon and sends at once. Any other value, including a
        // missing key, downloads imgUrl first.
        if ("0".equals(shareData.get("shareApp"))) {
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.share_icon);
            msg.thumbData = WXUtil.bmpToByteArray(thumb, true);  // 设置缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // buildTransaction gives "webpage" plus the current milliseconds, so shares made in
            // different milliseconds get distinct transaction IDs.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            switch (flag) {
                case 0:
                    req.scene = SendMessageToWX.Req.WXSceneSession; //定义Req的scene成员用于选择消息的发送目标，当前可选发送到会话or朋友圈
                    break;
                case 1:
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    break;
                case 2:
                    req.scene = SendMessageToWX.Req.WXSceneFavorite;
                    break;
            }
            //调用api接口发送数据到微信
            wxApi.sendReq(req);
        } else {
            // The query string asks the image server for a fixed 150 by 150 image;
            // createScaledBitmap below still forces 150 by 150 whatever size actually arrives.
            String url = shareData.get("imgUrl") + "?x-oss-process=image/resize,m_fixed,h_150,w_150";
            // Sending happens only inside onResourceReady, so if the download fails no WeChat
            // request is made. SOURCE keeps the downloaded original on disk, while skipMemoryCache
            // keeps it out of Glide's memory cache.
            Glide.with(activity).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(true).into(new SimpleTarget<Bitmap>() { //glide加载图片
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, 150, 150, true);
                    msg.thumbData = WXUtil.bmpToByteArray(bitmap, true);  // 设置缩略图
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // Same scene mapping as the immediate branch above; the two switches must be
                    // kept identical.
                    switch (flag) {
                        case 0:
                            req.scene = SendMessageToWX.Req.WXSceneSession; //定义Req的scene成员用于选择消息的发送目标，当前可选发送到会话or朋友圈
                            break;
                        case 1:
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            break;
                        case 2:
                            req.scene = SendMessageToWX.Req.WXSceneFavorite;
                            break;
                    }
                    //调用api接口发送数据到微信
                    wxApi.sendReq(req);
                }
            });
        }
    }

    /**
     * 微信登录
     */
    public void WXlogin() {
        // Starts WeChat authorization. The result does not come back to this class, and state is a
        // fixed string that WeChat returns with the response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; //需要授权的：用户个人信息
        req.state = "doufushangcheng"; //非必传，防止csrf攻击
        wxApi.sendReq(req); //发送请求
    }


    /**
     * 以下为分享内容QQ
     *
     * @param shareData 分享内容
     */
    public void share2qq(Activity activity, Map<String, String> shareData) {
        // The target URL and image are chosen in three ways. When shareUrl is set, that URL is
        // used with imgUrl resized to 80 by 80. Otherwise, when shareApp is "0", the link is
        // SHARE_WAP_URL + urlQQ + "?memberSn=" + memberSn and the image is the local logo.png. In
        // all other cases the same link is joined with "&memberSn=" and the resized imgUrl is
        // used.
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);  //分享类型
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareData.get("title"));//要分享的标题    （这里是在map集合中根据它的Key获取它的value值）
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareData.get("description"));//要分享的摘要
        String shareUrl = MapUtil.getStringInMap(shareData, "shareUrl");
        String imgUrl = MapUtil.getStringInMap(shareData, "imgUrl");
        if (!StringUtil.isNull(shareUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrl + "?x-oss-process=image/resize,m_fixed,h_80,w_80");
        } else {
            if ("0".equals(shareData.get("shareApp"))) {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SystemConfig.SHARE_WAP_URL + shareData.get("urlQQ") + "?memberSn=" + shareData.get("memberSn"));
                // This branch uses the local-file key rather than the image-URL key, so logo.png
                // is read from the directory given by FileUtils.getRootDir().
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, FileUtils.getRootDir() + "logo.png");
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SystemConfig.SHARE_WAP_URL + shareData.get("urlQQ") + "&memberSn=" + shareData.get("memberSn"));
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareData.get("imgUrl") + "?x-oss-process=image/resize,m_fixed,h_80,w_80");
            }
        }
        mTencent.shareToQQ(activity, params, new BaseUiListener());
    }

    /**
     * 分享到QQ空间
     *
     * @param shareData 分享内容
     */
    public void share2Qzone(Activity activity, Map<String, String> shareData) {
        // Follows the same three-way choice as share2qq, but Qzone takes images as a string list
        // under SHARE_TO_QQ_IMAGE_URL. So every branch wraps its single image in an ArrayList,
        // including the local logo path.
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareData.get("title"));//要分享的标题
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareData.get("description"));//要分享的摘要
        String shareUrl = MapUtil.getStringInMap(shareData, "shareUrl");
        if (!StringUtil.isNull(shareUrl)) {
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(shareData.get("imgUrl") + "?x-oss-process=image/resize,m_fixed,h_80,w_80");  //分享的图片URL
            params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        } else {
            if ("0".equals(shareData.get("shareApp"))) {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SystemConfig.SHARE_WAP_URL + shareData.get("urlQQ") + "?memberSn=" + shareData.get("memberSn"));
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(FileUtils.getRootDir() + "logo.png");  //分享的本地图片URl
                params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, SystemConfig.SHARE_WAP_URL + shareData.get("urlQQ") + "&memberSn=" + shareData.get("memberSn"));
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(shareData.get("imgUrl") + "?x-oss-process=image/resize,m_fixed,h_80,w_80");  //分享的图片URL
                params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
            }
        }
        // A new listener is made for each share; whatever the outcome, it only shows a toast.
        mTencent.shareToQzone(activity, params, new BaseUiListener());
    }

    /**
     * 分享回调监听  实现回调接口
     */
    private class BaseUiListener implements IUiListener {

        /**
         * None of the three callbacks reads the response object or the UiError details.
         */
        @Override
        public void onComplete(Object response) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(context, "分享错误", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * A null type yields only the milliseconds, e.g. "1234567"; "webpage" yields "webpage1234567".
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
