/*
 * Runs a phone-number registration screen. Text watchers on the four input fields set readiness
 * flags that, together with the agreement checkbox, decide whether the register button is enabled.
 * Once the phone field reaches 11 characters, the phone number is sent to the server for an
 * availability check. Requesting an SMS code starts a countdown on success: a one-thread scheduler
 * posts a message each second to a main-thread Handler, which updates the button label. Replies
 * come first through httpCallBackPreFilter, which handles error codes for the SMS and mobile-check
 * calls. They then come through doSuccess, which acts on each request path.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.jsonUtil.MyJSON;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MD5;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements HttpStringCallBack, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These fields are package-private because the binder class in this package assigns them
     * directly; making them private would stop it compiling.
     */
    @BindView(R.id.register_back)
    ImageView mIvBack;
    @BindView(R.id.phone_et)
    EditText mEdPhone;
    @BindView(R.id.register_code)
    EditText mEdCode;
    @BindView(R.id.register_password)
    EditText mEdPassword;
    @BindView(R.id.password_confirm)
    EditText mEdPasswordConfirm;
    @BindView(R.id.register_agree)
    CheckBox registerAgree;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.register_get_verify)
    TextView mTvGetVerify;      //获取验证码
    @BindView(R.id.register_button)
    TextView mTvRegister;       //注册按钮
    @BindView(R.id.register_phone_clean_button)
    ImageView mIvCleanPhone;       //电话清空按钮
    @BindView(R.id.register_pwd_clean_button)
    ImageView mIvCleanPwd;    //密码清空按钮
    @BindView(R.id.register_pwd_confirm_clean_button)
    ImageView mIvCleanPwdConfirm;  //再次输入密码 清空按钮
    @BindView(R.id.is_available)
    TextView mTvAvailable;        //验证手机号是否可用


    /**
     * Runs the once-per-second countdown ticks; it is replaced on each successful code request and
     * shut down when the countdown ends or the activity is destroyed.
     */
    private ScheduledExecutorService executor;
    /**
     * Seconds left on the resend countdown; the Handler lowers it once per tick and resets it to
     * 60 when it reaches zero.
     */
    private int second = 60;
    /**
     * Readiness flags set by the text watchers: isPhone needs exactly 11 trimmed characters, and
     * the other three need any non-blank text; setRegisterButton combines them with the agreement
     * checkbox.
     */
    private boolean isPhone = false;
    private boolean isCode = false;
    private boolean isPwd = false;
    private boolean isPwdConfirm = false;

    /**
     * Created on the main thread with the no-argument constructor, so ticks posted from the
     * executor's worker thread are handled on the UI thread, where views may be changed. Example:
     * the first tick arrives at once and shows 59s, and after sixty ticks the label reads 0s. The
     * next tick re-enables the button, restores its text, resets second to 60 and stops the
     * executor.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && second > 0) {
                second--;
                mTvGetVerify.setText(second + "s");
            } else if (msg.what == 1 && second <= 0) {
                mTvGetVerify.setEnabled(true);
                mTvGetVerify.setTextColor(getResources().getColor(R.color.common_white));
                mTvGetVerify.setText("重新获取验证码");
                second = 60;
                executor.shutdown();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        editChange();
        // A single onClick handles all seven clickable views by switching on view id; the checkbox
        // reports through onCheckedChanged instead.
        mIvBack.setOnClickListener(this);
        mTvGetVerify.setOnClickListener(this);
        registerAgree.setOnCheckedChangeListener(this);
        agreement.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mIvCleanPhone.setOnClickListener(this);
        mIvCleanPwd.setOnClickListener(this);
        mIvCleanPwdConfirm.setOnClickListener(this);
    }
    /**
     *  文本变化
     */
    private void editChange() {
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed length, so spaces count. At exactly 11 characters the
                // get-code button is enabled at once and an availability check is sent on every
                // edit that leaves the length at 11; an error reply can disable the button again
                // in httpCallBackPreFilter. Any other length hides the availability message and
                // disables the button.
                if (mEdPhone.getText().length() == 11) {
                    mTvGetVerify.setEnabled(true);
                    RequestCenter.checkMobile(mEdPhone.getText().toString(), RegisterActivity.this);
                } else {
                    mTvAvailable.setVisibility(View.INVISIBLE);
                    mTvGetVerify.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed here, unlike onTextChanged: ten digits plus a trailing space is 11
                // characters there but 10 here, so get-code is enabled while isPhone stays false.
                isPhone = s.toString().trim().length() == 11 ? true : false;
                setRegisterButton();
                // The clear button is visible only while the trimmed text is non-empty; the focus
                // listener below also hides it when the field loses focus.
                if ("".equals(s.toString().trim()) || "".equals(mEdPhone.getText().toString().trim())) {
                    mIvCleanPhone.setVisibility(View.INVISIBLE);
                } else {
                    mIvCleanPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        mEdPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !"".equals(mEdPhone.getText().toString().trim())) {
                    mIvCleanPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code only has to be non-blank to count; its minimum length of 4 is checked
                // in register().
                isCode = s.toString().trim().length() > 0 ? true : false;
                setRegisterButton();
            }
        });


        mEdPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank is enough to enable the button; the 6-character minimum and the match
                // with the confirmation field are checked in register().
                isPwd = s.toString().trim().length() > 0 ? true : false;
                setRegisterButton();
                if (!("".equals(s.toString().trim())) && !("".equals(mEdPassword.getText().toString().trim()))) {
                    mIvCleanPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEdPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !"".equals(mEdPassword.getText().toString().trim())) {
                    mIvCleanPwd.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEdPasswordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isPwdConfirm = s.toString().trim().length() > 0 ? true : false;
                setRegisterButton();
                if (!(("").equals(s.toString().trim())) && !("".equals(mEdPasswordConfirm.getText().toString().trim()))) {
                    mIvCleanPwdConfirm.setVisibility(View.VISIBLE);
                } else {
                    mIvCleanPwdConfirm.setVisibility(View.INVISIBLE);
                }
            }
        });
        mEdPasswordConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus&&!"".equals(mEdPasswordConfirm.getText().toString().trim())){
                    mIvCleanPwdConfirm.setVisibility(View.VISIBLE);
                }else{
                    mIvCleanPwdConfirm.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setRegisterButton() {
        // Called after every field change. All four flags and the checkbox must be true, so
        // clearing any field disables registration again.
        if(isPhone&&isPwd&&isCode&&isPwdConfirm&&registerAgree.isChecked()){
            mTvRegister.setEnabled(true);
        }else{
            mTvRegister.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_back:
                finish();
                break;
            case R.id.register_phone_clean_button:
                mEdPhone.setText("");
                break;
            case R.id.register_get_verify:
                String phone = mEdPhone.getText().toString();
                // Blank input shows a toast saying the phone number cannot be empty; getVerify
                // repeats the same check.
                if (!"".equals(phone) &&phone!= null) {
                    getVerify();
                } else {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.register_pwd_clean_button:
                mEdPassword.setText("");
                break;
            case R.id.register_pwd_confirm_clean_button:
                mEdPasswordConfirm.setText("");
                break;
            case R.id.register_button:
                register();
                break;
            case R.id.agreement:
                // Opens the registration agreement page in WebViewActivity, passing the page
                // address and title as the url and title extras.
                Intent intent=new Intent(this,WebViewActivity.class);
                intent.putExtra("url","http://mobile.shop.example/home-user/user_content.html");
                intent.putExtra("title","用户注册协议");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getVerify() {
        String phoneNum = mEdPhone.getText().toString();
        if (!phoneNum.equals("") &&phoneNum!= null) {
            // Disabling the button before the reply arrives blocks a second request while one is
            // pending. It is enabled again by httpCallBackPreFilter on a code 500 reply, or by the
            // Handler when the countdown ends.
            RequestCenter.mobileMessage(phoneNum, "0", this);
            mTvGetVerify.setEnabled(false);
            mTvGetVerify.setTextColor(getResources().getColor(R.color.common_white));
        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateText() {
        // Stopping any earlier executor first keeps only one countdown running; two schedulers
        // would post two ticks a second and halve the countdown.
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newScheduledThreadPool(1);
        // Ticks run on the pool's worker thread, so this runnable only posts a message and leaves
        // every view change to updateHandler.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                updateHandler.sendMessage(msg);
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Same rule as setRegisterButton, but it takes the checkbox state from the event argument.
        if(isChecked && isPhone && isCode && isPwd && isPwdConfirm){
            mTvRegister.setEnabled(true);
        }else{
            mTvRegister.setEnabled(false);
        }
    }


    public void register() {
        String phone = mEdPhone.getText().toString().trim();
        String verify = mEdCode.getText().toString().trim();
        String password = mEdPassword.getText().toString().trim();
        String passwordConfirm = mEdPasswordConfirm.getText().toString().trim();
        // The mismatch check comes before the length checks, so two short but different passwords
        // get the mismatch message. The values are trimmed, so leading and trailing spaces are
        // dropped before comparing and hashing.
        if(!password.equals(passwordConfirm)){
            ToastUtil.getInstance().toastInCenter(this, "密码与确认密码不一致！");
        }else{
            // Example: code 123 fails for being under 4 characters, while a 6-character password
            // with a matching confirmation passes.
            if (verify.length() < 4 || password.length() < 6 || passwordConfirm.length() < 6) {
                Toast.makeText(this, "请填写完整", Toast.LENGTH_SHORT).show();
            } else {
                // The server receives MD5.GetMD5Code applied twice to the trimmed password. The
                // progress dialog shown next is dismissed in doSuccess when the ucenter/register
                // reply arrives.
                String requestPassword = MD5.GetMD5Code(MD5.GetMD5Code(password));
                DialogManager.getInstance().showProgressDialog(this);
                RequestCenter.register(phone, requestPassword, verify, this);
            }
        }
    }


    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // A successful SMS request starts the countdown. A passing mobile check re-enables
        // get-code only when the agreement box is checked. A successful registration closes the
        // screen.
        if (method.equals("validCode/smsValidCode")) {
            DialogManager.getInstance().dissMissProgressDialog();
            Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
            updateText();
        } else if (method.equals("ucenter/existMemberMobile")) {
            if (registerAgree.isChecked()) {
                mTvGetVerify.setEnabled(true);
            }
        } else if (method.equals("ucenter/register")) {
            DialogManager.getInstance().dissMissProgressDialog();
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            finish();
        }
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String res, String method) {
        // Parses the raw reply itself for two paths and returns true after handling an error
        // reply, and false otherwise, including for every ucenter/register reply. For the SMS call
        // only code 500 counts as an error. For the mobile check any code other than 200 does: the
        // server message is shown under the phone field and get-code is disabled.
        if ("validCode/smsValidCode".equals(method)) {
            PQYStringResponse responseData = MyJSON.parseObject(res, PQYStringResponse.class);
            if (responseData.getCode().equals("500")) {
                DialogManager.getInstance().dissMissProgressDialog();
                ToastUtil.getInstance().toastInCenter(this, responseData.getMessage());
                mTvGetVerify.setEnabled(true);
                return true;
            }

        } else if ("ucenter/existMemberMobile".equals(method)) {
            PQYStringResponse responseData = MyJSON.parseObject(res, PQYStringResponse.class);
            if (!responseData.getCode().equals("200")) {
                mTvAvailable.setVisibility(View.VISIBLE);
                mTvGetVerify.setEnabled(false);
                mTvAvailable.setText(responseData.getMessage());
                return true;
            }

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shutting down cancels the periodic task, so no further ticks reach updateHandler after
        // the activity's views are gone.
        if(executor!=null){
            executor.shutdown();
        }
        executor = null;
    }
}
