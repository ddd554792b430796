/*
 * Hosts the shop's five bottom tabs as fragments in one container and switches between them with
 * hide/show transactions driven by the radio group. onCreate runs a fixed order: bind views,
 * restore a saved login, build the fragment list, save the share logo and request the version. It
 * then picks the first tab from the launch URI and from the PAGE_JUMP_TAG extra, and onNewIntent
 * applies that extra again. Network results come back through the two doSuccess callbacks: a login
 * fills the User singleton and signs into the chat service, and a newer server version opens a
 * dialog whose buttons lead to onClick.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.calderio.doufushop.R;
import com.calderio.doufushop.fragment.ClassifyFragment;
import com.calderio.doufushop.fragment.LiveFragment;
import com.calderio.doufushop.fragment.MainFragment;
import com.calderio.doufushop.fragment.MineFragment;
import com.calderio.doufushop.fragment.ShopCartFragment;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.FixedSpeedScroller;
import com.calderio.doufushop.service.DownLoadService;
import com.calderio.doufushop.util.BitmapTools;
import com.calderio.doufushop.util.DeviceInfo;
import com.calderio.doufushop.util.FileUtils;
import com.calderio.doufushop.util.MD5;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;
import com.calderio.doufushop.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, HttpHomeCallBack, View.OnClickListener {

    /**
     * Container that setTabSelection adds every tab fragment to, by its id main_content.
     */
    @BindView(R.id.main_content)
    FrameLayout pagercontent;
    @BindView(R.id.rg_home_menus)
    RadioGroup rg_home_menus;
    /**
     * Order matches the fragments list, so index i names the same tab in both; onResume and
     * processExtraData depend on this.
     */
    @BindViews({R.id.radio_main, R.id.radio_classify, R.id.radio_live, R.id.radio_shoppingcar, R.id.radio_selfcenter})
    List<RadioButton> radio_button;

    private MainFragment mainFragment;
    private ClassifyFragment classMenuFragment;
    private LiveFragment liveFragment;
    private ShopCartFragment shopCartFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    // 登录标志
    private static final String FLAG_LOGIN = "GO_TO_LOGIN";
    //退出登录标志
    private static final String FLAG_LOGIN_OUT = "GO_TO_LOGIN_OUT";
    // 直播间
    private static final String FLAG_LIVE = "GO_TO_LIVE_ROOM";
    //购物车
    private static final String FLAG_SHOP = "GO_TO_SHOPCAR";
    /**
     * Appended after the open id and timestamp before hashing, to build the signature that init
     * sends with a third-party login.
     */
    private String md5Key = "YOUR_MD5_KEY";

    private static final int MAIN = 0;
    private static final int PAGE1 = 1;
    private static final int PAGE2 = 2;
    private static final int PAGE3 = 3;
    private boolean isWxThirdLogin = false;
    private boolean isQQThirdLogin = false;
    /**
     * Filled in tab order by initFragment; hideFragments hides every entry and onResume maps
     * entries back to buttons by index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Time of the last back press in milliseconds; it starts at 0, so the first press is always
     * more than 2000 ms later and only shows the toast.
     */
    private long time;
    private String phone;
    /**
     * Set when the version check finds a newer build, and read later when the confirm button
     * starts the download.
     */
    private String updateUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // init only sets the listener and starts the auto-login; no tab is selected until
        // isWebLiveLoad, which also creates fragmentManager for every later setTabSelection call.
        init();
        initFragment();
        setViewPagerScrollSpeed();
        SaveShareBitmap();
        //请求网络获取版本号信息
        RequestCenter.requestVersion(MainActivity.this);
        isWebLiveLoad();
        // Runs after isWebLiveLoad, because its tab switches need fragmentManager to be set.
        processExtraData();
    }

    /**
     * Creates all five fragments up front, so the null checks in setTabSelection normally find
     * them already built.
     */
    private void initFragment() {
        mainFragment = new MainFragment();
        classMenuFragment = new ClassifyFragment();
        liveFragment = new LiveFragment();
        shopCartFragment = new ShopCartFragment();
        mineFragment = new MineFragment();
        fragments.add(mainFragment);
        fragments.add(classMenuFragment);
        fragments.add(liveFragment);
        fragments.add(shopCartFragment);
        fragments.add(mineFragment);
    }

    /**
     * 从网页唤起时进入直播页，否则进入首页
     */
    private void isWebLiveLoad() {
        // Must be assigned before setTabSelection is first called, which makes this method the
        // required first step for tab switching.
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        Uri data = intent.getData();
        // A launch with no URI opens the home tab; a URI whose host is not webLive selects no tab
        // here.
        if (data != null) {
            String host = data.getHost();//获取域名部分
            LogGloble.e("host===", host);
            if ("webLive".equals(host)) {
                setTabSelection(PAGE2);
                // Checking the button also fires onCheckedChanged, which keeps the radio group in
                // step with the shown fragment.
                radio_button.get(2).setChecked(true);
                this.getTopbar().setTopBarVisibility(View.GONE);
                this.getTopbar().setRightTextVisibility(View.GONE);
            }
        } else {
            setTabSelection(MAIN);
            radio_button.get(0).setChecked(true);
        }
    }

    /**
     * 将分享用的logo图片保存到存储中
     */
    private void SaveShareBitmap() {
        //保存分享的时候图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        // The logo is written as logo.png under the directory FileUtils returns; a failed write is
        // only printed, so startup goes on.
        String sdcardpath = FileUtils.getRootDir() + "logo.png";
        try {
            BitmapTools.saveBitmap(sdcardpath, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores a saved session. WeChat is tried before QQ, and QQ before the stored phone and
     * password; every route reports back to doSuccess through this activity.
     */
    private void init() {
        rg_home_menus.setOnCheckedChangeListener(this);
        this.getTopbar().setTopBarVisibility(View.GONE);
        boolean isAutoLogin = MySharePreferece.getInstence(this).getBoolean(MyConstant.ISLOGIN);
        if (isAutoLogin) {
            LogGloble.d("info", "MainView 自动登录");
            isWxThirdLogin = MySharePreferece.getInstence(this).getBoolean(MyConstant.IS_WX_THIRD_LOGIN);
            isQQThirdLogin = MySharePreferece.getInstence(this).getBoolean(MyConstant.IS_QQ_THIRD_LOGIN);
            if (isWxThirdLogin) {
                String mOpenId = MySharePreferece.getInstence(MainActivity.this).getString(MyConstant.WX_OPEN_ID);
                String mNickName = MySharePreferece.getInstence(MainActivity.this).getString(MyConstant.WX_NICK_NAME);
                String mIconUrl = MySharePreferece.getInstence(MainActivity.this).getString(MyConstant.WX_HEAD_IMG_URL);
                // The same timestamp is sent both alone and inside the hash, e.g. open id "abc",
                // time "1700" and the key give MD5("abc1700" + key).
                String currentTimeMillis = String.valueOf(System.currentTimeMillis());
                String orgString = mOpenId + currentTimeMillis + md5Key;
                String combineString = MD5.GetMD5Code(orgString);
                RequestCenter.thirdPartLogin(MyConstant.WeiXin_Login, "1", mOpenId, mNickName, mIconUrl, "", "", combineString, currentTimeMillis, this);
            } else if (isQQThirdLogin) {
                String mOpenId = MySharePreferece.getInstence(MainActivity.this).getString(MyConstant.QQ_OPEN_ID);
                String mNickName = MySharePreferece.getInstence(MainActivity.this).getString(MyConstant.QQ_NICK_NAME);
                String mIconUrl = MySharePreferece.getInstence(MainActivity.this).getString(MyConstant.QQ_HEAD_IMG_URL);
                String currentTimeMillis = String.valueOf(System.currentTimeMillis());
                String orgString = mOpenId + currentTimeMillis + md5Key;
                String combineString = MD5.GetMD5Code(orgString);
                RequestCenter.thirdPartLogin(MyConstant.QQ_Login, "1", mOpenId, mNickName, mIconUrl, "", "", combineString, currentTimeMillis, this);
            } else {
                phone= MySharePreferece.getInstence(this).getString(MyConstant.USER_NAME);
                String password= MySharePreferece.getInstence(this).getString(MyConstant.LOGIN_PSD);
                // A password login clears both third-party flags, so the next auto-login will not
                // take a third-party route.
                MySharePreferece.getInstence(this).saveBoolean(MyConstant.IS_WX_THIRD_LOGIN,false);
                MySharePreferece.getInstence(this).saveBoolean(MyConstant.IS_QQ_THIRD_LOGIN,false);
                RequestCenter.requestMobLogin(MyConstant.User_TAG,phone,password,this);}
        }
    }

    /**
     * 通过反射替换滚动器以控制切换速度
     */
    private void setViewPagerScrollSpeed() {
        // Reads ViewPager's private mScroller field by reflection and tries to set a
        // FixedSpeedScroller on pagercontent; any reflection error is caught and printed, so
        // onCreate carries on.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller
                    = new FixedSpeedScroller(pagercontent.getContext());
            mField.set(pagercontent, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //扫码请求码
            case 61680:
                switch (resultCode) {
                    case RESULT_OK:

                        DialogManager.getInstance().dissMissProgressDialog();
                        String url = data.getStringExtra("SCAN_RESULT");
                        // Any result containing "memberSn" is taken as a member code; everything
                        // else opens as a web page.
                        if (url.contains("memberSn")) {//会员二维码
                            //分割链接
                            String memberSn = url.split("=")[1];
                            Intent intent = new Intent(MainActivity.this, MemberBindActivity.class);
                            intent.putExtra("memberSn", memberSn);
                            // Passes the token of the current User singleton, which is set by a
                            // login handled in doSuccess.
                            intent.putExtra("token", User.getInstence().getToken());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "empty");
                            startActivity(intent);
                        }
                        break;
                    case RESULT_CANCELED:

                        DialogManager.getInstance().dissMissProgressDialog();
                        // A cancelled scan may return no data intent, so it is checked before
                        // logging.
                        if (data != null) {
                            LogGloble.e("scan", "------scan cancel:" + data.getStringExtra("SCAN_RESULT"));
                        }

                        break;
                    default:
                        break;
                }
                break;
        }
    }


    /**
     * Fires on user taps and also whenever code calls setChecked on an unchecked button, so all
     * tab switches triggered by buttons pass through here.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_main:
                LogGloble.e("onCheckedChanged===", "首页Fragment切换");
                setTabSelection(MAIN);
                this.getTopbar().setTopBarVisibility(View.GONE);
                break;
            case R.id.radio_classify:
                LogGloble.e("onCheckedChanged===", "类聚Fragment切换");
                setTabSelection(PAGE1);
                this.getTopbar().setTopBarVisibility(View.GONE);
                this.getTopbar().setRightTextVisibility(View.GONE);
                this.getTopbar().setRightImageVisibility(View.GONE);
                break;
            case R.id.radio_live:
                LogGloble.e("onCheckedChanged===", "探索Fragment切换");
                setTabSelection(PAGE2);
                this.getTopbar().setTopBarVisibility(View.GONE);
                this.getTopbar().setRightTextVisibility(View.GONE);
                break;
            case R.id.radio_shoppingcar:
                LogGloble.e("onCheckedChanged===", "购物车Fragment切换");
                setTabSelection(PAGE3);
                this.getTopbar().setTitle("购物车");
                this.getTopbar().setTopBarVisibility(View.VISIBLE);
                this.getTopbar().setRightImageVisibility(View.GONE);
                break;
            case R.id.radio_selfcenter:
                LogGloble.e("onCheckedChanged===", "个人中心Fragment切换");
                // Without a login the personal tab is not shown; the login screen opens with
                // FLAG_LOGIN, which processExtraData maps to tab 4.
                if (!BaseApplication.getContext().isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("PAGE_JUMP_TAG", FLAG_LOGIN);
                    intent.putExtra("FromMine", true);
                    startActivity(intent);
                } else {
                    setTabSelection(4);
                    this.getTopbar().setTopBarVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Hides every listed fragment, then adds the chosen one to main_content if it is not added yet
     * and shows it. Positions 0 to 4 match the radio buttons; any other value leaves all of them
     * hidden.
     */
    private void setTabSelection(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case MAIN:
                if (mainFragment == null) {
                    mainFragment = new MainFragment();
                    // A fragment rebuilt here is added to the list so later hide passes include
                    // it.
                    fragments.add(mainFragment);
                }
                if (!mainFragment.isAdded()) {
                    transaction.add(R.id.main_content, mainFragment);
                }
                transaction.show(mainFragment);
                break;
            case PAGE1:
                if (classMenuFragment == null) {
                    classMenuFragment = new ClassifyFragment();
                    fragments.add(classMenuFragment);
                }
                if (!classMenuFragment.isAdded()) {
                    transaction.add(R.id.main_content, classMenuFragment);
                }
                transaction.show(classMenuFragment);
                break;
            case PAGE2:
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    fragments.add(liveFragment);
                }
                if (!liveFragment.isAdded()) {
                    transaction.add(R.id.main_content, liveFragment);
                }
                transaction.show(liveFragment);
                break;
            case PAGE3:
                if (shopCartFragment == null) {
                    shopCartFragment = new ShopCartFragment();
                    fragments.add(shopCartFragment);
                }
                if (!shopCartFragment.isAdded()) {
                    transaction.add(R.id.main_content, shopCartFragment);
                }
                transaction.show(shopCartFragment);
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragments.add(mineFragment);
                }
                if (!mineFragment.isAdded()) {
                    transaction.add(R.id.main_content, mineFragment);
                }
                transaction.show(mineFragment);
                break;
            default:
                break;
        }
        // commit schedules the transaction to run later, not at once.
        transaction.commit();
    }

    /**
     * Hides every fragment in the list, so only the one setTabSelection shows afterwards stays
     * visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        for (int i = 0; i < fragments.size(); i++) {
            transaction.hide(fragments.get(i));
        }
    }


    /**
     * Asks for two back presses no more than 2000 ms apart to exit; e.g. presses at 10000 and
     * 11500 exit, but 10000 and 12500 only show the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (System.currentTimeMillis() - time > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        } else {
            //退出登录
            EMClient.getInstance().logout(false, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogGloble.e("main", "---环信退出登录成功");
                    // The callback may run off the main thread, so the exit is posted to the UI
                    // thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MobclickAgent.onKillProcess(MainActivity.this);
                            BaseApplication.exit();
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    LogGloble.e("main", "---环信退出登录失败");
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MobclickAgent.onKillProcess(MainActivity.this);
                            BaseApplication.exit();
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });

        }
        // For back, super is not called, so the default back handling never runs from this method.
        return false;
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        boolean result = true;
        if ("ucenter/login".equals(method)) {
            User user = User.getInstence();
            // Each field is read from the response's common map by key and stored on the shared
            // User singleton, which other screens read.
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
            user.setToken(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "token"));
            // The app is marked logged in before the chat login is sent, so the personal tab opens
            // even when the chat sign-in fails.
            BaseApplication.getContext().setLogin(true);
            //登录环信
            final String emUserName = SystemConfig.EM_USER_PRE + user.getMemberId();
            EMClient.getInstance().login(emUserName, "YOUR_EM_PASSWORD", new EMCallBack() {
                @Override
                public void onSuccess() {
                    //加载所有会话到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                    LogGloble.e("main", emUserName + "环信登录聊天服务器成功！");

                }

                @Override
                public void onProgress(int i, String s) {

                }

                @Override
                public void onError(int i, String s) {
                    LogGloble.e("main", emUserName + "登录聊天服务器失败！code=" + i + " message=" + s);
                }
            });
        } else {
            result = super.doSuccess(response, method);
        }
        return result;
    }

    /**
     * Checks the version reply; it always returns true, and other methods are ignored here.
     */
    @Override
    public boolean doSuccess(PQYHomeResponse response, String method) {
        if ("rest/appUpdate/appUpdateForAndroid".equals(method)) {

            LogGloble.e("response==", response.getCode() + "--" + response.getMessage());
            Map<String, String> mapDate = response.getResult();
            LogGloble.e("mapDate", mapDate + "");
            String serverVersionCode = MapUtil.getStringInMap(mapDate, "versionCode");
            //获取本地版本号
            int VersionCode = DeviceInfo.getVersion(this);
            LogGloble.e("VersionCode", " serverVersionCode=" + serverVersionCode + " VersionCode=" + VersionCode);
            // Compares as integers, e.g. local 5 and server "7" opens the dialog, while a null or
            // empty server value skips it; a value that is not a number would make parseInt throw.
            if (!StringUtil.isNull(serverVersionCode) && VersionCode < Integer.parseInt(serverVersionCode)) {
                updateUrl = MapUtil.getStringInMap(mapDate, "url");
                String updateExplain = MapUtil.getStringInMap(mapDate, "updateExplain");
                // Passes this activity as the click listener, so the dialog's buttons arrive at
                // onClick.
                DialogManager.getInstance().showMessageDialogWithSingleButton(this, "版本更新", updateExplain, this);
            }
        }
        return true;
    }

    /**
     * Handles the update dialog's two buttons; confirm hands the saved download address to the
     * download service.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancle_on_dialog:
                //取消更新
                DialogManager.getInstance().getmCustomDialog().dismiss();
                break;
            case R.id.btn_confirm_on_dialog:
                Intent intent = new Intent(this, DownLoadService.class);
                intent.putExtra("url", updateUrl);
                startService(intent);
                break;
        }
    }


    /**
     * After returning, checks the button of each fragment that is not hidden; if a button changes
     * state this also fires onCheckedChanged, so the tab is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogGloble.e("onResume()", "Main-----");
        //在返回的时候选中相应的tablebar
        for (int i = 0; i < fragments.size(); i++) {
            boolean hidden = fragments.get(i).isHidden();
            if (hidden == false) {
                radio_button.get(i).setChecked(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so processExtraData reads the new extras, not the ones from
        // the first launch.
        setIntent(intent);
        processExtraData();
    }

    /**
     * 根据页面跳转标志切换页面
     */
    private void processExtraData() {
        Intent intent = getIntent();
        if (intent != null) {
            String tag = intent.getStringExtra("PAGE_JUMP_TAG");
            LogGloble.d("processExtraData()", " PAGE_JUMP_TAG== " + tag);
            if (!StringUtil.isNull(tag)) {
                switch (tag) {
                    case FLAG_LOGIN:
                        LogGloble.d("processExtraData()", "进入个人中心");
                        // Shows the personal tab directly without checking its button, so the
                        // login check in onCheckedChanged is skipped here.
                        setTabSelection(4);
                        this.getTopbar().setTopBarVisibility(View.GONE);
                        break;
                    case FLAG_LOGIN_OUT:
                        // Checking a button runs onCheckedChanged, which switches the fragment and
                        // sets the top bar.
                        radio_button.get(0).setChecked(true);
                        break;
                    case FLAG_LIVE:
                        radio_button.get(2).setChecked(true);
                        break;
                    case FLAG_SHOP:
                        LogGloble.d("processExtraData()", "进入购物车");
                        // Falls through to default, which only breaks.
                        radio_button.get(3).setChecked(true);
                    default:
                        break;
                }
            }
        }
    }
}
