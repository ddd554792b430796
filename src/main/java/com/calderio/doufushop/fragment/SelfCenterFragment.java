/*
 * Shows the personal center screen: it reads the login state from the application and the User
 * singleton, switches the layout between a logged-out look (login button, plain icons, rows not
 * clickable) and a logged-in look, and when logged in asks the server for the member profile. The
 * profile arrives in doSuccess, which copies its fields into the User singleton, fills the header
 * texts and builds the share data map. Every click on the page and in the share popup goes to the
 * one onClick switch on view id, which starts another activity or runs a share action and then
 * dismisses the popup. A local broadcast with action "action_refrash_userinfo" runs the same
 * refresh as onStart; the receiver is registered in onCreateView and unregistered in
 * onDestroyView.
 */
package com.calderio.doufushop.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AboutUsActivity;
import com.calderio.doufushop.activity.AddressActivity;
import com.calderio.doufushop.activity.AttentionActivity;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.GeneralizeManageActivity;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.RelateGeneralizerActivity;
import com.calderio.doufushop.activity.SettingActivity;
import com.calderio.doufushop.activity.UserInfoActivity;
import com.calderio.doufushop.activity.UserShareActivity;
import com.calderio.doufushop.activity.VoucherActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.live.activity.LiveMainActivity;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SharedUtils;
import com.calderio.doufushop.util.SystemUtils;
import com.calderio.doufushop.weibo.WBShareActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own HttpCallBack, so the profile request started in initData reports back through
 * doSuccess or doOkHttpFailure in this class.
 */
