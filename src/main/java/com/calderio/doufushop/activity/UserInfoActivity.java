/*
 * Shows the signed-in user's profile from the User singleton. It lets the user edit name, sex,
 * birthday, region, detail address and avatar, then submits them through RequestCenter. One popup
 * window serves two pickers: its two items are relabelled before each show, and the item handlers
 * choose by the current label whether to set the sex or start a camera or gallery pick. Photo
 * picks go through a TakePhoto instance that is created before super.onCreate and is fed the
 * activity-result, save-state and permission callbacks. The save result arrives in doSuccess or
 * doOkHttpFailure, and both close the progress dialog that was shown when the request was sent.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;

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
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.AddressInitTask;
import com.calderio.doufushop.util.AliOssUitl;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.StringUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 用户信息界面
 *
 */

public class UserInfoActivity extends BaseActivity implements InvokeListener,
		TakePhoto.TakeResultListener, HttpStringCallBack,
		View.OnClickListener {

	@BindView(R.id.userinfo_header_pic)
	ImageView userinfoHeaderPic;
	@BindView(R.id.tv_update_head)
	TextView tv_update_head;
	@BindView(R.id.userinfo_header)
	RelativeLayout userinfoHeader;
	@BindView(R.id.userinfo_truename_text)
	EditText userinfoTruenameText;
	@BindView(R.id.userinfo_truename)
	LinearLayout userinfoTruename;
	@BindView(R.id.userinfo_sex_text)
	TextView userinfoSexText;
	@BindView(R.id.userinfo_sex)
	LinearLayout userinfoSex;
	@BindView(R.id.userinfo_brithday_text)
	TextView userinfoBrithdayText;
	@BindView(R.id.userinfo_brithday)
	LinearLayout userinfoBrithday;
	@BindView(R.id.userinfo_phonenumber_text)
	TextView userinfoPhonenumberText;
	@BindView(R.id.userinfo_phonenumber)
	LinearLayout userinfoPhonenumber;
	@BindView(R.id.userinfo_address_text)
	TextView userinfoAddressText;
	@BindView(R.id.userinfo_address)
	LinearLayout userinfoAddress;
	@BindView(R.id.userinfo_fulladdress_edit)
	EditText userinfoFulladdressEdit;
	@BindView(R.id.userinfo_fulladdress)
	LinearLayout userinfoFulladdress;
	@BindView(R.id.userinfo_sure)
	TextView userinfoSure;
	// 日期
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Target file for the capture or crop output, rebuilt by initPhoto before every pick.
	 */
	private Uri imageUri;
	/**
	 * Views of the shared popup, looked up in initPopupWindow; the text of the two items decides
	 * what a click on them does.
	 */
	private TextView popwindowItem1, popwindowItem2, sexCacle;
	private LinearLayout popwindowBackground;
	private PopupWindow sexpopuWindow;
	private TakePhoto takePhoto;
	/**
	 * Forces a 1:1 crop, so the avatar comes out square before the circle transform is applied.
	 */
	CropOptions cropOptions = new CropOptions.Builder().setAspectX(1)
			.setAspectY(1).setWithOwnCrop(false).create(); // 是否使用takephoto自带裁切工具
	private String data;
	/**
	 * Kept only when the permission check answers WAIT, so onRequestPermissionsResult can hand it
	 * back to PermissionManager.
	 */
	private InvokeParam invokeParam;
	private View view;
	@BindView(R.id.userinfo_phonenumber_line)
	View viPhoneLine;
	/*
	 * 用户信息
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Creates the TakePhoto field here; gallery() uses the field directly and relies on it
		// being set already.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
		// init wires click listeners that open sexpopuWindow, and the next call builds that window
		// before any click can be delivered.
		init();
		// 初始化popuWindow
		initPopupWindow();
	}

	private void initPhoto() {
		// Builds a path such as <external storage>/<HEADLER_PIC>/<memberId>_<millis>_head.jpg, so
		// each pick gets a distinct file name.
		File file = new File(Environment.getExternalStorageDirectory(), File.separator + MyConstant.HEADLER_PIC+ File.separator +User.getInstence().getMemberId() +"_" +System.currentTimeMillis() + "_head.jpg");
		// Creates the folder on first use.
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		imageUri = Uri.fromFile(file);
	}

	public TakePhoto getTakePhoto() {
		if (takePhoto == null) {
			// Wraps TakePhotoImpl in a proxy that checks permissions through invoke() before the
			// pick methods run.
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(
					new TakePhotoImpl(this, this));
		}
		return takePhoto;
	}

	/**
	 * 初始化信息
	 */
	private void init() {

		getTopbar().setLeftImage(R.mipmap.icon_back);
		getTopbar().setLeftImageListener(this);
		getTopbar().setTitle("个人信息");
		userinfoHeaderPic.setOnClickListener(this);
		tv_update_head.setOnClickListener(this);
		userinfoSex.setOnClickListener(this);
		userinfoBrithday.setOnClickListener(this);
		userinfoAddress.setOnClickListener(this);
		userinfoSure.setOnClickListener(this);
		user = User.getInstence();
		LogGloble.e("user", "--------user:" + user.getMemberMobile());
		// An empty stored mobile hides the phone row and its divider, and it also makes
		// updataUserinfo skip the phone check.
		if (StringUtil.isNull(user.getMemberMobile())) {
			userinfoPhonenumber.setVisibility(View.GONE);
			viPhoneLine.setVisibility(View.GONE);
		} else {
			userinfoPhonenumber.setVisibility(View.VISIBLE);
			viPhoneLine.setVisibility(View.VISIBLE);
		}
		userinfoPhonenumberText.setText(user.getMemberMobile());
		userinfoTruenameText.setText(user.getMemberName());
		setHeader(userinfoHeaderPic);
		if (user.getSex() == null) {
			userinfoSexText.setText("您可以在此处提交性别");
		} else {
			// The stored value "true" shows 女, and any other non-null value shows 男.
			userinfoSexText.setText(user.getSex().equals("true") ? "女" : "男");
		}
		userinfoAddressText.setText(user.getProvinceText() + " "
				+ user.getCityText() + " " + user.getAreaText());
		userinfoFulladdressEdit.setText(user.getMemberAreainfo());
		String birth = user.getMemberBirthday();

		// Both a Java null and the literal text "null" count as no birthday.
		if (user.getMemberBirthday() == null
				|| user.getMemberBirthday().equals("null")) {
			userinfoBrithdayText.setText("您还没有提交过该信息");
		} else {

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The birthday is stored as milliseconds in a string: "86400000" gives 1970-01-02 in a
			// UTC time zone, since the format uses the device zone. Text that is not a number
			// throws NumberFormatException.
			String date = sdf.format(new Date(Long.parseLong(birth)));

			userinfoBrithdayText.setText(date);
		}
	}

	private void setHeader(ImageView user_header) {
		String headerUrl = User.getInstence().getMemberAvatar();
		// Memory cache is cleared here on the main thread; Glide requires the disk cache to be
		// cleared off the main thread, hence the extra thread, which may still be running when the
		// load below starts.
		Glide.get(this).clearMemory();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Glide.get(UserInfoActivity.this).clearDiskCache();
			}
		}).start();

		// Loads the stored avatar URL as a circle into userinfoHeaderPic, with the default head
		// shown while loading and on error.
		Glide.with(this)
				.load(headerUrl)
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.transform(new GlideCircleTransform(this))
				.placeholder(R.mipmap.member_default_head)
				.error(R.mipmap.member_default_head).crossFade()
				.into(userinfoHeaderPic);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.userinfo_header_pic:

			// The camera item is set visible before each avatar pick, and the labels are set
			// before the show because the item handlers act on the text.
			popwindowItem1.setVisibility(View.VISIBLE);
			popwindowItem1.setText("相机");
			popwindowItem2.setText("相册");
			sexpopuWindow.showAtLocation(userinfoHeader, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.tv_update_head:

			popwindowItem1.setVisibility(View.VISIBLE);
			popwindowItem1.setText("相机");
			popwindowItem2.setText("相册");
			sexpopuWindow.showAtLocation(userinfoHeader, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.userinfo_sex:
			popwindowItem1.setText("男");
			popwindowItem2.setText("女");
			sexpopuWindow.showAtLocation(userinfoSex, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.userinfo_brithday:
			onYearMonthDayPicker();
			break;
		case R.id.userinfo_address:
			// The task starts from a fixed Beijing/东城区 selection and writes the result into
			// userinfoAddressText; the region ids it keeps are read on save.
			new AddressInitTask(this, userinfoAddressText).execute("北京",
					"北京", "东城区");

			break;
		case R.id.userinfo_sure:
			updataUserinfo();
			break;
		case R.id.popwindow_background:
			sexpopuWindow.dismiss();
			break;
		case R.id.popwindow_item1:
			setPopItem1Clic();
			break;
		case R.id.popwindow_item2:
			setPopItem2Clic();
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

	/**
	 * Gathers the form and checks the fields in a fixed order. The first empty field shows a toast
	 * and sends nothing. Without a stored mobile the phone check is skipped and "" is sent as the
	 * mobile.
	 */
	private void updataUserinfo() {

		// 更新资料

		String memberTruename = userinfoTruenameText.getText().toString();

		// 女 is sent as "true" and 男 as "false". Any other label, such as the placeholder
		// prompt, leaves memberSex empty.
		String Sex = userinfoSexText.getText().toString();
		final String memberSex;
		if (Sex.equals("女")) {
			memberSex = "true";
		} else if (Sex.equals("男")) {
			memberSex = "false";
		} else {
			memberSex = "";
		}
		String memberMobile = userinfoPhonenumberText.getText().toString();
		// The region ids come from the last address pick, and only while this screen shows that
		// pick; the avatar comes from the last upload. The detail is the full address field.
		String memberAreaid = "";
		String memberCityid = "";
		String memberProvinceid = "";
		// The ids are used only if the shown text still equals the task's last text. The address
		// that init shows from the stored profile does not count as a pick, so until one is made
		// the area id stays empty and the 所在地 toast appears.
		if (userinfoAddressText.getText().toString().equals(AddressInitTask.addressText)) {
			memberAreaid = AddressInitTask.area_id;
			memberCityid = AddressInitTask.cityId;
			memberProvinceid = AddressInitTask.proviceId;
		}
		String memberAreainfo = userinfoFulladdressEdit.getText().toString();
		String memberAvatar = AliOssUitl.getInstence(this).Header_url;
		// The birthday is sent as displayed text. That can be a picked date, a formatted stored
		// date, or empty when the "no info" prompt is shown.
		String merberBirthday = userinfoBrithdayText.getText().toString().trim();
		if ("您还没有提交过该信息".equals(merberBirthday)) {
			merberBirthday = "";
		}
		String token = user.getToken();
		// This branch follows the stored mobile, not the phone field on screen, matching the row
		// visibility set in init.
		if (StringUtil.isNull(user.getMemberMobile())) {
			if (StringUtil.isNull(memberTruename)) {
				ToastUtil.getInstance().toastInCenter(this, "请填写真实姓名");
			} else if (StringUtil.isNull(memberSex)) {
				ToastUtil.getInstance().toastInCenter(this, "请填写性别");
			} else if (StringUtil.isNull(memberAreaid)) {
				ToastUtil.getInstance().toastInCenter(this, "请填写所在地");
			} else {
				// The progress dialog is shown after the request is dispatched; doSuccess or
				// doOkHttpFailure closes it.
				RequestCenter.editrequestPersonalData(token, memberAvatar,
						memberTruename, merberBirthday, memberSex, "",
						memberAreaid, memberCityid, memberProvinceid,
						memberAreainfo, this);
				DialogManager.getInstance().showProgressDialog(this);
			}
		} else {
			if (StringUtil.isNull(memberTruename)) {
				ToastUtil.getInstance().toastInCenter(this, "请填写真实姓名");
			} else if (StringUtil.isNull(memberSex)) {
				ToastUtil.getInstance().toastInCenter(this, "请填写性别");
			} else if (StringUtil.isNull(memberMobile)) {
				ToastUtil.getInstance().toastInCenter(this, "请填写手机号");
			} else if (StringUtil.isNull(memberAreaid)) {
				ToastUtil.getInstance().toastInCenter(this, "请填写所在地");
			} else {
				RequestCenter.editrequestPersonalData(token, memberAvatar,
						memberTruename, merberBirthday, memberSex,
						memberMobile, memberAreaid, memberCityid,
						memberProvinceid, memberAreainfo, this);
				DialogManager.getInstance().showProgressDialog(this);
			}
		}
	}

	/**
	 * The popup fills the screen, so a tap on its background (popwindow_background) reaches
	 * onClick and dismisses it.
	 */
	private void initPopupWindow() {

		view = getLayoutInflater().inflate(R.layout.popwindow_userinfo_sex,
				null);
		sexpopuWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popwindowItem1 = (TextView) view.findViewById(R.id.popwindow_item1);
		popwindowItem2 = (TextView) view.findViewById(R.id.popwindow_item2);
		sexCacle = (TextView) view.findViewById(R.id.popwindow_cacle);
		popwindowBackground = (LinearLayout) view
				.findViewById(R.id.popwindow_background);
		popwindowItem1.setOnClickListener(this);
		popwindowItem2.setOnClickListener(this);
		sexCacle.setOnClickListener(this);
		popwindowBackground.setOnClickListener(this);

	}

	/**
	 * popWindow第一个item的点击
	 */
	private void setPopItem1Clic() {

		// 男 sets the sex label; any other label (相机) starts a camera pick. The popup is dismissed
		// either way.
		String getitem = popwindowItem1.getText().toString();
		if (getitem.equals("男")) {
			userinfoSexText.setText(getitem);
		} else {
			camera();

		}
		sexpopuWindow.dismiss();

	}

	/**
	 * 第二项的点击
	 */
	private void setPopItem2Clic() {
		// 女 sets the sex label; any other label (相册) starts a gallery pick.
		String getitem = popwindowItem2.getText().toString();
		if (getitem.equals("女")) {
			userinfoSexText.setText(getitem);
		} else {
			gallery();
		}
		sexpopuWindow.dismiss();
	}

	/**
	 * take photo 相关的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TakePhoto gets the result first, and that is how a pick or crop reaches takeSuccess or
		// takeFail.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 选择日期：年月日
	 */
	public void onYearMonthDayPicker() {
		DatePicker picker = new DatePicker(this);
		picker.setRangeStart(2016, 1, 1);
		picker.setRangeEnd(1950,1,1);
		// Preselects today; Calendar months count from 0, so January (0) becomes 1 for the picker.
		picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
		picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				// The picker's strings are joined with "-", and updataUserinfo sends this text as
				// it is.
				userinfoBrithdayText.setText(year + "-" + month + "-" + day);
			}
		});
		picker.show();

	}

	/**
	 * 拍照并裁切
	 */
	public void camera() {
		// A new target file is made before each capture.
		initPhoto();
		takePhoto = getTakePhoto();
		takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);

	}

	public void gallery() {
		initPhoto();
		// Uses the field set in onCreate rather than calling getTakePhoto().
		takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A popup still showing when the activity is destroyed would leak its window.
		if (sexpopuWindow.isShowing()) {
			sexpopuWindow.dismiss();
		}
	}

	/**
	 * 接口回调，更新资料(用户头像，姓名，性别，手机号)
	 */
	@Override
	public boolean doSuccess(PQYStringResponse response, String method) {
		// The screen closes only when the response value is "1". Any other value dismisses the
		// progress dialog and stays on the screen.
		if ("1".equals(response.getCommonStringDate())) {
			// The result is checked only against "1"; a null value goes to the failure branch.
			ToastUtil.getInstance().toastInCenter(this, "保存成功");
			DialogManager.getInstance().dissMissProgressDialog();
			finish();
		} else {
			DialogManager.getInstance().dissMissProgressDialog();
			ToastUtil.getInstance().toastInCenter(this, "保存失败");
		}

		// Returns true in both branches.
		return true;
	}

	@Override
	public boolean doOkHttpFailure(String msg, String method) {
		// Only the dialog is closed; no toast is shown and the screen stays open.
		DialogManager.getInstance().dissMissProgressDialog();
		return true;
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// TakePhoto saves its own state into the bundle before the base class does.
		getTakePhoto().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * take photo 权限相关的回调
	 */
	@Override
	public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
		// Asks PermissionManager about the method that the proxy is about to call; the returned
		// type tells TakePhoto whether to go on now.
		PermissionManager.TPermissionType type = PermissionManager.checkPermission(
				TContextWrap.of(this), invokeParam.getMethod());
		if (PermissionManager.TPermissionType.WAIT.equals(type)) {
			this.invokeParam = invokeParam;
		}
		return type;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
				requestCode, permissions, grantResults);
		// Passes the invokeParam stored in invoke(); it is still null if no check ever returned
		// WAIT.
		PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
	}

	@Override
	public void takeSuccess(TResult result) {
		TImage image = result.getImage();

		String originalPath = image.getOriginalPath();
		Log.e("tResult","===takeSuccess---originalPath="+originalPath);

		// Shows the picked local file as a circle at once, before the upload finishes.
		Glide.with(this).load(originalPath)
				.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(this))
				.placeholder(R.mipmap.member_default_head)
				.error(R.mipmap.member_default_head).crossFade().into(userinfoHeaderPic);
		// After this call, updataUserinfo sends AliOssUitl's Header_url as the avatar.
		AliOssUitl.getInstence(this).postImage2Server(originalPath);

		// The progress dialog is shown after the upload has been started.
		DialogManager.getInstance().showProgressDialog(this);
	}

	@Override
	public void takeFail(TResult result, String msg) {
		// Only shows a toast; the avatar view keeps whatever it showed before.
		ToastUtil.getInstance().toastInCenter(this,"头像保存失败~");
	}

	@Override
	public void takeCancel() {

	}
}
