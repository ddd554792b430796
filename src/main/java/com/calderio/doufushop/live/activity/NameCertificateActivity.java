/*
 * Runs the first step of a real-name check: the user enters a name, an ID card number and a mobile
 * number, and picks a photo of the ID card. A photo chosen by camera or gallery, cropped square
 * through TakePhoto, is shown at once and handed to AliOssUitl for upload. Submitting requires
 * AliOssUitl's shared Header_url to be filled, so onCreate resets it first. A valid submit sends
 * RequestCenter.nameCertificate. A "200" reply to "liveStar/auditFirst" opens
 * NameCertificateTwoActivity with the returned memberId. TakePhoto's lifecycle, activity-result
 * and permission callbacks are all forwarded so its capture and crop flow can finish.
 */
package com.calderio.doufushop.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.AliOssUitl;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.StringUtil;

import java.io.File;

/**
 * One class plays four roles: a permission hook for the TakePhoto proxy, the photo result
 * listener, the HTTP callback and the click listener for the popup items.
 */
public class NameCertificateActivity extends BaseActivity implements InvokeListener,
        TakePhoto.TakeResultListener, HttpCommonCallBack, View.OnClickListener {

    /**
     * The popup reuses a two-choice layout. Its item labels are rewritten to camera and album each
     * time the photo view is tapped.
     */
    private View cameraLayout;
    private LinearLayout popwindowBackground;
    private PopupWindow sexpopuWindow;
    private TextView popwindowItem1, popwindowItem2, sexCacle;

    @BindView(R.id.iv_identity_photo)
    ImageView iv_identity_photo;
    @BindView(R.id.edt_real_name)
    EditText edt_real_name;
    @BindView(R.id.edt_identity_card)
    EditText edt_identity_card;
    @BindView(R.id.edt_mobile_num)
    EditText edt_mobile_num;
    private String memberID;

    /**
     * Set only when a permission check returns WAIT. The stored call is then resumed in
     * onRequestPermissionsResult.
     */
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;
    /**
     * Each camera or gallery pick gets a fresh target file from initPhoto, so earlier photos are
     * not overwritten.
     */
    private Uri imageUri;
    /**
     * Inflated here rather than passed by id, because showAtLocation needs a real view as the
     * popup's anchor.
     */
    private View parentView;
    /**
     * Requests a 1:1 aspect crop for the ID photo.
     */
    CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so TakePhoto restores its saved state. It also creates the
        // instance that gallery() later uses through the field.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(this).inflate(R.layout.activity_name_certificate, null);
        setContentView(parentView);
        ButterKnife.bind(this);
        // Clears the shared upload URL so a value left by another screen cannot satisfy the photo
        // check on submit.
        AliOssUitl.getInstence(this).Header_url = "";
        initView();
        initPopupWindow();
    }

    /**
     * The path is external storage, then the IDCARD_PIC folder, then memberId_millis_idcard.jpg.
     * For member m1 at millis 123 the file is m1_123_idcard.jpg. Missing parent folders are
     * created.
     */
    private void initPhoto() {
        //创建用于保存图片的文件
        File file = new File(Environment.getExternalStorageDirectory(), File.separator + MyConstant.IDCARD_PIC + File.separator + User.getInstence().getMemberId() + "_" + System.currentTimeMillis() + "_idcard.jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);
    }

    private void initView() {
        getTopbar().setTitle("实名认证");
        getTopbar().setLeftImage(R.mipmap.icon_back);
    }

    /**
     * The popup fills the screen. Its background layout gets a listener, so a tap outside the two
     * items closes it through onClick.
     */
    private void initPopupWindow() {
        cameraLayout = getLayoutInflater().inflate(
                R.layout.popwindow_userinfo_sex, null);
        sexpopuWindow = new PopupWindow(cameraLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        popwindowItem1 = (TextView) cameraLayout
                .findViewById(R.id.popwindow_item1);
        popwindowItem2 = (TextView) cameraLayout
                .findViewById(R.id.popwindow_item2);
        sexCacle = (TextView) cameraLayout.findViewById(R.id.popwindow_cacle);
        popwindowBackground = (LinearLayout) cameraLayout
                .findViewById(R.id.popwindow_background);

        popwindowItem1.setOnClickListener(NameCertificateActivity.this);
        popwindowItem2.setOnClickListener(NameCertificateActivity.this);
        sexCacle.setOnClickListener(NameCertificateActivity.this);
        popwindowBackground.setOnClickListener(NameCertificateActivity.this);
    }

    @OnClick({R.id.iv_identity_photo, R.id.topbar_leftimage, R.id.btn_name_certificate_next_step})
    @Override
    public void onClick(View v) {
        // Handles both the ButterKnife-bound ids and the popup views registered by hand in
        // initPopupWindow.
        switch (v.getId()) {
            case R.id.iv_identity_photo:
                popwindowItem1.setText("相机");
                popwindowItem2.setText("相册");
                sexpopuWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // The checks run in order: name, ID number, mobile, then uploaded photo. The first
            // empty one shows a toast and breaks without sending. The request's reply comes back
            // in doSuccess.
            case R.id.btn_name_certificate_next_step:
                memberID = User.getInstence().getMemberId();
                String realName = edt_real_name.getText().toString().trim();
                String anchorMobile = edt_mobile_num.getText().toString().trim();
                String anchorIdcard = edt_identity_card.getText().toString().trim();
                if (StringUtil.isNull(realName)){
                    ToastUtil.getInstance().toastInCenter(this,"请填写真实姓名！");
                    break;
                }
                if (StringUtil.isNull(anchorIdcard)){
                    ToastUtil.getInstance().toastInCenter(this,"请填写身份证号码！");
                    break;
                }
                if (StringUtil.isNull(anchorMobile)){
                    ToastUtil.getInstance().toastInCenter(this,"请填写手机号码！");
                    break;
                }
                // This passes only once an upload has set Header_url, which happens after
                // takeSuccess.
                if (StringUtil.isNull(AliOssUitl.getInstence(this).Header_url)){
                    ToastUtil.getInstance().toastInCenter(this,"请上传身份证照片！");
                    break;
                }
                RequestCenter.nameCertificate(AliOssUitl.getInstence(this).Header_url, memberID, realName, anchorMobile, anchorIdcard, this);
                break;
            case R.id.popwindow_background:
                sexpopuWindow.dismiss();
                break;
            case R.id.popwindow_item1://拍照
                // The pick starts before the popup is dismissed. The result returns through
                // onActivityResult.
                camera();
                sexpopuWindow.dismiss();
                break;
            case R.id.popwindow_item2:
                gallery();
                sexpopuWindow.dismiss();//相册
                break;
            case R.id.popwindow_cacle:
                sexpopuWindow.dismiss();
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    /**
     * Goes through getTakePhoto(), which creates the instance if it is still missing.
     */
    public void camera() {
        initPhoto();
        takePhoto = getTakePhoto();
        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    /**
     * Uses the field directly and so relies on onCreate having created it via getTakePhoto().
     */
    public void gallery() {
        initPhoto();
        takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the result to finish capture and crop. It then calls takeSuccess,
        // takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String url) {
        // Only the first-step URL with code "200" moves on. Every other reply is ignored, and true
        // is returned in every case.
        if ("liveStar/auditFirst".equals(url) && "200".equals(response.getCode())) {
            Intent intent = new Intent(NameCertificateActivity.this, NameCertificateTwoActivity.class);
            // memberId is read from the result map and passed as the extra that
            // NameCertificateTwoActivity reads on commit.
            String memberId = MapUtil.getStringInObjectMap(response.getResult(), "memberId");
            intent.putExtra("memberId", memberId);
            startActivity(intent);
            finish();
        }
        return true;
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The invocation handler wraps TakePhotoImpl in a proxy, so TakePhoto calls pass
            // through invoke() for a permission check first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the system's grant result into a TakePhoto permission type, then resumes or drops
        // the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means the permissions were just requested. Keeping the call lets it be replayed
        // once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        TImage image = result.getImage();
        String originalPath = image.getOriginalPath();
        Log.e("tResult", "===takeSuccess---originalPath=" + originalPath);
        // Shows the local file straight away, with the camera icon both as placeholder and on
        // error, before the upload finishes.
        Glide.with(this).load(originalPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.camera_src)
                .error(R.mipmap.camera_src)
                .dontAnimate()
                .centerCrop()
                .into(iv_identity_photo);
        // Starts the upload and opens a progress dialog.
        AliOssUitl.getInstence(this).postImage2Server(originalPath);
        DialogManager.getInstance().showProgressDialog(this);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Any failure to take or pick a photo shows the same toast.
        ToastUtil.getInstance().toastInCenter(this,"上传失败~");
    }

    @Override
    public void takeCancel() {
    }
}