public class SelfCenterFragment extends Fragment implements HttpCallBack, View.OnClickListener {
    @BindView(R.id.user_QRcode)
    ImageView userQRcode;
    /**
     * Holds the inflated popup layout, not the fragment's root view; onCreateView uses a local
     * variable of the same name for that.
     */
    private View view;
    /**
     * One Intent field reused by most onClick cases; each case replaces it before starting its
     * activity.
     */
    private Intent intent;
    @BindView(R.id.user_setting)
    ImageView userSetting;
    @BindView(R.id.user_header)
    ImageView user_header;
    /**
     * Cached login flag, read again from the application in onStart and on each refresh broadcast,
     * so it may lag between those points.
     */
    private boolean islogin;
    /**
     * Points at the User singleton, and doSuccess writes the profile into that same object, so
     * other screens reading User.getInstence() see the update.
     */
    private User user;
    @BindView(R.id.user_number)
    TextView userNumber;
    @BindView(R.id.user_ID)
    TextView userID;
    @BindView(R.id.regist_time)
    TextView registTime;
    @BindView(R.id.spreader)
    TextView spreader;
    /**
     * 分享弹出窗口
     */
    private PopupWindow sharepopuWindow;
    private LinearLayout sharesina;
    private LinearLayout shareQQ;
    private LinearLayout shareQzone;
    private LinearLayout popwindowshareback;
    private LinearLayout sharecopy;
    private LinearLayout sharewebchetfriend;
    private LinearLayout sharewechetcircle;
    private ImageView sharepopwindowcacle;
    /**
     * Empty until the first profile response runs setShareData; the QQ and Qzone share cases pass
     * it as is, so sharing before the profile loads sends an empty map.
     */
    private Map<String, String> shareData = new HashMap<>();
    @BindView(R.id.self_union_text)
    TextView selfUnionText;
    @BindView(R.id.text_login)
    TextView login;
    @BindView(R.id.center_top)
    RelativeLayout centerTop;
    @BindView(R.id.linear_header)
    LinearLayout linearHeader;
    @BindView(R.id.self_middle)
    LinearLayout selfMiddle;
    @BindView(R.id.myattention)
    LinearLayout myattention;
    @BindView(R.id.share_shop)
    LinearLayout shareShop;
    @BindView(R.id.self_order)
    LinearLayout selfOrder;
    @BindView(R.id.self_address)
    LinearLayout selfAddress;
    @BindView(R.id.self_expand)
    LinearLayout selfExpand;
    @BindView(R.id.self_voucher)
    LinearLayout selfVoucher;
    @BindView(R.id.self_about)
    LinearLayout selfAbout;
    @BindView(R.id.ll_live)
    LinearLayout ll_live;
    @BindView(R.id.self_order_pic)
    ImageView selfOrderPic;
    @BindView(R.id.self_address_pic)
    ImageView selfAddressPic;
    @BindView(R.id.self_expand_pic)
    ImageView selfExpandPic;
    @BindView(R.id.self_voucher_pic)
    ImageView selfVoucherPic;
    @BindView(R.id.self_about_pic)
    ImageView selfAboutPic;
    @BindView(R.id.iv_live_pic)
    ImageView iv_live_pic;
    @BindView(R.id.self_userinfo)
    LinearLayout selfUserinfo;
    @BindView(R.id.linear_userinfo)
    LinearLayout linearUserinfo;
    @BindView(R.id.self_union)
    LinearLayout selfUnion;
    /**
     * Set only by doSuccess and null before that; used in the promoter text and passed on to the
     * promotion management screen.
     */
    private String parentMemberNm;
    private String token;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_self_center, container, false);
        // Must run before any use of the @BindView fields, including initView and the listener
        // setup below.
        ButterKnife.bind(this, view);
        // Creates the share popup here so that sharepopuWindow is non-null when onStart and the
        // receiver call isShowing on it.
        initView();
        // Registered once per view creation and removed in onDestroyView, so the two calls stay
        // paired.
        initBrocastRecever();
        //设置监听
        login.setOnClickListener(this);
        userSetting.setOnClickListener(this);
        userQRcode.setOnClickListener(this);
        user_header.setOnClickListener(this);
        selfUnionText.setOnClickListener(this);
        selfUserinfo.setOnClickListener(this);
        shareShop.setOnClickListener(this);
        myattention.setOnClickListener(this);
        selfOrder.setOnClickListener(this);
        selfAddress.setOnClickListener(this);
        selfExpand.setOnClickListener(this);
        selfAbout.setOnClickListener(this);
        ll_live.setOnClickListener(this);
        selfVoucher.setOnClickListener(this);

        return view;
    }

    private void initView() {
        user = User.getInstence();
        islogin = BaseApplication.getContext().isLogin();
        // Each call builds a new popup instance and rewires all its click listeners to this
        // fragment.
        initSharePopupWindow();

    }

    /**
     * Reads memberSn from the user, so it must run after doSuccess has copied the profile in; for
     * memberSn "A1" the WeChat url becomes "/index.html?state=1_0_A1".
     */
    private void setShareData() {
        shareData.put("urlQQ", "/index.html?");
        shareData.put("urlWx", "/index.html?state=1_0_" + user.getMemberSn());
        shareData.put("memberSn", user.getMemberSn());
        shareData.put("title", "豆付家选，轻松分享");
        shareData.put("description", "随手分享，轻松返利，地球人都在帮你赚钱");
        shareData.put("shareApp","0");
    }

    private void initBrocastRecever() {
        IntentFilter filter = new IntentFilter();
        // The action string must match exactly what senders of the refresh broadcast use.
        filter.addAction("action_refrash_userinfo");
        SystemUtils.getLocalBroadcastManager(getActivity()).registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Repeats the onStart refresh on demand; when logged in, initData shows the progress dialog
     * and issues a new profile request, and setHeader reloads the avatar in either login state.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("action_refrash_userinfo")) {
                user = User.getInstence();
                islogin = BaseApplication.getContext().isLogin();
                initData(islogin);
                setHeader(user_header);

                // Leaves a popup that is on screen alone so it is not replaced under the user.
                if (!sharepopuWindow.isShowing()) {
                    initSharePopupWindow();
                }

            }

        }
    };

    /**
     * Runs each time the fragment becomes visible again, so returning from login or settings
     * re-evaluates the login state and, if logged in, fetches the profile again.
     */
    @Override
    public void onStart() {
        super.onStart();

        user = User.getInstence();
        islogin = BaseApplication.getContext().isLogin();
        initData(islogin);
        // Replaces the popup on every start unless it is showing, so the share fields and all
        // dismiss calls refer to the visible instance.
        if (!sharepopuWindow.isShowing()) {
            initSharePopupWindow();
        }

    }


    /**
     * 是否登录
     *
     * @param islogin 是否已登录
     */
    private void initData(boolean islogin) {
        // setOnClickListener made these views clickable in onCreateView; since initData runs
        // later, the setClickable(false) calls here win and the rows ignore taps while logged out.
        if (!islogin) {//未登录
            // Only this branch hides the user info row and QR icon; the logged-in branch leaves
            // them to showUserData once the profile has arrived.
            linearUserinfo.setVisibility(View.GONE);
            userQRcode.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE); //显示登录
            login.setText("登录/注册");
            login.setTextColor(getResources().getColor(R.color.red));
            login.setBackgroundColor(getResources().getColor(R.color.white));
            userSetting.setClickable(false);
            selfUnion.setVisibility(View.GONE);
            selfMiddle.setVisibility(View.GONE);
            selfOrderPic.setImageResource(R.mipmap.self_order);
            selfAddressPic.setImageResource(R.mipmap.self_address);
            selfExpandPic.setImageResource(R.mipmap.self_expand);
            selfAboutPic.setImageResource(R.mipmap.self_about);
            iv_live_pic.setImageResource(R.mipmap.live_default);
            selfVoucherPic.setImageResource(R.mipmap.self_voucher_unclick);

            //设置不可点击状态

            user_header.setClickable(false);
            selfOrder.setClickable(false);
            selfAddress.setClickable(false);
            selfExpand.setClickable(false);
            selfAbout.setClickable(false);
            ll_live.setClickable(false);
            selfVoucher.setClickable(false);


        } else { //已登录
            // The dialog is closed in doSuccess for method "loadMemberInfo" or in doOkHttpFailure;
            // other method names leave it open.
            DialogManager.getInstance().showProgressDialog(getActivity());
            token = user.getToken();
            // Passes this fragment as the callback, so the result comes back through doSuccess
            // with its method name.
            RequestCenter.requestPersonalData(token, this);
            userSetting.setClickable(true);
            login.setVisibility(View.GONE); //隐藏登录
            selfUnion.setVisibility(View.VISIBLE);
            selfMiddle.setVisibility(View.VISIBLE);
            selfOrderPic.setImageResource(R.mipmap.self_order_login);
            selfAddressPic.setImageResource(R.mipmap.self_address_login);
            selfExpandPic.setImageResource(R.mipmap.self_expand_login);
            selfAboutPic.setImageResource(R.mipmap.self_about_login);
            iv_live_pic.setImageResource(R.mipmap.live_login);
            selfVoucherPic.setImageResource(R.mipmap.self_voucher);

            //设置可点击状态
            selfOrder.setClickable(true);
            selfAddress.setClickable(true);
            selfExpand.setClickable(true);
            selfAbout.setClickable(true);
            user_header.setClickable(true);
            ll_live.setClickable(true);
            selfVoucher.setClickable(true);


        }


    }

    /**
     * Called only from doSuccess, after the user fields and parentMemberNm have been filled from
     * the same response.
     */
    private void showUserData() {
        linearUserinfo.setVisibility(View.VISIBLE);
        userQRcode.setVisibility(View.VISIBLE);
        userNumber.setText(user.getMemberName());
        userID.setText("会员ID：" + user.getMemberSn());
        registTime.setText("关注时间：" + user.getRegistTime());

        //该用户有上级的推广者
        if (!user.getMemberParentId().equals("-1")) {
            spreader.setText("感谢" + parentMemberNm + "将商城推荐给了您，祝您购物愉快！");//显示推广者名字
            selfUnionText.setVisibility(View.GONE);

        } else {//没有上级的推广者
            spreader.setText("您还未关联您的推广者，现在去");
            selfUnionText.setVisibility(View.VISIBLE);
        }
        setHeader(user_header);
    }

    /**
     * Reads the avatar from the singleton rather than the user field, so it always uses the latest
     * stored URL.
     */
    private void setHeader(ImageView user_header) {

        String headerUrl = User.getInstence().getMemberAvatar(); //获取头像地址
        // Uses the application context, so the load is tied to the application lifecycle rather
        // than this fragment; memory cache is skipped while the transformed result is kept on
        // disk, and the default head shows both during loading and when the load fails.
        Glide.with(BaseApplication.getContext()).load(headerUrl).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true)
                .transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.member_default_head)
                .error(R.mipmap.member_default_head)
                .crossFade()
                .into(user_header);
    }

    /**
     * Handles only "loadMemberInfo"; every method name, handled or not, gets true back.
     */
    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if ("loadMemberInfo".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            // Each field comes from the response's common map by key; the local names differ for
            // two of them, memberRegTime going to registTime and memberSex to sex.
            parentMemberNm = MapUtil.getStringInObjectMap(response.getCommonMapDate(), "parentMemberNm");
            //设置资料到User单例中
            user.setMemberName(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberName"));
            user.setMemberAvatar(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberAvatar"));
            user.setMemberMobile(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberMobile"));
            user.setMemberBalance(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberBalance"));
            user.setMemberLevel(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberLevel"));
            user.setMemberSn(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberSn"));
            user.setMemberSource(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberSource"));
            user.setMemberType(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberType"));
            user.setMemberShareCode(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberShareCode"));
            user.setRegistTime(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberRegTime"));
            user.setMemberBirthday(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberBirthday"));
            user.setSex(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberSex"));
            user.setProvinceText(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "provinceText"));
            user.setCityText(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "cityText"));
            user.setAreaText(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "areaText"));
            user.setMemberAreainfo(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberAreainfo"));
            user.setMemberTruename(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberTruename"));
            user.setMemberParentId(MapUtil.getStringInObjectMap(response.getCommonMapDate(), "memberParentId"));
            Log.e("respose", user.toString());
            // showUserData and setShareData both read the user object, so they must stay after all
            // the setters above.
            showUserData();
            setShareData();
        }
        return true;
    }

    /**
     * Closes the progress dialog opened by initData; the screen keeps the logged-in layout without
     * refreshed user texts.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    /**
     * Does nothing with the raw result and returns false for every method.
     */
    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * 初始化分享界面
     */
    private void initSharePopupWindow() {
        // Inflated with a null parent since the PopupWindow, not a view hierarchy, hosts it; the
        // window fills the whole screen so the background layer catches taps outside the panel.
        view = getActivity().getLayoutInflater().inflate(R.layout.popwindow_share, null);
        sharepopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindowshareback = (LinearLayout) view.findViewById(R.id.popwindow_share_back);
        sharepopwindowcacle = (ImageView) view.findViewById(R.id.share_pop_cancel);
        sharecopy = (LinearLayout) view.findViewById(R.id.linear_share_copy);
        sharewebchetfriend = (LinearLayout) view.findViewById(R.id.linear_share_wechetfriend);
        sharewechetcircle = (LinearLayout) view.findViewById(R.id.linear_share_wechetcircle);
        sharesina = (LinearLayout) view.findViewById(R.id.linear_share_sina);
        shareQQ = (LinearLayout) view.findViewById(R.id.linear_share_qq);
        shareQzone = (LinearLayout) view.findViewById(R.id.linear_share_qzone);
        //设置监听
        popwindowshareback.setOnClickListener(this);
        sharepopwindowcacle.setOnClickListener(this);
        sharecopy.setOnClickListener(this);
        sharewebchetfriend.setOnClickListener(this);
        sharewechetcircle.setOnClickListener(this);
        sharesina.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareQzone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Page views and popup views share this switch because all of them registered this
        // fragment as their listener.
        switch (v.getId()) {
            case R.id.user_header:          //头像的点击事件
                intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.text_login:           //登录的点击事件
                intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.user_QRcode:           //二维码生成的点击事件
                intent = new Intent(getActivity(), UserShareActivity.class);
                startActivity(intent);
                break;
            case R.id.user_setting:           //设置的点击事件
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.self_union_text:           //立即关联的点击事件
                startActivity(new Intent(getActivity(), RelateGeneralizerActivity.class));
                break;
            case R.id.self_userinfo:                 //个人资料的点击事件
                intent = new Intent(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.share_shop:              //分享的点击事件
                // The anchor view only supplies the window token; placement comes from the
                // gravity, bottom and horizontally centred, with zero offsets.
                sharepopuWindow.showAtLocation(shareShop, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.myattention:            //我的收藏的点击事件
                intent = new Intent(getActivity(), AttentionActivity.class);
                startActivity(intent);
                break;
            case R.id.self_order:             //个人订单的点击事件
                intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.self_address:             //地址管理的点击事件
                intent = new Intent(getActivity(), AddressActivity.class);
                startActivity(intent);
                break;
            case R.id.self_expand: //推广管理的点击事件
                intent = new Intent(getActivity(), GeneralizeManageActivity.class);
                // Passes the parent promoter name along, which is null if no profile response has
                // arrived yet.
                intent.putExtra("parentMemberNm",parentMemberNm);
                startActivity(intent);
                break;
            case R.id.self_voucher:             //优惠券的点击事件
                intent = new Intent(getActivity(), VoucherActivity.class);
                startActivity(intent);
                break;
            case R.id.self_about:             //关于我们的点击事件
                intent = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_live:          //视频直播的点击事件
                // Checks the login state at click time rather than trusting the cached islogin
                // field, sending logged-out users to the login screen instead.
                if (BaseApplication.getContext().isLogin()) {
                    intent = new Intent(getActivity(), LiveMainActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                }
                break;
            //弹出窗口的几个方法
            case R.id.popwindow_share_back://最外面的背景
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetcircle://朋友圈
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_sina:  //微博分享
                // Starts the Weibo share screen with no extras; shareData is not passed here.
                Intent intent1 = new Intent(getContext(), WBShareActivity.class);
                startActivity(intent1);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetfriend://微信好友
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qq: //QQ好友
                // Shares using the map filled by setShareData, then closes the popup.
                SharedUtils.getInstance(getActivity()).share2qq(getActivity(),shareData);

                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qzone: //qq空间
                SharedUtils.getInstance(getActivity()).share2Qzone(getActivity(),shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.share_pop_cancel://取消
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_copy://复制
                // Uses the android.text ClipboardManager, whose setText replaces the clipboard
                // with the fixed shop link, not a member-specific URL.
                ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText("http://wap.shop.example");
                ToastUtil.getInstance().toastInCenter(getActivity(), "复制成功");
                sharepopuWindow.dismiss();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // Unregisters before super so the activity is still available for getActivity, matching
        // the registration made in onCreateView.
        SystemUtils.getLocalBroadcastManager(getActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
