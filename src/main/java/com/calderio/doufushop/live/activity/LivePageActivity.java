/*
 * Screen for creating a live broadcast, with three tab pages in a ViewPager that all use the same
 * layout; only the first page's children are looked up and wired. On start it requests the
 * first-level category list, and doSuccess fills the horizontal category strip and picks a
 * category id. Tapping the cover opens a popup for camera or gallery through TakePhoto. A
 * successful pick is displayed and handed to AliOssUitl for upload, and the next-step check reads
 * that singleton's Header_url as the cover address. "Next step" validates the cover and the title,
 * sends a create request, and on success opens SelLiveShopActivity with the live id and the chosen
 * details.
 */
package com.calderio.doufushop.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.adapter.ClassAdapter;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.HorizontalListView;
import com.calderio.doufushop.myview.MyViewPager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.AliOssUitl;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 直播页面
public class LivePageActivity extends BaseActivity implements InvokeListener, TakePhoto.TakeResultListener, View.OnClickListener, HttpCommonCallBack {

    // 多个界面
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * Paged by MyPagerAdapter over mViewList and linked to the tabs in initView.
     */
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合
    private List<View> mViewList = new ArrayList<>();//页卡视图集合
    /**
     * The three page views are inflated in initView; only onlineHotLive has its children looked
     * up, in initHotLineView.
     */
    private View onlineHotLive;
    private View shopkeeperLive;
    private View collZanLive;
    private LayoutInflater mInflater;

    // 网红直播相关界面
    ClassAdapter adapter;
    /**
     * Category rows, each read for its "gcId" key; starts empty when given to the adapter and is
     * reassigned from the server response in doSuccess.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();
    HorizontalListView horizon_listview;  // 分类
    /**
     * Index into data used both by the item click and by doSuccess to pick classId; it starts at
     * 0, so the first category is chosen once the list loads.
     */
    private int curPosition = 0;  // 当前点击position
    /**
     * Stays empty until a category list arrives; the create-success branch refuses to continue
     * while it is empty.
     */
    private String classId = ""; // 选择的直播一级分类
    /**
     * The default is replaced by the "anchorId" intent extra when next step is pressed.
     */
    private String netStarId = "1"; // 网络主播id
    Button btn_next_step;
    ImageView iv_live_hot;  // 直播封面
    private View parentView;
    private EditText edt_live_title;  // 直播标题
    private EditText edt_live_introduction; // 直播简介

    // 弹框
    private TextView popwindowItem1;// 照相
    private TextView popwindowItem2;// 相册
    private TextView sexCacle;// 取消
    /**
     * One popup serves the camera/gallery choice; its item texts are set each time it is shown.
     */
    private PopupWindow sexpopuWindow;
    private View cameraLayout;
    private LinearLayout popwindowBackground;

