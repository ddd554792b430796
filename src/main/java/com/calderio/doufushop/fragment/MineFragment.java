/*
 * Builds the account page of the main screen and fills it from the server. onCreateView binds the
 * layout, and each onResume rebuilds the four-column menu grid, the share popup and the click
 * listeners, then reads the service phone number from the layout. Each time the fragment is
 * un-hidden it requests personal data, and doSuccess copies the reply into the User singleton, the
 * labels, the order badges, the share map and the sign-in button. Tapping share screenshots the
 * activity, blurs the image on a worker thread, then shows the popup with its six options sliding
 * in one after another.
 */
package com.calderio.doufushop.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import com.calderio.doufushop.activity.AddressActivity;
import com.calderio.doufushop.activity.AttentionActivity;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.CouponActivity;
import com.calderio.doufushop.activity.FeedBackActivity;
import com.calderio.doufushop.activity.FindAppActivity;
import com.calderio.doufushop.activity.GeneralizeManageActivity;
import com.calderio.doufushop.activity.HelpCenterActivity;
import com.calderio.doufushop.activity.IntegralActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.RelateGeneralizerActivity;
import com.calderio.doufushop.activity.SettingActivity;
import com.calderio.doufushop.activity.UserInfoActivity;
import com.calderio.doufushop.activity.UserShareActivity;
import com.calderio.doufushop.activity.VoucherActivity;
import com.calderio.doufushop.adapter.MineMenuAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.live.SharePlatform.KickBackAnimator;
import com.calderio.doufushop.live.activity.LiveMainActivity;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.FullyGridLayoutManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.BlurUtil;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SharedUtils;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.weibo.WBShareActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends Fragment implements HttpCallBack, View.OnClickListener,HttpStringCallBack {

    @BindView(R.id.iv_left_menu)
    ImageView iv_left_menu;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_user_id)
    TextView tv_user_id;
    @BindView(R.id.tv_ticket_num)
    TextView tv_ticket_num;
    @BindView(R.id.tv_score_num)
    TextView tv_score_num;
    @BindView(R.id.iv_setting_menu)
    ImageView iv_setting_menu;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @BindView(R.id.rl_mine_orders)
    RelativeLayout rl_mine_orders;
    @BindView(R.id.rl_unpay)
    RelativeLayout rl_unpay;
    @BindView(R.id.rl_ready_send)
    RelativeLayout rl_ready_send;
    @BindView(R.id.rl_ready_receive)
    RelativeLayout rl_ready_receive;
    @BindView(R.id.rl_ready_evaluate)
    RelativeLayout rl_ready_evaluate;
    @BindView(R.id.rl_refund)
    RelativeLayout rl_refund;
    @BindView(R.id.rl_help_center)
    RelativeLayout rl_help_center;
    @BindView(R.id.rl_service_tel)
    RelativeLayout rl_service_tel;
    @BindView(R.id.iv_mine_head)
    ImageView iv_mine_head;
    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    /**
     * Badge over the unpaid-orders entry; setOrderNum hides it for zero and caps its text at 99,
     * as for the three badges below.
     */
    @BindView(R.id.unpay_num_icon)
    TextView un_pay_num;
    @BindView(R.id.unsend_num_icon)
    TextView un_send_num;
    @BindView(R.id.unreceive_num_icon)
    TextView un_receive_num;
    @BindView(R.id.unevaluate_num_icon)
    TextView un_evaluate_num;
    @BindView(R.id.rcy_mine_menu)
    RecyclerView rcy_mine_menu;
    @BindView(R.id.iv_share_menu)
    ImageView iv_share_menu;
    @BindView(R.id.tv_mine_recom_person_name)
    TextView tv_mine_recom_person_name;
    @BindView(R.id.rl_recom_person)
    RelativeLayout rl_recom_person;
    @BindView(R.id.rl_total_scores)
    RelativeLayout rl_total_scores;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;

    /**
     * Its layout text is the only source of phoneNum, copied by initData on every resume.
     */
    @BindView(R.id.tv_service_phone)
    TextView tv_service_phone;//客服电话

    /**
     * Number shown in the contact dialog and dialled by the dialog's confirm button; it is
     * whatever text tv_service_phone holds, trimmed.
     */
    private String phoneNum;

    /**
     * Full-screen popup rebuilt on every onResume by initSharePopupWindow; its background is
     * replaced by the blurred screenshot before each showing.
     */
    private PopupWindow sharepopuWindow;
    private ImageView sharepopwindowcacle;
    private RelativeLayout popwindowshareback;
    /**
     * Root of the inflated share popup layout; onCreateView and onClick both have a parameter or
     * local of the same name that hides this field.
     */
    private View view;
    private LinearLayout sharewechetcircle, sharesina, sharewebchetfriend, shareQQ, shareQzone, sharecopy;
    /**
     * Adapter for the menu grid; its items carry a constant tag that initMenuView switches on.
     */
    private MineMenuAdapter menuAdapter;
    private FullyGridLayoutManager gridLayoutManager;
    /**
     * Host activity, cast once in onCreateView and then used as the Context for intents, dialogs,
     * toasts and the share helper.
     */
    private MainActivity mainActivity;
    /**
     * Minimum gap between sign-in requests, 1000 * 5 = 5000 ms.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000 * 5;
    /**
     * Time of the last accepted sign-in tap; starting at 0 lets the first tap always pass the 5000
     * ms check.
     */
    private long lastClickTime = 0;
    /**
     * Reused by most onClick and menu cases to build the next Intent; the two braced cases declare
     * their own local instead.
     */
    private Intent intent;
    public static boolean LoginFromMine = false;
    /**
     * Refreshed from the User singleton each time the fragment is shown, just before the
     * personal-data request.
     */
    private String token = "";
    /**
     * Referrer name from the last loadMemberInfo reply; empty until then, and passed to the
     * promotion page and the referrer label.
     */
    private String parentMemberNm = "";//上级推荐人姓名
    /**
     * Parameters handed to the share helper; setShareData fills it only after a successful
     * loadMemberInfo, so before that it is empty.
     */
    private Map<String,String> shareData = new HashMap<>();          // 分享参数
    /**
     * Points text from the last reply, shown in tv_score_num and forwarded to the points page as
     * the "memberPoints" extra.
     */
    private String memberPoints; //积分数量
    /**
     * Set from the reply's signInState and forced to true once the sign-in request succeeds.
     */
    private boolean isSign;//是否签到了
    /**
     * The six share option layouts, in the order their slide-in delays are assigned.
     */
    private List<LinearLayout> shareMenuLayouts = new ArrayList<>();
    /**
     * Runs the delayed slide-in steps; onDestroy clears whatever is still queued.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates and binds the layout; the cast below throws ClassCastException if the host is not a
     * MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
       mainActivity = (MainActivity)getActivity();
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Setup runs here rather than once, so the menu grid, popup and listeners are rebuilt on each
     * resume; no data is requested here, only in onHiddenChanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        initMenuView();
        initSharePopupWindow();
        setListener();
        initData();
    }

    /**
     * Reads the phone number from the layout text instead of from the server.
     */
    private void initData() {
        phoneNum = tv_service_phone.getText().toString().trim();
    }

    /**
     * Loading is driven by show/hide: only when hidden becomes false is the token refreshed and
     * loadMemberInfo requested, with this fragment as the callback.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogGloble.e("onHiddenChanged===", hidden+"---MineFragment");
        if(!hidden){
            token = User.getInstence().getToken();
            RequestCenter.requestPersonalData(token,this);
        }
    }
    /**
     * Routes every fixed entry to onClick; rl_recom_person is left out here because showUserData
     * decides whether it gets a listener.
     */
    private void setListener() {
        iv_left_menu.setOnClickListener(this);

        iv_setting_menu.setOnClickListener(this);

        iv_qrcode.setOnClickListener(this);

        rl_coupon.setOnClickListener(this);

        rl_mine_orders.setOnClickListener(this);

        rl_unpay.setOnClickListener(this);

        rl_ready_send.setOnClickListener(this);

        rl_ready_receive.setOnClickListener(this);

        rl_ready_evaluate.setOnClickListener(this);

        rl_refund.setOnClickListener(this);

        rl_help_center.setOnClickListener(this);

        rl_service_tel.setOnClickListener(this);

        iv_mine_head.setOnClickListener(this);
        iv_share_menu.setOnClickListener(this);
    }


    /**
     * Creates a fresh adapter and a four-column FullyGridLayoutManager and maps each tapped item's
     * tag to a page.
     */
    private void initMenuView(){
        menuAdapter = new MineMenuAdapter(mainActivity);
        gridLayoutManager = new FullyGridLayoutManager(mainActivity,4);
        rcy_mine_menu.setLayoutManager(gridLayoutManager);
        rcy_mine_menu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MineMenuAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tag is unboxed to int, so an item view without an Integer tag would throw
                // here.
                int tag = (int)view.getTag();
                switch (tag){
                    case MineMenuAdapter.PERSONAL_INFO://个人信息
                        intent = new Intent(mainActivity, UserInfoActivity.class);
                        startActivity(intent);
                        break;
                    case MineMenuAdapter.ATTENTION_COLL://关注店铺
                        intent = new Intent(mainActivity,AttentionActivity.class);
                        startActivity(intent);
                        break;
                    case MineMenuAdapter.MINE_LIVE://我的直播
                        intent = new Intent(mainActivity, LiveMainActivity.class);
                        startActivity(intent);
                        break;
                    case MineMenuAdapter.MY_POINTS://我的积分
                        intent = new Intent(mainActivity, IntegralActivity.class);
                        // Passes the points string from the last reply, which is null if no reply
                        // has arrived yet.
                        intent.putExtra("memberPoints",memberPoints);
                        startActivity(intent);
                        break;
                    case MineMenuAdapter.ADDRESS_MANAGER://收货地址
                        intent = new Intent(mainActivity, AddressActivity.class);
                        startActivity(intent);
                        break;
                    case MineMenuAdapter.COUPON://我的优惠券
                        intent = new Intent(mainActivity, CouponActivity.class);
                        startActivity(intent);
                        break;
                    case MineMenuAdapter.GENERALIZE_MANAGER://推广管理
                        intent = new Intent(mainActivity,GeneralizeManageActivity.class);
                        // Gives the promotion page the referrer name already fetched, so it need
                        // not ask again.
                        intent.putExtra("parentMemberNm",parentMemberNm);
                        startActivity(intent);
                        break;
                    case MineMenuAdapter.FIND_APP://发现
                        intent =new Intent(mainActivity,FindAppActivity.class);
                        startActivity(intent);
                        break;
                    default:
                            break;
                }
            }
        });
    }

  /**
   * Drops any slide-in runnables still pending so they do not touch the popup views after the
   * fragment is gone.
   */
  @Override
  public void onDestroy() {
      super.onDestroy();
    if(mHandler != null){
        mHandler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Staggers the share options: each is hidden, then after i * 50 ms made visible and slid from
   * 600 px below to 0 over 600 ms, so six items start at 0, 50, 100, 150, 200 and 250 ms.
   */
  private void  showAnimation(List<LinearLayout> layouts){
      for(int i = 0; i < layouts.size(); i++){
          final View child = layouts.get(i);
          child.setVisibility(View.INVISIBLE);

          mHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  child.setVisibility(View.VISIBLE);
                  // translationY runs from 600 to 0, so the item rises into place from 600 px
                  // below it, with KickBackAnimator used as the value evaluator.
                  ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                  fadeAnim.setDuration(600);
                  KickBackAnimator kickAnimator = new KickBackAnimator();
                  kickAnimator.setDuration(150);
                  fadeAnim.setEvaluator(kickAnimator);
                  fadeAnim.start();
              }
          }, i * 50);

      }
  }

    //初始化分享弹窗
    private void initSharePopupWindow(){
        // Inflated with a null parent, since the PopupWindow hosts it at MATCH_PARENT in both
        // directions.
        view = mainActivity.getLayoutInflater().inflate(R.layout.popwindow_share, null);
        sharepopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindowshareback = (RelativeLayout)view.findViewById(R.id.popwindow_share_back);
        sharepopwindowcacle=(ImageView) view.findViewById(R.id.share_pop_cancel);
        sharewechetcircle=(LinearLayout)view.findViewById(R.id.linear_share_wechetcircle);
        sharesina=(LinearLayout)view.findViewById(R.id.linear_share_sina);
        sharewebchetfriend=(LinearLayout)view.findViewById(R.id.linear_share_wechetfriend);
        shareQQ=(LinearLayout)view.findViewById(R.id.linear_share_qq);
        shareQzone=(LinearLayout)view.findViewById(R.id.linear_share_qzone);
        sharecopy=(LinearLayout)view.findViewById(R.id.linear_share_copy);
        // Clearing first matters because this runs on every resume: without it the list would keep
        // the old popup's layouts, and showAnimation would animate detached views as well.
        shareMenuLayouts.clear();
        shareMenuLayouts.add(sharewechetcircle);
        shareMenuLayouts.add(sharesina);
        shareMenuLayouts.add(sharewebchetfriend);
        shareMenuLayouts.add(shareQQ);
        shareMenuLayouts.add(shareQzone);
        shareMenuLayouts.add(sharecopy);
        popwindowshareback.setOnClickListener(this);
        sharepopwindowcacle.setOnClickListener(this);
        sharecopy.setOnClickListener(this);
        sharewebchetfriend.setOnClickListener(this);
        sharewechetcircle.setOnClickListener(this);
        sharesina.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
    }

    /**
     * One switch for the page entries, the contact dialog buttons and the share popup, keyed on
     * view id.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // Both dialog buttons reach this method because rl_service_tel passes this fragment as
            // the dialog listener.
            case R.id.btn_cancle_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                break;
            case R.id.btn_confirm_on_dialog://拨打客服电话
                // ACTION_CALL dials at once without the dialler screen, which the platform allows
                // only with the CALL_PHONE permission.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNum));
                startActivity(intent);
                break;
            case R.id.iv_left_menu://意见反馈
                intent = new Intent(mainActivity, FeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_setting_menu://打开设置页面
                intent = new Intent(mainActivity, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_share_menu://分享
                // The screenshot is taken on the UI thread; blurring and showing the popup
                // continue in AsycMakeBitmap.
                Bitmap bmp1 = BlurUtil.getScreenShot(mainActivity);
                new AsycMakeBitmap().execute(bmp1);
                break;
            case R.id.iv_mine_head: {//点击头像
                // Same page as the personal-info grid item; this case declares its own Intent,
                // leaving the field untouched.
                Intent intent = new Intent(mainActivity,UserInfoActivity.class);
                startActivity(intent);

                break;
            }
            case R.id.iv_qrcode://打开分享页面
                intent = new Intent(mainActivity, UserShareActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_coupon://我的优惠券
                intent = new Intent(mainActivity,VoucherActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_mine_orders://我的订单
                intent = new Intent(mainActivity, OrderListActivity.class);
                // currentIndex selects the order list's starting tab: 0 here for all orders, then
                // 1 to 5 for unpaid, unsent, unreceived, unreviewed and refunds.
                intent.putExtra("currentIndex",0);
                startActivity(intent);
                break;
            case R.id.rl_unpay://待付款
                intent = new Intent(mainActivity, OrderListActivity.class);
                intent.putExtra("currentIndex",1);
                startActivity(intent);
                break;
            case R.id.rl_ready_send://待发货
                intent = new Intent(mainActivity, OrderListActivity.class);
                intent.putExtra("currentIndex",2);
                startActivity(intent);
                break;
            case R.id.rl_ready_receive://待收货
                intent = new Intent(mainActivity, OrderListActivity.class);
                intent.putExtra("currentIndex",3);
                startActivity(intent);
                break;
            case R.id.rl_ready_evaluate://待评价
                intent = new Intent(mainActivity, OrderListActivity.class);
                intent.putExtra("currentIndex",4);
                startActivity(intent);
                break;
            case R.id.rl_refund://退货退款
                intent = new Intent(mainActivity, OrderListActivity.class);
                intent.putExtra("currentIndex",5);
                startActivity(intent);
                break;
            // Reachable only when showUserData found a parent id of "-1" and attached this
            // listener.
            case R.id.rl_recom_person: {//我的推荐人
                Intent intent = new Intent(mainActivity,RelateGeneralizerActivity.class);
                intent.putExtra("mine_recom",true);
                startActivity(intent);
                break;
            }
            case R.id.rl_help_center://帮助中心
                intent = new Intent(mainActivity, HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_service_tel://联系客服
                // Shows a dialog titled with the contact label and the phone number as its text;
                // its buttons come back to the two dialog cases above.
                DialogManager.getInstance().showMessageDialogWithSingleButton(mainActivity, "联系客服", phoneNum, this);
                break;
            case R.id.popwindow_share_back://点击背景关闭分享弹窗
                sharepopuWindow.dismiss();
                break;
            // Here and in the friend option wechatShare gets the same shareData and differs only
            // in its first argument, 1 here and 0 there.
            case R.id.linear_share_wechetcircle://微信朋友圈
                // 微信分享到朋友圈
                SharedUtils.getInstance(mainActivity).wechatShare(1,mainActivity,shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_sina://微博
                // Unlike the other options this one does not use shareData: it sends fixed title
                // and text and builds the link itself from the member serial.
                Intent intent1 = new Intent(mainActivity,WBShareActivity.class);
                intent1.putExtra("title","豆付家选，轻松分享");
                intent1.putExtra("description","随手分享，轻松返利，地球人都在帮你赚钱!");
                // The link is SHARE_WAP_URL + "/index.html?memberSn=" + serial, the same string
                // the copy option puts on the clipboard.
                intent1.putExtra("shareUrl",SystemConfig.SHARE_WAP_URL+"/index.html?memberSn="+User.getInstence().getMemberSn());
                intent1.putExtra("imgUrl","");
                startActivity(intent1);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetfriend://微信
                SharedUtils.getInstance(mainActivity).wechatShare(0,mainActivity,shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qq://QQ
                SharedUtils.getInstance(mainActivity).share2qq(mainActivity,shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qzone://QQ空间
                SharedUtils.getInstance(mainActivity).share2Qzone(mainActivity,shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.share_pop_cancel://取消分享
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_copy://点击复制按钮
                // Uses the older android.text.ClipboardManager, whose setText replaces the
                // clipboard with the plain link, followed by a centred toast.
                ClipboardManager clip = (ClipboardManager) mainActivity
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(SystemConfig.SHARE_WAP_URL+"/index.html?memberSn="+User.getInstence().getMemberSn());
                ToastUtil.getInstance().toastInCenter(mainActivity, "复制成功");
                sharepopuWindow.dismiss();
                break;

        }
    }

    //显示用户信息
    private void showUserData(){
        // Fills the labels and referrer row from the User singleton, which doSuccess has just
        // updated.
        tv_nick_name.setText(User.getInstence().getMemberName());//设置用户名
        tv_user_id.setText("ID："+ User.getInstence().getMemberSn());//设置用户ID
        // A parent id of "-1" means no referrer: then the row gets a listener that opens the
        // referrer page, otherwise it shows the name and is made non-clickable.
        if(!User.getInstence().getMemberParentId().equals("-1")){
            tv_mine_recom_person_name.setText(parentMemberNm);//设置推荐人姓名
            rl_recom_person.setClickable(false);
        }else {
            rl_recom_person.setOnClickListener(this);//若没有上级推荐人则可点击进入关联推荐人页面
        }
        setHeader(iv_mine_head);
    }

    /**
     * 设置头像
     */
    private void setHeader(ImageView user_header){
        // Loads the avatar URL from the User singleton into a round ImageView, falling back to the
        // default head image while loading or on error.
        String headerUrl = User.getInstence().getMemberAvatar();
        // Glide is tied to the application context, so the request is not bound to this fragment's
        // lifecycle; memory cache is skipped and the transformed result is cached on disk.
        Glide.with(BaseApplication.getContext()).load(headerUrl).diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(true).centerCrop()
                .transform(new GlideCircleTransform(mainActivity))
                .placeholder(R.mipmap.member_default_head)
                .error(R.mipmap.member_default_head).crossFade().into(user_header);
    }


    /**
     * Puts the member serial into both shareData and the "urlWx" path; calling it again overwrites
     * the same keys, so the map never grows.
     */
    private void setShareData(){
        shareData.put("urlQQ","/index.html?");
        shareData.put("urlWx","/index.html?state=1_0_"+User.getInstence().getMemberSn());
        shareData.put("memberSn",User.getInstence().getMemberSn());              // 用户sn
        shareData.put("title","豆付家选，轻松分享");
        shareData.put("description","随手分享，轻松返利，地球人都在帮你赚钱!");
        shareData.put("shareApp","0");
    }

    //设置订单数量
    private void setOrderNum(int unPay,int unSend,int unReceive,int unEvaluate){
        // Each badge follows the same rule: below 1 it is hidden, above 99 it shows "99",
        // otherwise the count; for example 0 hides it, 7 shows "7", 150 shows "99".
        if(unPay<1){
            un_pay_num.setVisibility(View.GONE);
        }else if(unPay>99){
            un_pay_num.setVisibility(View.VISIBLE);
            un_pay_num.setText("99");
        }else{
            un_pay_num.setVisibility(View.VISIBLE);
            un_pay_num.setText(String.valueOf(unPay));
        }
        if(unSend<1){
            un_send_num.setVisibility(View.GONE);
        }else if(unSend>99){
            un_send_num.setVisibility(View.VISIBLE);
            un_send_num.setText("99");
        }else{
            un_send_num.setVisibility(View.VISIBLE);
            un_send_num.setText(String.valueOf(unSend));
        }
        if(unReceive<1){
            un_receive_num.setVisibility(View.GONE);
        }else if(unReceive>99){
            un_receive_num.setVisibility(View.VISIBLE);
            un_receive_num.setText("99");
        }else{
            un_receive_num.setVisibility(View.VISIBLE);
            un_receive_num.setText(String.valueOf(unReceive));
        }
        if(unEvaluate<1){
            un_evaluate_num.setVisibility(View.GONE);
        }else if(unEvaluate>99){
            un_evaluate_num.setVisibility(View.VISIBLE);
            un_evaluate_num.setText("99");
        }else{
            un_evaluate_num.setVisibility(View.VISIBLE);
            un_evaluate_num.setText(String.valueOf(unEvaluate));
        }
    }

    /**
     * Handles only loadMemberInfo replies: closes the progress dialog, copies every member field
     * into the User singleton, then redraws the page.
     */
    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if("loadMemberInfo".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            Map<String,Object> commonMapDate = response.getCommonMapDate();
            User user = User.getInstence();
            // Stored only in this fragment, not in User, for the referrer label and the promotion
            // page extra.
            parentMemberNm = MapUtil.getStringInObjectMap(commonMapDate,"parentMemberNm");

            user.setMemberName(MapUtil.getStringInObjectMap(commonMapDate,"memberName"));
            user.setMemberAvatar(MapUtil.getStringInObjectMap(commonMapDate,"memberAvatar"));
            user.setMemberMobile(MapUtil.getStringInObjectMap(commonMapDate,"memberMobile"));
            user.setMemberBalance(MapUtil.getStringInObjectMap(commonMapDate,"memberBalance"));
            user.setMemberLevel(MapUtil.getStringInObjectMap(commonMapDate,"memberLevel"));
            user.setMemberSn(MapUtil.getStringInObjectMap(commonMapDate,"memberSn"));
            user.setMemberSource(MapUtil.getStringInObjectMap(commonMapDate,"memberSource"));
            user.setMemberType(MapUtil.getStringInObjectMap(commonMapDate,"memberType"));
            user.setMemberShareCode(MapUtil.getStringInObjectMap(commonMapDate,"memberShareCode"));
            user.setRegistTime(MapUtil.getStringInObjectMap(commonMapDate,"memberRegTime"));

            user.setMemberBirthday(MapUtil.getStringInObjectMap(commonMapDate,"memberBirthday"));
            user.setSex(MapUtil.getStringInObjectMap(commonMapDate,"memberSex"));
            user.setProvinceText(MapUtil.getStringInObjectMap(commonMapDate,"provinceText"));
            user.setCityText(MapUtil.getStringInObjectMap(commonMapDate,"cityText"));
            user.setAreaText(MapUtil.getStringInObjectMap(commonMapDate,"areaText"));
            user.setMemberAreainfo(MapUtil.getStringInObjectMap(commonMapDate,"memberAreainfo"));
            user.setMemberTruename(MapUtil.getStringInObjectMap(commonMapDate,"memberTruename"));
            user.setMemberParentId(MapUtil.getStringInObjectMap(commonMapDate,"memberParentId"));

            // Each count stays 0 when its field is null or empty, and is otherwise parsed as a
            // decimal int.
            int unPay = 0;
            if(!StringUtil.isNull(MapUtil.getStringInObjectMap(commonMapDate,"daifukuan"))){
                unPay = Integer.parseInt(MapUtil.getStringInObjectMap(commonMapDate, "daifukuan"));
            }
            int unSend = 0;
            if(!StringUtil.isNull(MapUtil.getStringInObjectMap(commonMapDate,"daifahuo"))){
                unSend = Integer.parseInt(MapUtil.getStringInObjectMap(commonMapDate, "daifahuo"));
            }
            int unReceive = 0;
            if(!StringUtil.isNull(MapUtil.getStringInObjectMap(commonMapDate,"daishouhuo"))){
                unReceive = Integer.parseInt(MapUtil.getStringInObjectMap(commonMapDate, "daishouhuo"));
            }
            int unEvaluate = 0;
            if(!StringUtil.isNull(MapUtil.getStringInObjectMap(commonMapDate,"daipingjia"))){
                unEvaluate = Integer.parseInt(MapUtil.getStringInObjectMap(commonMapDate,"daipingjia"));
            }

            // The user view updates run after every setter above, so showUserData and setShareData
            // read the new serial, name, avatar and parent id.
            Log.e("respose", user.toString());
            showUserData();
            setShareData();
            setOrderNum(unPay, unSend, unReceive, unEvaluate);
            tv_ticket_num.setText(MapUtil.getStringInObjectMap(commonMapDate,"couponNum"));//设置优惠卷数量
            memberPoints = MapUtil.getStringInObjectMap(commonMapDate,"memberPoints");
            tv_score_num.setText(memberPoints);//设置用户积分数量

            String signInState = MapUtil.getStringInObjectMap(commonMapDate,"signInState");
            // Boolean.valueOf is true only for "true" in any letter case; null or any other text
            // counts as not signed in.
            isSign = Boolean.valueOf(signInState);
            if(!isSign){//没有签到
              iv_sign.setImageResource(R.drawable.mine_sign);
              // A new listener replaces any earlier one on each reply, but lastClickTime is a
              // field, so the 5000 ms gap holds across replies.
              iv_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  long currentTime = Calendar.getInstance().getTimeInMillis();
                  // For example a tap at 3 s after the last accepted one is refused with a toast,
                  // while one at 6 s sends the sign-in request and resets the clock.
                  if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    //签到
                    RequestCenter.toSign(MineFragment.this);
                  } else {
                    ToastUtil.getInstance().toastInCenter(mainActivity,"您刚才已经点击过了，请稍后再试~");
                  }
                }
              });
            }else {//已签到
              // Signed in: the signed image shows and taps are disabled.
              iv_sign.setImageResource(R.drawable.mine_signed);
              iv_sign.setClickable(false);
            }
        }
        return false;
    }

    /**
     * String replies: only index/signIn is handled, switching the button to its signed state
     * without waiting for a fresh member reply.
     */
    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        if("index/signIn".equals(method)){
            isSign = true;
            iv_sign.setImageResource(R.drawable.mine_signed);
            iv_sign.setClickable(false);
        }
        return true;
    }

    /**
     * Closes any progress dialog when a request fails, with no other change to the page.
     */
    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }

    /**
     * Closes the progress dialog before the reply is processed, whatever the method.
     */
    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        return false;
    }


    /**
     * 此类用于模糊屏幕截图，作为分享弹窗背景
     *
     */
    private class AsycMakeBitmap extends AsyncTask<Bitmap, Void, Bitmap> {

        /**
         * Runs on a worker thread, blurring the screenshot with radius 25 so the UI thread stays
         * free.
         */
        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            return BlurUtil.blur(bitmaps[0], 25f, mainActivity);
        }

        /**
         * Runs on the UI thread after the blur: sets the blurred image as the popup background,
         * queues the slide-in and shows the popup.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Wraps the blurred bitmap with the activity's resources so its density matches the
            // screen.
            popwindowshareback.setBackgroundDrawable(new BitmapDrawable(mainActivity.getResources(), result));
            //启动分享菜单进入动画
            showAnimation(shareMenuLayouts);
            // Anchored to the share button, though MATCH_PARENT size makes the popup cover the
            // window.
            sharepopuWindow.showAtLocation(iv_share_menu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


}
