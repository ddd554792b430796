/*
 * Runs a password-reset form: the user enters a phone number, requests an SMS code, types a new
 * password twice and submits. Text watchers keep four flags that together enable the submit
 * button. They also show each clear button only while its field has text. Requesting a code starts
 * a one-second countdown, driven by a background scheduler that posts ticks to a main-thread
 * Handler. The countdown starts only after the server confirms the SMS. Server answers arrive
 * through doSuccess, httpCallBackPreFilter and doOkHttpFailure, which close the progress dialog.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class ForgetPasswordActivity extends BaseActivity implements HttpStringCallBack, View.OnClickListener {

    @BindView(R.id.forget_phone)
    EditText forgetPhone;
    @BindView(R.id.forget_verify)
    EditText forgetVerify;
    @BindView(R.id.forget_get_verify)
    TextView mTvGetVerify;
    @BindView(R.id.forget_password)
    EditText forgetPassword;
    @BindView(R.id.forget_showPwd_confirm)
    EditText passwordConfirm;
    @BindView(R.id.forget_sure)
    TextView forgetSure;
    @BindView(R.id.forget_showPwd)
    ImageView showPassword;
    @BindView(R.id.forget_showPwd_confirm_Img)
    ImageView showPasswordConfirm;
    @BindView(R.id.forget_phone_clean_button)
    ImageView mIvCleanPhone;
    @BindView(R.id.forget_pwd_clean_button)
    ImageView mIvCleanPwd;
    @BindView(R.id.forget_pwd_confirm_clean_button)
    ImageView mIvCleanPwdConfirm;
    @BindView(R.id.forget_back)
    ImageView mIvBack;

    /**
     * Toggle state for the password field's visibility button. The forget_showPwd case in onClick
     * decides which state reveals the text.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwdConfirm = false;
    private String phoneNum;

    /**
     * Seconds left in the SMS countdown. updateHandler decrements it and resets it to 60 when it
     * runs out.
     */
    private int second = 60;
    private boolean isPhone = false;  //判断手机号格式是否正确
    private boolean isCode = false;   //判断验证码长度是否大于0
    private boolean isPwd = false;    //判断密码长度是否大于0
    private boolean isPwdConfirm = false;    //判断验证密码长度是否大于0
    /**
     * Scheduler for the countdown ticks. It is replaced on each new countdown and shut down when
     * the countdown ends or the activity is destroyed.
     */
    private ScheduledExecutorService executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        editChange();
        mTvGetVerify.setOnClickListener(this);
        forgetSure.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        showPasswordConfirm.setOnClickListener(this);
        mIvCleanPhone.setOnClickListener(this);
        mIvCleanPwd.setOnClickListener(this);
        mIvCleanPwdConfirm.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    private void editChange() {
        forgetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validity here means only a trimmed length of exactly 11 characters. Digits and
                // inner spaces are not checked, so "123 4567 89" also counts.
                if (s.toString().trim().length() == 11) {
                    isPhone = true;
                } else {
                    isPhone = false;
                }
                setRegisterButton();
                // The clear button is visible only while the field has non-blank text.
                if("".equals(s.toString().trim()) || "".equals(forgetPhone.getText().toString().trim())){
                    mIvCleanPhone.setVisibility(View.INVISIBLE);
                }else{
                    mIvCleanPhone.setVisibility(View.VISIBLE);
                }

            }
        });
        forgetPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear button even when the field still has text. The
                // watcher shows it again on the next edit.
                if(hasFocus && !"".equals(forgetPhone.getText().toString().trim())){
                    mIvCleanPhone.setVisibility(View.VISIBLE);
                }else{
                    mIvCleanPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
        forgetVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code only has to be non-blank. Its length and content are not checked here.
                if (s.toString().trim().length() > 0) {
                    isCode = true;
                } else {
                    isCode = false;
                }
                setRegisterButton();
            }
        });
        forgetPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    isPwd = true;
                } else {
                    isPwd = false;
                }
                setRegisterButton();
                if("".equals(s.toString().trim()) || "".equals(forgetPassword.getText().toString().trim())){
                    mIvCleanPwd.setVisibility(View.INVISIBLE);
                }else{
                    mIvCleanPwd.setVisibility(View.VISIBLE);
                }
            }
        });
        forgetPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && !"".equals(forgetPassword.getText().toString().trim())){
                    mIvCleanPwd.setVisibility(View.VISIBLE);
                }else{
                    mIvCleanPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        passwordConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    isPwdConfirm = true;
                } else {
                    isPwdConfirm = false;
                }
                setRegisterButton();
                if("".equals(s.toString().trim()) || "".equals(passwordConfirm.getText().toString().trim())){
                    mIvCleanPwdConfirm.setVisibility(View.INVISIBLE);
                }else{
                    mIvCleanPwdConfirm.setVisibility(View.VISIBLE);
                }

            }
        });
        passwordConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus && !"".equals(passwordConfirm.getText().toString().trim())){
                    mIvCleanPwdConfirm.setVisibility(View.VISIBLE);
                }else{
                    mIvCleanPwdConfirm.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Recomputed after every edit in any of the four fields, so the button is enabled only while
     * all four flags hold at once.
     */
    private void setRegisterButton() {
        if (isPhone && isPwd && isCode && isPwdConfirm) {
            forgetSure.setEnabled(true);
        } else {
            forgetSure.setEnabled(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_back:
                finish();
                break;
            case R.id.forget_phone_clean_button:
                forgetPhone.setText("");
                break;
            case R.id.forget_get_verify:
                getVerify();
                break;
            case R.id.forget_pwd_clean_button:
                forgetPassword.setText("");
                break;
            case R.id.forget_showPwd:
                // When isShowPwd is true, the click shows plain text and clears the flag.
                // Otherwise it masks the field and sets the flag. Each click therefore flips both
                // the icon and the masking.
                if (isShowPwd) {
                    showPassword.setBackgroundResource(R.mipmap.surepassword);
                    forgetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwd = false;
                } else {
                    showPassword.setBackgroundResource(R.mipmap.password_ishow);
                    forgetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwd = true;
                }
                break;
            case R.id.forget_pwd_confirm_clean_button:
                passwordConfirm.setText("");
                break;
            case R.id.forget_showPwd_confirm_Img:
                if (isShowPwdConfirm) {
                    showPasswordConfirm.setBackgroundResource(R.mipmap.surepassword);
                    passwordConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwdConfirm = false;
                } else {
                    showPasswordConfirm.setBackgroundResource(R.mipmap.password_ishow);
                    passwordConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPwdConfirm = true;
                }
                break;
            case R.id.forget_sure:
                // The passwords are compared exactly, without trimming, so a trailing space makes
                // them differ.
                if(forgetPassword.getText().toString().equals(passwordConfirm.getText().toString())){
                    phoneNum = forgetPhone.getText().toString();
                    String verificationCode = forgetVerify.getText().toString();
                    String password = forgetPassword.getText().toString();
                    // The password is hashed twice with MD5, and only that doubly hashed value is
                    // passed to the request.
                    String requestPassword = MD5.GetMD5Code(MD5.GetMD5Code(password));
                    RequestCenter.requestResetPassword(phoneNum, verificationCode, requestPassword,
                            this);
                    DialogManager.getInstance().showProgressDialog(this);
                } else {
                    Toast.makeText(this, "确认密码和密码不一致", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void getVerify() {
        phoneNum = forgetPhone.getText().toString();
        // An empty number stops here with a toast. Any other text is sent, even if it is not 11
        // characters long.
        if (phoneNum.equals("") || phoneNum == null) {
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        RequestCenter.mobileMessage(phoneNum, "1", this);
        // The button stays disabled until the countdown ends or the server answers with code 500.
        mTvGetVerify.setEnabled(false);
        mTvGetVerify.setTextColor(getResources().getColor(R.color.common_white));
    }

    private void updateText() {
        //重新获取验证码时开启定时器
        if (executor != null) {
            executor.shutdown();
        }
        executor = Executors.newScheduledThreadPool(1);
        // The first tick fires at once, then one follows every 1000 ms. Ticks run on the scheduler
        // thread, so they only post a message and leave view updates to updateHandler.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                updateHandler.sendMessage(msg);
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views.
     */
    private Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Starting from 60, the first tick shows "59s" and the sixtieth shows "0s". The
                // sixty-first tick finds zero, re-enables the button, restores 60 for the next
                // request and stops the scheduler.
                if (second > 0) {
                    second--;
                    mTvGetVerify.setText(second + "s");
                } else {
                    mTvGetVerify.setEnabled(true);
                    mTvGetVerify.setTextColor(getResources().getColor(R.color.common_white));
                    mTvGetVerify.setText("重新获取验证码");
                    second = 60;
                    executor.shutdown();
                }
            }
        }
    };

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // The countdown starts only once the server accepts the SMS request, not when the button
        // is pressed.
        if (method.equals("validCode/smsValidCode")) {
            DialogManager.getInstance().dissMissProgressDialog();
            Toast.makeText(this, "验证码发送成功", Toast.LENGTH_SHORT).show();
            updateText();
        } else if (method.equals("ucenter/resetPwd")) {
            DialogManager.getInstance().dissMissProgressDialog();
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            // A successful reset closes the screen.
            finish();
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // A network failure only closes the progress dialog and leaves the buttons as they are.
        DialogManager.getInstance().dissMissProgressDialog();
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        // Parses the raw response text. A code of "500" shows the server message in the center of
        // the screen, restores the code button, closes the dialog and returns true. Any other code
        // returns false.
        PQYStringResponse responseData = MyJSON.parseObject(result, PQYStringResponse.class);
        if (responseData.getCode().equals("500")) {
            ToastUtil.getInstance().toastInCenter(this, responseData.getMessage());
            mTvGetVerify.setEnabled(true);
            mTvGetVerify.setTextColor(getResources().getColor(R.color.common_white));
            DialogManager.getInstance().dissMissProgressDialog();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks are scheduled once the screen is gone.
        if (executor != null) {
            executor.shutdown();
        }
        executor = null;
    }
}
