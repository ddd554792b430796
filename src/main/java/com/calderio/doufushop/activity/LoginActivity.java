/*
 * Signs a member in by phone and password, by WeChat or by QQ, then stores the session and leaves
 * the screen. Password login and the QQ flow both end in a RequestCenter call with this activity
 * as the callback. That makes doSuccess the place that fills the User singleton, saves the token
 * and login state, broadcasts a profile refresh and signs in to the Hyphenate chat client. QQ
 * login has two steps: the Tencent SDK result reaches loginListener through onActivityResult, then
 * the profile is fetched and sent to the server. onResume closes the screen whenever the
 * application already reports a logged-in state.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.calderio.doufushop.R;
import com.calderio.doufushop.fragment.LiveFragment;
import com.calderio.doufushop.fragment.MineFragment;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.util.MD5;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;
import com.calderio.doufushop.util.SharedUtils;
import com.calderio.doufushop.util.SystemUtils;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity  implements View.OnClickListener {
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.login_weiXin)
    ImageView loginWeiXin;
    @BindView(R.id.login_qq)
    ImageView loginQQ;
    @BindView(R.id.show_passowrd)
    ImageView showPassword;
    @BindView(R.id.login_register)
    TextView register;
    @BindView(R.id.login_phone_clean_button)
    ImageView mIvPhoneClean;
    @BindView(R.id.login_pwd_clean_button)
    ImageView mIvPwdClean;
    /**
     * Flips on every tap of show_passowrd; while false the next tap masks the password, while true
     * it reveals it.
     */
    private boolean isShow = false;
    /**
     * Reused for the forget-password and register launches and passed to setResult on back; it is
     * null until one of those launches happens.
     */
    private Intent intent;
    private final String QQKEY = "YOUR_QQ_APP_ID";
    private Tencent mTencent;
    /**
     * qqCallBack rebuilds both listeners on every QQ tap; loginListener gets the SDK login result
     * and userInfoListener gets the profile that is then sent to the server.
     */
    private IUiListener loginListener;
    private UserInfo userInfo;
    private IUiListener userInfoListener;
    /**
     * Comes from the QQ login result or the cached session, and serves both as the server identity
     * and as part of the request signature.
     */
    private String openid;
    /**
     * requestPassword and user_phone are set only by a password-login tap, yet doSuccess saves
     * them to preferences whichever login path succeeded.
     */
    private String requestPassword;
    private String md5Key = "YOUR_MD5_KEY";
    private String user_phone;
    /**
     * Copied from the FromMine and FromLive intent extras; onResume uses them to choose which jump
     * tag to send to MainActivity.
     */
    private boolean fromMine , fromLive;
    /**
     * Values put in the PAGE_JUMP_TAG extra when going back to MainActivity; doSuccess also
     * compares flag_login with this activity's own incoming extra.
     */
    private String flag_login = "GO_TO_LOGIN";
    private String flag_live = "GO_TO_LIVE_ROOM";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        fromMine = getIntent().getBooleanExtra("FromMine", false);
        fromLive = getIntent().getBooleanExtra("FromLive", false);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate, so an already logged-in
        // session closes this screen at once; MainActivity is started only when the matching
        // static fragment flag is still set.
        if (BaseApplication.getContext().isLogin()) {
            if (fromMine) {
                if (MineFragment.LoginFromMine) {
                    // Both static flags are cleared before the jump so that a later resume does
                    // not jump again.
                    MineFragment.LoginFromMine = false;
                    LiveFragment.LoginFromLive = false;

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("PAGE_JUMP_TAG", flag_login);
                    startActivity(intent);
                }
            } else if (fromLive) {
                if (LiveFragment.LoginFromLive) {
                    MineFragment.LoginFromMine = false;
                    LiveFragment.LoginFromLive = false;

                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("PAGE_JUMP_TAG", flag_live);
                    startActivity(intent);
                }
            }
            // Finishes whenever logged in, even when neither origin matched and no MainActivity
            // was started.
            finish();
        }
    }

    private void init() {
        loginBack.setOnClickListener(this);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
        loginWeiXin.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        mIvPhoneClean.setOnClickListener(this);
        mIvPwdClean.setOnClickListener(this);

        editChange();
    }

    // 监听账号密码是否输入有正在输入状态并显示X
    private void editChange() {
        //监听账号文本输入框
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s and the field text hold the same content, so the clear button shows exactly
                // when the trimmed text is non-empty.
                if (!"".equals(s.toString().trim()) && !"".equals(username.getText().toString().trim())){
                    mIvPhoneClean.setVisibility(View.VISIBLE);
                }else{
                    mIvPhoneClean.setVisibility(View.INVISIBLE);
                }
            }
        });
        //监听账号输入框焦点改变
        username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button is hidden whenever the field loses focus, and on focus it shows
                // only if the field already holds non-blank text.
                if (hasFocus && !"".equals(username.getText().toString().trim())){
                    mIvPhoneClean.setVisibility(View.VISIBLE);
                }else{
                    mIvPhoneClean.setVisibility(View.INVISIBLE);
                }
            }
        });
        //监听密码文本输入框
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the phone field: the button is visible only for non-blank text.
                if (!"".equals(s.toString().trim()) && !"".equals(password.getText().toString().trim())){
                    mIvPwdClean.setVisibility(View.VISIBLE);
                }else{
                    mIvPwdClean.setVisibility(View.INVISIBLE);
                }
            }
        });
        //监听密码输入框焦点改变
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !"".equals(password.getText().toString().trim())){
                    mIvPwdClean.setVisibility(View.VISIBLE);
                }else{
                    mIvPwdClean.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Must run before mTencent.login or getUserInfo, since those calls are given the listener
     * fields built here.
     */
    private void qqCallBack() {
        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                try {
                    int ret = jsonObject.getInt("ret");
                    // Only a ret of 0 copies the openid and token into mTencent, which
                    // onActivityResult then checks through isSessionValid.
                    if (ret == 0) {
                        openid = jsonObject.getString("openid");
                        String access_token = jsonObject.getString("access_token");
                        String expires_in = jsonObject.getString("expires_in");
                        mTencent.setOpenId(openid);
                        mTencent.setAccessToken(access_token, expires_in);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(UiError uiError) {
                // Error and cancel end the flow, so the dialog opened by QQLogin is dismissed and
                // a toast tells the user.
                DialogManager.getInstance().dissMissProgressDialog();
                Toast.makeText(LoginActivity.this, "登录错误", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {
                DialogManager.getInstance().dissMissProgressDialog();
                Toast.makeText(LoginActivity.this, "登录取消", Toast.LENGTH_LONG).show();
            }
        };

        userInfoListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                JSONObject jsonObject = (JSONObject) o;
                try {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        String nickname = jsonObject.getString("nickname");
                        String gender = jsonObject.getString("gender");
                        String imgUrl = jsonObject.getString("figureurl_qq_1");
                        // The two recognised gender strings map to "1" and "0"; any other value
                        // leaves sex empty.
                        String sex = "";
                        if (gender.equals("男")) {
                            sex = "1";
                        } else if (gender.equals("女")) {
                            sex = "0";
                        }
                        // The sign is the MD5 of openid, millisecond timestamp and md5Key joined
                        // in that order; for openid "abc" and timestamp "123" the hashed string is
                        // "abc123" followed by the key. The same timestamp is sent with the sign.
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        String s = openid + timestamp + md5Key;
                        String sign = MD5.GetMD5Code(s);

                        // The QQ identity and profile are saved to preferences before the server
                        // call, so they stay stored even if that call fails.
                        MySharePreferece.getInstence(LoginActivity.this).saveString(MyConstant.QQ_OPEN_ID, openid);
                        MySharePreferece.getInstence(LoginActivity.this).saveString(MyConstant.QQ_NICK_NAME, nickname);
                        MySharePreferece.getInstence(LoginActivity.this).saveString(MyConstant.QQ_HEAD_IMG_URL, imgUrl);

                        // Passes this activity as the callback, so the server answer reaches the
                        // same callbacks as password login.
                        RequestCenter.thirdPartLogin(MyConstant.QQ_Login,//qq
                                "1",
                                openid,
                                nickname,
                                imgUrl,
                                sex,
                                "",
                                sign,
                                timestamp, LoginActivity.this);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(UiError uiError) {
                // Only dismisses the dialog; no message is shown when the profile fetch fails or
                // is cancelled.
                DialogManager.getInstance().dissMissProgressDialog();
            }

            @Override
            public void onCancel() {
                DialogManager.getInstance().dissMissProgressDialog();
            }
        };
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        // The method argument is never checked, so every successful response handled here is
        // treated as a completed login.
        DialogManager.getInstance().dissMissProgressDialog();
        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();

        User user = User.getInstence();
        // 没有手机号时视为第三方登录
        if ("".equals(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberMobile"))) {
            MySharePreferece.getInstence(LoginActivity.this).saveBoolean(MyConstant.IS_WX_THIRD_LOGIN, false);
            MySharePreferece.getInstence(LoginActivity.this).saveBoolean(MyConstant.IS_QQ_THIRD_LOGIN, true);
        }
        user.setMemberMobile(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberMobile"));
        user.setMemberId(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberId"));

        user.setMemberParentId(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberParentId"));
        user.setMemberName(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberName"));
        user.setMemberAvatar(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberAvatar"));
        user.setMemberBalance(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberBalance"));
        user.setMemberLevel(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberLevel"));
        user.setMemberSn(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberSn"));
        user.setMemberSource(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "loginSource"));
        user.setMemberType(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberType"));


        // The token is kept on the User singleton and also saved; IntegralActivity, for example,
        // reads it back from User for its requests.
        user.setToken(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "token"));
        MySharePreferece.getInstence(LoginActivity.this).saveString(MyConstant.TOKEN, user.getToken());
        // These are saved as they stand, which is null after a third-party login with no earlier
        // password attempt.
        MySharePreferece.getInstence(LoginActivity.this).saveString(MyConstant.USER_NAME, user_phone);
        MySharePreferece.getInstence(LoginActivity.this).saveString(MyConstant.LOGIN_PSD, requestPassword);
        MySharePreferece.getInstence(LoginActivity.this).saveBoolean(MyConstant.ISLOGIN, true);

        // This application-wide flag is what onResume checks to finish the screen.
        BaseApplication.getContext().setLogin(true);

        // 广播通知刷新资料
        SystemUtils.getLocalBroadcastManager(LoginActivity.this).sendBroadcast(new Intent("action_refrash_userinfo"));

        //登录成功后，登录环信
        String emUserName = SystemConfig.EM_USER_PRE + user.getMemberId();
        // The chat user name is the SystemConfig prefix plus the member id; on success, groups and
        // conversations are loaded, and errors are ignored.
        EMClient.getInstance().login(emUserName
                , "YOUR_EM_PASSWORD"
                , new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, String s) {
            }
        });


        // 带有登录跳转标记时，跳转到MainActivity
        Intent tagIntent = this.getIntent();
        // Only the login jump tag starts MainActivity here; any other tag or a missing extra just
        // leads to finish.
        if (tagIntent != null) {
            String tag = tagIntent.getStringExtra("PAGE_JUMP_TAG");
            if (flag_login.equals(tag)) {
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("PAGE_JUMP_TAG",flag_login);
                startActivity(intent);
            }
        }
        // Finishes whatever the tag, returning to the screen that started the login.
        finish();

        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        // Only dismisses the dialog so it does not stay up after a network failure; the user sees
        // no message.
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        // Also only dismisses the progress dialog; the raw result is not used here.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
            case R.id.topbar_leftimage:
                // When intent is still null, the result is sent with no data.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.login:
                // 账号密码登录
                user_phone = username.getText().toString();
                String user_password = password.getText().toString();
                // The password is MD5-hashed twice before sending, and doSuccess later saves the
                // same double hash to preferences.
                requestPassword = MD5.GetMD5Code(MD5.GetMD5Code(user_password));
                // The dialog stays up until doSuccess, doOkHttpFailure or httpCallBackPreFilter
                // dismisses it.
                DialogManager.getInstance().showProgressDialog(this);
                RequestCenter.requestMobLogin(MyConstant.User_TAG, user_phone, requestPassword, this);
                break;
            case R.id.forget_password:
                // 忘记密码
                intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_register:
                // 注册
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.login_weiXin:
                // 微信第三方登录
                DialogManager.getInstance().showProgressDialog(this);
                // No WeChat callback is set here; in this activity, only onResume seeing the
                // logged-in flag closes the screen afterwards.
                SharedUtils.getInstance(this).WXlogin();
                break;
            case R.id.login_qq:
                // QQ第三方登录
                QQLogin();
                break;
            case R.id.show_passowrd:
                // 切换密码显示
                if (isShow) {
                    showPassword.setBackgroundResource(R.mipmap.surepassword);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShow = false;
                } else {
                    showPassword.setBackgroundResource(R.mipmap.password_ishow);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShow = true;
                }
                break;
            //清除输入框文本
            case R.id.login_phone_clean_button:
                // Clearing the text fires afterTextChanged, which hides the matching clear button.
                username.setText("");
                break;
            case R.id.login_pwd_clean_button:
                password.setText("");
                break;
        }
    }

    /**
     * Each tap makes a new Tencent instance and new listeners; with a still-valid session the SDK
     * login is skipped and the profile is fetched at once.
     */
    private void QQLogin() {
        DialogManager.getInstance().showProgressDialog(this);
        mTencent = Tencent.createInstance(QQKEY, this);
        qqCallBack();
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
        } else {
            openid = mTencent.getOpenId();
            userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(userInfoListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//QQ登录回调
        // A result that arrives before any QQ tap is ignored, because mTencent is still null.
        if (mTencent == null) {
            return;
        }
        // Both calls hand the SDK result to loginListener, whose onComplete stores the openid and
        // token on mTencent.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        Tencent.handleResultData(data, loginListener);

        // Fetches the profile only when the session is valid; userInfoListener then signs the QQ
        // login and sends it to the server.
        if (mTencent.isSessionValid()) {
            userInfo = new UserInfo(this, mTencent.getQQToken());
            userInfo.getUserInfo(userInfoListener);
        }

    }
}
