/*
 * Form screen that creates a new delivery address or edits an existing one, chosen by the "key"
 * intent extra ("add" or "edit"). In edit mode the form is prefilled from a serialized
 * AddressModle extra. Tapping the area row runs AddressInitTask, whose static fields hold the
 * picked province, city and district ids and the area text. Saving validates the phone and the
 * required fields, then sends the add or update request through RequestCenter with this activity
 * as callback. It also shows a progress dialog, which doSuccess or doOkHttpFailure dismisses.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.AddressModle;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.AddressInitTask;
import com.calderio.doufushop.util.TextCheck;

public class AddAddressActivity extends BaseActivity implements HttpStringCallBack,View.OnClickListener{

	@BindView(R.id.linear_add_area)
	LinearLayout linearAddArea;
	@BindView(R.id.add_truenname)
	EditText addTruenname;
	@BindView(R.id.add_phonenum)
	EditText addPhonenum;
	@BindView(R.id.add_area)
	TextView addArea;
	@BindView(R.id.add_detailed)
	EditText addDetailed;
	@BindView(R.id.btn_save_address)
	Button btn_save_address;
	private User user;
	private String key = "";
	private AddressModle addressModle;
	private Intent intent;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		ButterKnife.bind(this);
		user = User.getInstence();
		// Only "add" and "edit" are handled; any other value leaves the title unset and makes the
		// save button do nothing.
		key = getIntent().getStringExtra("key");
		init();
	}

	private void init() {
		if (key.equals("add")){
			getTopbar().setTitle("添加新地址");
		}else if (key.equals("edit")){
			getTopbar().setTitle("编辑地址");
			// In edit mode this model supplies the ids that are sent unless the user picks a new
			// area.
			addressModle = (AddressModle) getIntent().getSerializableExtra("edit");
			addTruenname.setText(addressModle.getReceiverName());
			addPhonenum.setText(addressModle.getMobPhone());
			addArea.setText(addressModle.getProviceIdText() + " " +addressModle.getCityIdText() +
					" " + addressModle.getAreaIdText() + " ");
			addDetailed.setText(addressModle.getAreaInfo());
		}

		getTopbar().setLeftImage(R.mipmap.icon_back);
		getTopbar().setLeftImageListener(this);

		linearAddArea.setOnClickListener(this);
		btn_save_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_add_area:
				AddressInitTask task = new AddressInitTask(this, addArea);
				// The task gets addArea and the starting names 北京/北京/东城区; the ids it picks are
				// read back later from its static fields when saving.
				task.execute("北京","北京","东城区");
				break;
			case R.id.btn_save_address:
				//保存
				if (key.equals("add")){
					addAddress();
				}else if(key.equals("edit")){
					editAddress();
				}
				break;
			case R.id.topbar_leftimage:
				finish();
				break;
		}
	}

	private void editAddress() {
		String name = addTruenname.getText().toString();
		String phone = addPhonenum.getText().toString();
		String detailed = addDetailed.getText().toString();

		String pid = String.valueOf(addressModle.getProviceId());
		String cid = String.valueOf(addressModle.getCityId());
		String did = String.valueOf(addressModle.getAreaId());
		String areaname = addArea.getText().toString();
		// If the shown area text equals the picker's last text, the picker's ids replace the
		// model's; otherwise the model's original ids are sent.
		if (areaname.equals(AddressInitTask.addressText)) {
			pid = AddressInitTask.proviceId; cid = AddressInitTask.cityId; did = AddressInitTask.area_id;
		}

		String addressId = String.valueOf(addressModle.getAddressId());
		String token = user.getToken();
		// The phone format is checked before the empty-field check, so a bad number gets its own
		// toast first.
		if (!TextCheck.isMobileNO(phone)) {
			ToastUtil.getInstance().toastInCenter(this, "手机号格式不正确！");
			return;
		}
		// Unlike addAddress, an empty field here returns without any message.
		if ((name.equals(""))||(phone.equals(""))||(detailed.equals(""))||(pid.equals(""))||
				(cid.equals(""))||(did.equals(""))||(areaname.equals(""))){
			return;
		}
		//修改地址
		RequestCenter.requesteditAddress(token,areaname,addressId,name,phone,pid,cid,did,detailed, this);
		// The progress dialog is closed in doSuccess or doOkHttpFailure.
		DialogManager.getInstance().showProgressDialog(this);
	}

	private void addAddress() {
		String name = addTruenname.getText().toString();
		String phone = addPhonenum.getText().toString();
		String detailed = addDetailed.getText().toString();

		// The ids come only from the picker's static fields, so an area must have been picked
		// before saving or the empty check stops the request.
		String pid = AddressInitTask.proviceId;
		String cid = AddressInitTask.cityId;
		String did = AddressInitTask.area_id;
		String areaname = addArea.getText().toString();
		String token = user.getToken();
		if (!TextCheck.isMobileNO(phone)) {
			ToastUtil.getInstance().toastInCenter(this, "手机号格式不正确！");
			return;
		}
		if ((name.equals(""))||(phone.equals(""))||(detailed.equals(""))||(pid.equals(""))||
				(cid.equals(""))||(did.equals(""))||(areaname.equals(""))){
			ToastUtil.getInstance().toastInCenter(this, "请填写完整");
			return;
		}
		RequestCenter.requestnewAddress(token,name,phone,detailed,pid,cid,did,areaname, this);
		DialogManager.getInstance().showProgressDialog(this);
	}

	@Override
	public boolean doSuccess(PQYStringResponse response, String method) {
		// Only responses whose method equals these exact strings, trailing space included, are
		// handled. A data value of "1" means success, which closes the screen; anything else keeps
		// the form open.
		if (method.equals("addnewAddress ")){
			//添加地址
			if ("1".equals(response.getCommonStringDate())){
				ToastUtil.getInstance().toastInCenter(this, "保存成功");
				DialogManager.getInstance().dissMissProgressDialog();
				finish();
			} else {
				DialogManager.getInstance().dissMissProgressDialog();
				ToastUtil.getInstance().toastInCenter(this, "保存失败");
			}
		}else if(method.equals("updateAddress ")){
			//修改地址
			if ("1".equals(response.getCommonStringDate())){
				ToastUtil.getInstance().toastInCenter(this, "修改成功");
				DialogManager.getInstance().dissMissProgressDialog();
				finish();
			} else {
				DialogManager.getInstance().dissMissProgressDialog();
				ToastUtil.getInstance().toastInCenter(this, "修改失败");
			}
		}
		return true;
	}

	@Override
	public boolean doOkHttpFailure(String msg, String method) {
		// On any network failure the progress dialog is closed and the user stays on the form to
		// retry.
		DialogManager.getInstance().dissMissProgressDialog();
		return false;
	}
}