    // 相片上传
    private TakePhoto takePhoto;
    /**
     * Rebuilt by initPhoto before every capture or gallery pick, so each pick writes to a new
     * file.
     */
    private Uri imageUri;
    /**
     * Saved by invoke while a permission request is pending, then passed to
     * handlePermissionsResult once the user answers.
     */
    private InvokeParam invokeParam;
    // 裁剪选项
    CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and restored before super.onCreate, so it can pick up state written
        // in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Kept as the anchor view for showing the popup at the bottom.
        parentView = LayoutInflater.from(LivePageActivity.this).inflate(R.layout.activity_live_page,null);
        setContentView(parentView);
        // Binding runs after setContentView so the annotated ids can be found in the layout.
        ButterKnife.bind(this);
        // Clears the shared cover URL, so a value left on the singleton cannot pass the cover
        // check in onClick before a new upload.
        AliOssUitl.getInstence(this).Header_url = "";
        initView();
        initPopupWindow();
    }

    // 获取图片
    private void initPhoto() {
        // Path is external storage / COVER_IMAGE / memberId_millis_cover.jpg; for example, member
        // 42 at millis 1000 gives "42_1000_cover.jpg".
        File file = new File(Environment.getExternalStorageDirectory(),
                File.separator + MyConstant.COVER_IMAGE + File.separator
                + User.getInstence().getMemberId() + "_" + System.currentTimeMillis()
                + "_cover.jpg");
        // Creates the directory so the capture or crop has somewhere to write; the result of
        // mkdirs is not checked.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        imageUri = Uri.fromFile(file);
    }

    // 弹框
    private void initPopupWindow() {
        cameraLayout = getLayoutInflater().inflate(R.layout.popwindow_userinfo_sex, null);
        // Full-screen size lets popwindowBackground cover the screen, so a tap outside the items
        // dismisses the popup.
        sexpopuWindow = new PopupWindow(cameraLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popwindowItem1 = (TextView) cameraLayout.findViewById(R.id.popwindow_item1);
        popwindowItem2 = (TextView) cameraLayout.findViewById(R.id.popwindow_item2);
        sexCacle = (TextView) cameraLayout.findViewById(R.id.popwindow_cacle);
        popwindowBackground = (LinearLayout) cameraLayout.findViewById(R.id.popwindow_background);

        popwindowItem1.setOnClickListener(this);
        popwindowItem2.setOnClickListener(this);
        sexCacle.setOnClickListener(this);
        popwindowBackground.setOnClickListener(this);

    }

    private void initView() {
        getTopbar().setTitle("创建直播");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);

        mInflater = LayoutInflater.from(LivePageActivity.this);
        // 初始化网红直播界面
        onlineHotLive = mInflater.inflate(R.layout.online_hot_view,null);
        collZanLive = mInflater.inflate(R.layout.online_hot_view,null);
        shopkeeperLive = mInflater.inflate(R.layout.online_hot_view,null);
        // Must run after onlineHotLive is inflated, since it looks up children inside that view.
        initHotLineView();
        //添加页卡视图
        mViewList.add(onlineHotLive);
        mViewList.add(collZanLive);
        mViewList.add(shopkeeperLive);
        //添加页卡标题
        mTitleList.add("网红直播");
        mTitleList.add("集赞直播");
        mTitleList.add("店主直播");

        tabs.setTabMode(TabLayout.MODE_FIXED);//设置tab模式，当前为系统默认模式
        tabs.addTab(tabs.newTab().setText(mTitleList.get(0)));//添加tab选项卡
        tabs.addTab(tabs.newTab().setText(mTitleList.get(1)));
        tabs.addTab(tabs.newTab().setText(mTitleList.get(2)));

        // The adapter gets the same list object, so the pages are exactly the three views added
        // above.
        MyPagerAdapter mAdapter = new MyPagerAdapter(mViewList);
        viewpager.setAdapter(mAdapter);//给ViewPager设置适配器
        tabs.setupWithViewPager(viewpager);//将TabLayout和ViewPager关联起来。
        tabs.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a toast naming the page just selected; positions follow the order of
                // mTitleList.
                switch (position){
                    case 0:
                        ToastUtil.getInstance().toastInCenter(LivePageActivity.this,"网红直播");
                        break;
                    case 1:
                        ToastUtil.getInstance().toastInCenter(LivePageActivity.this,"集赞直播");
                        break;
                    case 2:
                        ToastUtil.getInstance().toastInCenter(LivePageActivity.this,"店主直播");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 直播标题
        edt_live_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns while typing; for example, typing a 21st character shows the toast
                // but keeps the text. The blocking check is in onClick.
                if (editable.toString().length() > 20) {
                    ToastUtil.getInstance().toastInCenter(LivePageActivity.this, "标题不能超过20个字哦~");
                }
            }
        });
    }

    //初始化网红直播界面
    private void initHotLineView() {
        // Every lookup here is made on onlineHotLive, so these fields belong to the first tab
        // only.
        horizon_listview = (HorizontalListView) onlineHotLive.findViewById(R.id.horizon_listview);
        btn_next_step = (Button) onlineHotLive.findViewById(R.id.btn_next_step);
        iv_live_hot = (ImageView) onlineHotLive.findViewById(R.id.iv_live_hot);
        edt_live_title = (EditText) onlineHotLive.findViewById(R.id.edt_live_title);
        edt_live_introduction = (EditText) onlineHotLive.findViewById(R.id.edt_live_introduction);
        btn_next_step.setOnClickListener(this);
        iv_live_hot.setOnClickListener(this);

        adapter = new ClassAdapter(data, LivePageActivity.this);
        horizon_listview.setAdapter(adapter);
        horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Remembers the tapped position, has the adapter redraw with it as current, and
                // reads that row's "gcId" as the chosen category.
                curPosition = i;

                adapter.setCurPostion(curPosition);
                adapter.notifyDataSetChanged();

                classId = MapUtil.getStringInObjectMap((Map) data.get(curPosition), "gcId");

            }
        });
        // Runs once per onCreate; the answer is handled in doSuccess.
        requestFirstClassList();
    }

    private void requestFirstClassList() {
        DialogManager.getInstance().showProgressDialog(LivePageActivity.this);
        RequestCenter.getLiveShopList(LivePageActivity.this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the page views, the popup items and the top-bar back image, told
        // apart by id.
        switch (v.getId()){
            case R.id.iv_live_hot:
                popwindowItem1.setText("相机");
                popwindowItem2.setText("相册");
                sexpopuWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_next_step:

                // Checks run in order (cover, empty title, title length); the first failure shows
                // a toast and stops.
                if (StringUtil.isNull(AliOssUitl.getInstence(LivePageActivity.this).Header_url)) {
                    ToastUtil.getInstance().toastInCenter(LivePageActivity.this, "请上传封面图片~");
                    return;
                }
                if (StringUtil.isNull(edt_live_title.getText().toString().trim())) {
                    ToastUtil.getInstance().toastInCenter(LivePageActivity.this, "请输入直播标题~");
                    return;
                }
                // Length counts characters after trimming: 20 passes, 21 is refused.
                if (edt_live_title.getText().toString().trim().length() > 20) {
                    ToastUtil.getInstance().toastInCenter(LivePageActivity.this, "标题不能超过20个字哦~");
                    return;
                }

                Intent intent = getIntent();
                if (intent != null) {
                    // Overwrites the default id with the launching intent's extra; the
                    // create-success branch later checks that it is not empty.
                    netStarId = intent.getStringExtra("anchorId");

                    // 创建直播预请求，创建直播间
                    DialogManager.getInstance().showProgressDialog(LivePageActivity.this);
                    // The arguments are cover URL, anchor id, trimmed title, chosen class id, and
                    // the trimmed introduction.
                    RequestCenter.readyToSaveLive(AliOssUitl.getInstence(LivePageActivity.this).Header_url, netStarId, edt_live_title.getText().toString().trim(), classId, edt_live_introduction.getText().toString().trim(), this);
                }



                break;

            case R.id.popwindow_background:
                sexpopuWindow.dismiss();
                break;
            case R.id.popwindow_item1:
                // The camera or gallery is launched first and the popup dismissed afterwards.
                camera();
                sexpopuWindow.dismiss();

                break;
            case R.id.popwindow_item2:
                gallery();
                sexpopuWindow.dismiss();

                break;
            case R.id.popwindow_cacle:
                sexpopuWindow.dismiss();
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;
        }
    }

    // 调用系统相机
    public void camera() {
        // A fresh file URI is made and takePhoto is fetched (created if needed) before the capture
        // starts.
        initPhoto();
        takePhoto = getTakePhoto();
        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    // 打开相册
    public void gallery() {
        initPhoto();
        // Uses the takePhoto field directly; it was already set by getTakePhoto in onCreate.
        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the result to finish the crop and call takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if ("liveStar/getfirstClassification".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            // Only a non-empty list reaches the adapter and sets classId from the row at
            // curPosition, normally 0 on the first load.
            data = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(response.getResult(), "goodsClassResult");
            if (data != null && data.size() > 0) {
                adapter.notifyDataChanged(data);
                classId = MapUtil.getStringInObjectMap(data.get(curPosition), "gcId");
            }


        } else if ("liveStar/createLivePre".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            // The new room's id from the create response is forwarded to the next screen.
            String liveId = MapUtil.getStringInObjectMap(response.getResult(), "liveId");
            Intent intent = new Intent(LivePageActivity.this, SelLiveShopActivity.class);
            // Continues only when both a category and an anchor id are present; otherwise a
            // failure toast is shown and this screen stays open.
            if (!StringUtil.isNull(classId) && !StringUtil.isNull(netStarId)) {
                String liveTitle = edt_live_title.getText().toString().trim();
                intent.putExtra("classId", classId);
                intent.putExtra("liveId", liveId);
                intent.putExtra("netStarId", netStarId);
                intent.putExtra("liveTitle", liveTitle);
                intent.putExtra("imgUrl", AliOssUitl.getInstence(LivePageActivity.this).Header_url);
                startActivity(intent);
                // Closing here means back from the next screen does not return to this form.
                finish();
            } else {
                ToastUtil.getInstance().toastInCenter(this, "创建直播失败！");
            }
        }
        return true;
    }

    // 照片选择
    public TakePhoto getTakePhoto() {
        // Lazily wraps TakePhotoImpl in TakePhotoInvocationHandler with this activity as
        // InvokeListener, so each TakePhoto call first passes the permission check in invoke.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its state before the activity's own state is written.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the grant results into a permission type; handlePermissionsResult then uses the
        // stored invokeParam to carry on with the call that was waiting.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // WAIT means permissions are being requested, so the call is kept for
        // onRequestPermissionsResult to resume.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult tResult) {
        TImage tImage = tResult.getImage();
        // The image at the original path is shown in the cover view and handed to AliOssUitl for
        // upload.
        String originalPath = tImage.getOriginalPath();
        Log.e("tResult", "===takeSuccess---originalPath=" + originalPath);
        // Skips Glide's memory cache and shows empty_scene until the picked image loads.
        Glide.with(LivePageActivity.this).load(originalPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .placeholder(R.drawable.empty_scene)
                .crossFade()
                .centerCrop()
                .into(iv_live_hot);
        DialogManager.getInstance().showProgressDialog(LivePageActivity.this);
        // The progress dialog shown above stays open while AliOssUitl posts the image.
        AliOssUitl.getInstence(LivePageActivity.this).postImage2Server(originalPath);
    }

    @Override
    public void takeFail(TResult tResult, String s) {
        // Any TakePhoto failure only shows a toast; the cover view and Header_url are left
        // unchanged.
        ToastUtil.getInstance().toastInCenter(LivePageActivity.this, "上传失败~");
    }

    @Override
    public void takeCancel() {

    }

    // 适配器
    class MyPagerAdapter extends PagerAdapter {

        /**
         * The same list object as the activity's mViewList; pages are the pre-built views, added
         * to the container on instantiate and removed on destroy.
         */
        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList){
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        //重写这个方法，将设置每个Tab的标题
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's mTitleList, which must line up index for index with
            // mViewList.
            return mTitleList.get(position);
        }
    }

}
