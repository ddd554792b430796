/*
 * Handles WeChat SDK responses: login results by type, and every other response type as a share
 * result. A successful login starts two chained OkHttp calls. The first trades the returned code
 * for an access token and open id, and the second fetches the user's profile. Each network
 * callback is posted back to the main thread through handler. The profile, signed with an MD5 of
 * open id, timestamp and md5Key, goes to the app server through RequestCenter.thirdPartLogin.
 * httpCallBackPreFilter screens that reply and doSuccess stores the user and session. Network
 * failures and rejected replies dismiss the progress dialog, show a toast and finish the activity.
 */
package com.calderio.doufushop.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.fragment.LiveFragment;
import com.calderio.doufushop.fragment.MineFragment;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.jsonUtil.MyJSON;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.model.WeiXinInfo;
import com.calderio.doufushop.model.WeiXinLoginInfo;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MD5;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.util.SystemUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 与微信交互的页面，不要修改类名和包名
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate with wxApiKey; onNewIntent relies on it already being set.
     */
    private IWXAPI wxApi;

    /**
     * Secret suffix added after openId and timestamp before the login signature is hashed in
     * getUserInfo.
     */
    private String md5Key = "YOUR_SIGN_KEY";

    /**
     * Used both to create wxApi and as the appid in the token request; wxSecret is used only in
     * that request URL.
     */
    private final String  wxApiKey="YOUR_WX_APP_ID";
    private final String  wxSecret="YOUR_WX_LOGIN_SECRET";

    //参数1：appid
    //参数2：appSercet
    //参数3：凭证回传值
    private String wxTokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     * Built by whichever request first finds it null, then reused by the other call.
     */
    private OkHttpClient okHttpClient;
    /**
     * 30 * 1000 is read as milliseconds in wxLogin, which gives 30-second read, write and connect
     * timeouts.
     */
    private static long READ_TIMEOUT = 30 * 1000;
    private static long WRITE_TIMEOUT = 30 * 1000;
    private static long CONNECT_TIMEOUT = 30 * 1000;

    /**
     * Bound to the main looper so that work started from OkHttp callbacks, which run off the UI
     * thread, can touch dialogs, toasts and the activity.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * handleIntent parses the SDK result carried by the launching intent and dispatches it to
     * onReq or onResp on this object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_entry);
        wxApi = WXAPIFactory.createWXAPI(this, wxApiKey, true);
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * setIntent keeps getIntent in step with the newest delivery before the SDK dispatches the new
     * intent again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * Login results are told apart by the SENDAUTH type. Cancel and deny end the activity with a
     * toast. A successful login keeps the activity open behind a progress dialog until the network
     * and server steps finish.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {        //返回登录信息
            // 微信用户登录
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "登录取消", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "登录失败", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    DialogManager.getInstance().showProgressDialog(this);
                    // The one-time code from the auth response is exchanged, together with appid,
                    // secret and grant_type=authorization_code, for an access token and open id.
                    String code = ((SendAuth.Resp) resp).code;
                    String url01 = wxTokenUrl+"?appid="+wxApiKey+"&secret="+wxSecret+"&code="+code+"&grant_type=authorization_code";
                    wxLogin(url01);
                    break;
            }
        } else {            //分享结果
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
                    finish();
                    break;
            }
        }
    }

    /**
     * First step of the login chain. It fetches the token JSON, then parses access_token and
     * openid on the main thread and hands them to getUserInfo. Transport errors and non-successful
     * HTTP statuses both go to loginFailed.
     */
    private void wxLogin(String wxUrl){
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        Request request = new Request.Builder()
                .url(wxUrl)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loginFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread, before the status check, because the
                // posted Runnable needs the text and an OkHttp body can be consumed only once.
                final String res = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WeiXinLoginInfo weiXinLoginInfo = MyJSON.parseObject(res, WeiXinLoginInfo.class);
                                String token = weiXinLoginInfo.getAccess_token();
                                String openId = weiXinLoginInfo.getOpenid();
                                getUserInfo(token,openId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    loginFailed();
                }
            }
        });
    }

    /**
     * Second step of the chain. It requests the profile for token and openId, then builds the
     * server login call on the main thread. It reuses the client from wxLogin when one exists.
     */
    private void getUserInfo(String token, String openId) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            okHttpClient.newBuilder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        }
        String url01 = "https://api.weixin.qq.com/sns/userinfo?access_token="+token+"&"+"openid="+openId;
        Request request = new Request.Builder().url(url01).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loginFailed();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String res = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                WeiXinInfo weiXinInfo = MyJSON.parseObject(res, WeiXinInfo.class);
                                String openId = weiXinInfo.getOpenid();
                                String nickName = weiXinInfo.getNickname();
                                int sex = weiXinInfo.getSex();      //1 男  2 女
                                // Server value for sex: 1 becomes "1", while 2, 0 or any other
                                // value keeps "0".
                                String sexSer = "0";
                                if (sex==1){
                                    sexSer = "1";
                                }else if (sex==2){
                                    sexSer ="0";
                                }
                                String headImgUrl = weiXinInfo.getHeadimgurl();
                                // One timestamp string is both hashed into sign and sent as its
                                // own parameter, so both must come from this single value.
                                String timestamp = String.valueOf(System.currentTimeMillis());
                                // For example, openId "o1" and timestamp "123" give the string
                                // "o1123" followed by md5Key, which is then hashed.
                                String mdString = openId + timestamp + md5Key;//MD5签名
                                String sign = MD5.GetMD5Code(mdString);
                                // Open id, nickname and avatar URL are saved to preferences before
                                // the server call, so they stay stored whatever that call returns.
                                MySharePreferece.getInstence(WXEntryActivity.this).saveString(MyConstant.WX_OPEN_ID,openId);
                                MySharePreferece.getInstence(WXEntryActivity.this).saveString(MyConstant.WX_NICK_NAME,nickName);
                                MySharePreferece.getInstence(WXEntryActivity.this).saveString(MyConstant.WX_HEAD_IMG_URL,headImgUrl);

                                // Passes this activity as the callback, so its
                                // httpCallBackPreFilter and doSuccess handle the server's reply.
                                RequestCenter.thirdPartLogin(MyConstant.WeiXin_Login,"1",openId,nickName,headImgUrl,sexSer,"",sign,timestamp,WXEntryActivity.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    loginFailed();
                }
            }
        });
    }

    /**
     * Posts to the main thread because it is called from OkHttp callback threads. It closes the
     * progress dialog opened in onResp, shows a toast and finishes.
     */
    private void loginFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().dissMissProgressDialog();
                Toast.makeText(WXEntryActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Copies the member fields and token from the server's common data map into the User
     * singleton. It then persists the token and login flags, marking WeChat as the third-party
     * source and clearing the QQ flag, and broadcasts a user-info refresh. Last, it logs into the
     * chat service.
     */
    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
        //fragment获取用户信息时的标识
        MineFragment.LoginFromMine=true;
        LiveFragment.LoginFromLive=true;
        User user = User.getInstence();
        user.setMemberMobile(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberMobile"));
        user.setMemberId(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberId"));
        user.setMemberParentId(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberParentId"));
        user.setMemberName(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberName"));
        user.setMemberAvatar(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberAvatar"));
        user.setMemberBalance(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberBalance"));
        user.setMemberLevel(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberLevel"));
        user.setMemberSn(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberSn"));
        // memberSource is filled from the loginSource key, not from a memberSource key.
        user.setMemberSource(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "loginSource"));
        user.setMemberType(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberType"));
        user.setToken(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "token"));

        // Saved only after the setters, so the stored token is the one just parsed.
        MySharePreferece.getInstence(WXEntryActivity.this).saveString(MyConstant.TOKEN, user.getToken());

        MySharePreferece.getInstence(this).saveBoolean(MyConstant.ISLOGIN, true);
        MySharePreferece.getInstence(this).saveBoolean(MyConstant.IS_WX_THIRD_LOGIN, true);
        MySharePreferece.getInstence(this).saveBoolean(MyConstant.IS_QQ_THIRD_LOGIN,false);
        BaseApplication.getContext().setLogin(true);
        //刷新个人中心页
        SystemUtils.getLocalBroadcastManager(this).sendBroadcast(new Intent("action_refrash_userinfo"));

        // The chat account name is SystemConfig.EM_USER_PRE followed by memberId, so setMemberId
        // above must run first.
        String emUserName = SystemConfig.EM_USER_PRE + user.getMemberId();
        // The chat login reports back through this callback, and finish below runs without waiting
        // for it.
        EMClient.getInstance().login(emUserName, "YOUR_EM_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {

                // Once chat login succeeds, loads the saved groups and conversations.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        finish();

        return true;
    }

    /**
     * Screens the raw server reply. A null or empty parse result, or any code other than "200",
     * dismisses the dialog and toasts (with the server's message in the second case), then
     * finishes and returns true. Only a "200" reply returns false.
     */
    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        PQYResponse responseData = MyJSON.parseObject(result, PQYResponse.class);
        if (StringUtil.isNullOrEmpty(responseData)) {
            DialogManager.getInstance().dissMissProgressDialog();
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
            finish();
            return true;
        }
        if (!"200".equals(responseData.getCode())) {
            DialogManager.getInstance().dissMissProgressDialog();
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), responseData.getMessage());

            finish();
            return true;
        }
        return false;
    }
}
