/*
 * Runs the return-request screen: the user picks one of five return reasons, writes a description,
 * adds up to five photos through the TakePhoto library and submits. The submit tap validates the
 * input in checkEdit, shows a progress dialog, and then either hands the chosen photos to
 * AliOssUitl for upload or calls confirmApply at once. confirmApply sends the order and goods ids,
 * the reason code, the text and the uploaded URLs, and doSuccess handles the reply. The imageUrls
 * list is shared by the grid adapter, the camera and gallery callbacks, the delete buttons and
 * PhotoActivity.
 */
package com.calderio.doufushop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.calderio.doufushop.R;
import com.calderio.doufushop.data.RefundDataCenter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.AliOssUitl;
import com.calderio.doufushop.util.FileUtils;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.MyConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyRefundActivity extends BaseActivityImpArrayCallBack implements InvokeListener, TakePhoto.TakeResultListener, View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, HttpHomeCallBack {
    @BindView(R.id.topbar_leftimage)
    ImageView topbarLeftimage;
    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.rightBtn)
    TextView rightBtn;
    @BindView(R.id.first_group)
    RadioGroup firstGroup;
    @BindView(R.id.goods_break_reson)
    RadioButton goodsBreakReson;
    @BindView(R.id.other_reson)
    RadioButton otherReson;
    @BindView(R.id.second_group)
    RadioGroup secondGroup;
    @BindView(R.id.goods_quality_reson)
    RadioButton goodsQualityReson;
    @BindView(R.id.goods_desc_reson)
    RadioButton goodsDescReson;
    @BindView(R.id.personal_reson)
    RadioButton personalReson;
    @BindView(R.id.edit_et)
    EditText editEt;
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    @BindView(R.id.mLayout)
    LinearLayout mLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Feeds the photo grid from imageUrls, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private GridAdapter adapter;
    /**
     * Local paths of the chosen photos, in the order they were added; the grid, the five-photo
     * limit and the upload all read this list.
     */
    public List<String> imageUrls = new ArrayList<>();
    private TakePhoto takePhoto;
    /**
     * Target file for the next camera capture; initPhoto replaces it before each capture.
     */
    private Uri imageUri;
    /**
     * Call held back by TakePhoto while a permission request is pending;
     * onRequestPermissionsResult passes it back so the call can resume.
     */
    private InvokeParam invokeParam;
    private String token;
    /**
     * Square (1:1) crop applied to camera captures.
     */
    CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
    /**
     * Options applied to every gallery pick in gallery().
     */
    TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder()
            .setWithOwnGallery(false)
            .setCorrectImage(true);
    /**
     * Set to "1" to "5" by chcekCheckedListener; it is only written when a button becomes checked,
     * so unchecking never returns it to "0".
     */
    private String reson_tag = "0";// 0代表未选择原因
    /**
     * Trimmed copy of the description, kept current by afterTextChanged and read by checkEdit and
     * confirmApply.
     */
    private String editstr = "";
    private String photoImgUrl = "";
    /**
     * Full-screen chooser with camera, album and cancel entries, built in initPopupWindow.
     */
    private PopupWindow sexpopuWindow;
    private View view;
    private LinearLayout popwindowBackground;
    private TextView popwindowItem1, popwindowItem2, sexCacle;
    /**
     * Request code whose result appends a "#topic#" tag to the description in onActivityResult.
     */
    private static final int SELECTIMG_SEARCH = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Creates the TakePhoto instance through getTakePhoto and lets it restore its state from
        // the bundle, so takePhoto is already set before gallery() uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyrefund);
        ButterKnife.bind(this);
        // Token is read once here and reused by confirmApply.
        token = User.getInstence().getToken();
        initView();
        // Must run before any grid tap, because onItemClick sets the popup's item text.
        initPopupWindow();
    }

    private void initPhoto() {
        // The name joins member id, current millis and "_refund", e.g. member 42 at 1000 ms gives
        // "42_1000_refund.jpg", so every capture gets its own file.
        File file = new File(Environment.getExternalStorageDirectory(), File.separator + MyConstant.REFUND_GOOD_PIC + File.separator + User.getInstence().getMemberId() + "_" + System.currentTimeMillis() + "_refund" + ".jpg");
        // Creates the folder first so the capture can write the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        imageUri = Uri.fromFile(file);
    }

    private void initView() {
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setTitle("申请退货");
        getTopbar().setLeftImageListener(this);
        editEt.addTextChangedListener(this);
        editEt.setFocusable(true);
        editEt.setFocusableInTouchMode(true);
        // Both groups share one listener so that checking a reason can clear the other group and
        // keep a single reason selected across the five buttons.
        firstGroup.setOnCheckedChangeListener(radioCheckedListener);
        secondGroup.setOnCheckedChangeListener(radioCheckedListener);

        // A separate per-button listener turns the checked button into the reason code.
        goodsQualityReson.setOnCheckedChangeListener(chcekCheckedListener);
        goodsDescReson.setOnCheckedChangeListener(chcekCheckedListener);
        personalReson.setOnCheckedChangeListener(chcekCheckedListener);
        goodsBreakReson.setOnCheckedChangeListener(chcekCheckedListener);
        otherReson.setOnCheckedChangeListener(chcekCheckedListener);

        noScrollgridview.setSelector(new ColorDrawable(0)); // 去掉点击时的背景
        rightBtn.setOnClickListener(this);
        // 初始化图片的GridView
        initPhotoGridView();
    }

    private void initPhotoGridView() {
        adapter = new GridAdapter(this);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(this);
    }

    private RadioGroup.OnCheckedChangeListener radioCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Checking quality, description or personal clears secondGroup; checking break or
            // other clears firstGroup.
            switch (checkedId) {
                case R.id.goods_quality_reson:
                    if (goodsQualityReson.isChecked()) {
                        // The listener is detached during clearCheck because clearing fires
                        // onCheckedChanged again, and it is attached again right after.
                        secondGroup.setOnCheckedChangeListener(null);
                        secondGroup.clearCheck();
                        secondGroup.setOnCheckedChangeListener(radioCheckedListener);
                    }
                    break;
                case R.id.goods_desc_reson:
                    if (goodsDescReson.isChecked()) {
                        secondGroup.setOnCheckedChangeListener(null);
                        secondGroup.clearCheck();
                        secondGroup.setOnCheckedChangeListener(radioCheckedListener);
                    }
                    break;
                case R.id.personal_reson:
                    if (personalReson.isChecked()) {
                        secondGroup.setOnCheckedChangeListener(null);
                        secondGroup.clearCheck();
                        secondGroup.setOnCheckedChangeListener(radioCheckedListener);
                    }
                    break;
                case R.id.goods_break_reson:
                    if (goodsBreakReson.isChecked()) {
                        firstGroup.setOnCheckedChangeListener(null);
                        firstGroup.clearCheck();
                        firstGroup.setOnCheckedChangeListener(radioCheckedListener);
                    }
                    break;
                case R.id.other_reson:
                    if (otherReson.isChecked()) {
                        firstGroup.setOnCheckedChangeListener(null);
                        firstGroup.clearCheck();
                        firstGroup.setOnCheckedChangeListener(radioCheckedListener);
                    }
                    break;
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener chcekCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Example: checking personal sets reson_tag to "3"; the button unchecked by the other
            // group's clearCheck gets isChecked false and leaves the tag unchanged.
            switch (buttonView.getId()) {
                case R.id.goods_quality_reson:
                    if (goodsQualityReson.isChecked()) {
                        reson_tag = "1";
                    }
                    break;
                case R.id.goods_desc_reson:
                    if (goodsDescReson.isChecked()) {
                        reson_tag = "2";
                    }
                    break;
                case R.id.personal_reson:
                    if (personalReson.isChecked()) {
                        reson_tag = "3";
                    }
                    break;
                case R.id.goods_break_reson:
                    if (goodsBreakReson.isChecked()) {
                        reson_tag = "4";
                    }
                    break;
                case R.id.other_reson:
                    if (otherReson.isChecked()) {
                        reson_tag = "5";
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightBtn:// 申请信息的提交申请
                // Nothing is sent and no dialog appears unless the reason and text pass checkEdit.
                if (checkEdit()) {
                    DialogManager.getInstance().showProgressDialog(this);
                    // With photos selected, the upload runs first and confirmApply is not called
                    // here.
                    if (imageUrls.size() > 0) {
                        // 如果有选择图片走这优先走图片上传
                        AliOssUitl.getInstence(this).postMoreImage2Server(imageUrls);
                    } else {
                        confirmApply();
                    }
                }
                break;
            // A tap on the popup's dimmed background closes it.
            case R.id.popwindow_background:
                sexpopuWindow.dismiss();
                break;
            // The camera or album is launched before the popup is dismissed; both entries also
            // close it.
            case R.id.popwindow_item1:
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
            // The back arrow closes the screen.
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    /**
     * Joins the uploaded URLs with commas, e.g. ["a","b"] gives "a,b"; an empty list adds nothing.
     * The result replaces photoImgUrl, which is cleared before each join.
     */
    public void confirmApply() {
        List<String> upLoadImageUrls = AliOssUitl.getInstence(this).getImageUrls();
        photoImgUrl = "";
        for (int i = 0; i < upLoadImageUrls.size(); i++) {
            if (i < upLoadImageUrls.size() - 1) {
                photoImgUrl += upLoadImageUrls.get(i) + ",";
            } else {
                photoImgUrl += upLoadImageUrls.get(i);
            }
        }
        // The order and goods ids come from the shared RefundDataCenter map and are not held by
        // this activity.
        String orderId = RefundDataCenter.getInstance().getData().get("orderId");
        String goodsId = RefundDataCenter.getInstance().getData().get("goodsId");
        LogGloble.e("orderInfo", "-----orderId2:" + orderId);
        LogGloble.e("orderInfo", "-----goodsId2:" + goodsId);
        // This activity is the callback, and the reply arrives in doSuccess tagged with the
        // request path.
        RequestCenter.ApplyRefundGoods(token, orderId, goodsId, reson_tag, editstr, photoImgUrl, this);
    }

    /**
     * 开启相机的设置
     */
    public void camera() {
        // A new file is built on each call, so a second capture never overwrites the first.
        initPhoto();
        takePhoto = getTakePhoto();
        takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    /**
     * 开启图库
     */
    public void gallery() {
        // Each pick from the album may return up to 5 images minus the pictures already chosen.
        int limit = Integer.parseInt("5") - imageUrls.size();
        // With five photos already chosen the limit is 0 and no picker opens.
        if (limit > 0) {
            takePhoto.setTakePhotoOptions(builder.create());
            takePhoto.onPickMultiple(limit);
        }
    }

    /**
     * Checks run in order (reason, empty text, over 100 characters), and only the first failing
     * one shows a toast. Example: 101 characters with a reason picked fails the third check.
     * Returns true only when all three pass.
     */
    private boolean checkEdit() {
        boolean ischeck = false;
        if (reson_tag.equals("0")) {
            ToastUtil.getInstance().toastInCenter(ApplyRefundActivity.this, "请选择退货理由！");
        } else if (editstr.length() == 0) {
            ToastUtil.getInstance().toastInCenter(ApplyRefundActivity.this, "请输入退货原因！！");
        } else if (editstr.length() > 100) {
            ToastUtil.getInstance().toastInCenter(ApplyRefundActivity.this, "原因大于100字符，请精简您的语言！");
        } else {
            ischeck = true;
        }
        return ischeck;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes text of only spaces count as empty in checkEdit.
        editstr = editEt.getText().toString().trim();
        // Only warns and does not cut the text; checkEdit still blocks submission of over-long
        // text.
        if (editstr.length() > 100) {
            ToastUtil.getInstance().toastInCenter(ApplyRefundActivity.this, "当前输入已超过100字，请精简一下您的语言！");
        }
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopupWindow() {
        view = getLayoutInflater().inflate(R.layout.popwindow_userinfo_sex, null);
        // MATCH_PARENT in both directions lets the background view cover the whole screen and
        // catch taps that close the popup.
        sexpopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindowItem1 = (TextView) view.findViewById(R.id.popwindow_item1);
        popwindowItem2 = (TextView) view.findViewById(R.id.popwindow_item2);
        sexCacle = (TextView) view.findViewById(R.id.popwindow_cacle);
        popwindowBackground = (LinearLayout) view.findViewById(R.id.popwindow_background);
        // All four views send their taps to onClick, which tells them apart by id.
        popwindowItem1.setOnClickListener(this);
        popwindowItem2.setOnClickListener(this);
        sexCacle.setOnClickListener(this);
        popwindowBackground.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘

        // The position equal to the photo count is the trailing "add" tile that GridAdapter shows
        // while fewer than five photos are chosen.
        if (position == imageUrls.size()) {
            // Photos need mounted external storage because camera captures are written there.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                popwindowItem1.setText("相机");
                popwindowItem2.setText("相册");
                sexpopuWindow.showAtLocation(noScrollgridview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                Toast.makeText(getApplicationContext(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other tile opens that photo in PhotoActivity at the given index, which receives
            // the same list object through its static field.
            Intent intent = new Intent(ApplyRefundActivity.this, PhotoActivity.class);
            intent.putExtra("ID", position);
            PhotoActivity.imageUrls = imageUrls;
            startActivity(intent);
        }
    }

    @Override
    public boolean doSuccess(PQYHomeResponse response, String method) {
        // Reacts only to a "200" reply for the return request; any other reply leaves everything
        // unchanged.
        if ("rest/returnOfGoodsController/applicationReturn".equals(method) && response.getCode().equals("200")) {
            DialogManager.getInstance().dissMissProgressDialog();
            // Clears the uploader's URL list so a later request does not resend these photos.
            AliOssUitl.getInstence(this).setImageUrls(new ArrayList<String>());
            photoImgUrl = "";
            FileUtils.deleteDir();
            ToastUtil.getInstance().toastInCenter(ApplyRefundActivity.this, "退货申请成功，请等待商家处理！");
            // The refundId from the result map is passed to the success screen, and this screen
            // then closes.
            String refundId = MapUtil.getStringInMap(response.getResult(), "refundId");
            Intent intent = new Intent(ApplyRefundActivity.this, RefundApplySuccessActivity.class);
            intent.putExtra("refundId", refundId);
            startActivity(intent);
            finish();
        }
        // Returns false in every case.
        return false;
    }


    /**
     * 选择图片上传
     */
    public class GridAdapter extends BaseAdapter {
        /**
         * Inflater created once from the activity context and reused for each new cell.
         */
        private LayoutInflater listContainer;

        class ViewHolder {
            ImageView image;
            Button bt;
        }

        public GridAdapter(Context context) {
            listContainer = LayoutInflater.from(context);
        }

        public int getCount() {
            // One cell per photo plus the add tile while under five, e.g. 2 photos give 3 cells;
            // at 5 photos there are exactly 5 cells and no add tile.
            return (imageUrls.size() < 5 ? imageUrls.size() + 1 : 5);
        }

        /**
         * Cells read imageUrls by position directly, so item and id lookups are not used.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled cells keep their ViewHolder in the view tag, so findViewById runs only for
            // new cells.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.item_published_grida, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position == imageUrls.size()) {
                // The add tile has no delete button and shows the add-picture drawable.
                holder.bt.setVisibility(View.GONE);
                Glide.with(ApplyRefundActivity.this).load(R.drawable.icon_addpic_unfocused).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.image);
                if (position == 5) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Visibility is reset here because a recycled cell may have been an add tile with
                // its button hidden.
                holder.image.setVisibility(View.VISIBLE);
                holder.bt.setVisibility(View.VISIBLE);
                Glide.with(ApplyRefundActivity.this).load(imageUrls.get(position)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().into(holder.image);
                // The delete button removes the photo at this cell's position and redraws the
                // grid, which moves the add tile back if it was hidden.
                holder.bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageUrls.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 交给 TakePhoto 处理返回结果
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // TakePhoto has already seen the result above; cancelled results stop here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECTIMG_SEARCH:
                if (null != data) {
                    // Example: text "abc" with topic "x" becomes "abc#x#".
                    String text = "#" + data.getStringExtra("topic") + "#";
                    text = "" + editEt.getText().toString() + text;
                    editEt.setText(text);
                    ViewTreeObserver vto = editEt.getViewTreeObserver();
                    // Waits for the next draw pass so the cursor can be moved to the end of the
                    // new text; the listener removes itself so it runs once, and returning false
                    // skips that single pass.
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            editEt.setEnabled(true);
                            CharSequence charSequence = editEt.getText();
                            if (charSequence instanceof Spannable) {
                                Spannable spanText = (Spannable) charSequence;
                                Selection.setSelection(spanText, charSequence.length());
                            }
                            ViewTreeObserver obs = editEt.getViewTreeObserver();
                            obs.removeOnPreDrawListener(this);
                            return false;
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the temporary picture folder before the screen goes away.
        FileUtils.deleteDir(FileUtils.SDPATH1);
        imageUrls.clear();
        photoImgUrl = "";
        // Also clears the list handed to PhotoActivity, which may be the same object as imageUrls.
        PhotoActivity.imageUrls.clear();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //=====================以下为TakePhoto开源框架的方法和属性======================

    public TakePhoto getTakePhoto() {
        // Created lazily and wrapped by TakePhotoInvocationHandler, so TakePhoto calls go through
        // the permission check in invoke().
        if (takePhoto == null) {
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
        // Turns the system grant result into a TakePhoto permission type and lets
        // PermissionManager handle the stored invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permissions needed by the requested method; WAIT means a request is pending,
        // so the call is kept for onRequestPermissionsResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Each returned image's original path is appended to imageUrls, from camera or gallery
        // alike, and the grid is then redrawn.
        ArrayList<TImage> images = result.getImages();
        for (int i = 0; i < images.size(); i++) {
            String originalPath = images.get(i).getOriginalPath();
            imageUrls.add(originalPath);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Any failure from the camera or gallery shows the same toast, and imageUrls stays
        // unchanged.
        ToastUtil.getInstance().toastInCenter(ApplyRefundActivity.this, "上传失败~");
    }

    @Override
    public void takeCancel() {
    }
}
