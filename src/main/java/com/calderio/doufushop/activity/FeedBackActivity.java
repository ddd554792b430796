/*
 * Feedback form with a required feedback text and optional name, QQ and phone fields. One text
 * watcher copies all four trimmed values into fields after any edit and colours the submit button.
 * Submit checks that the feedback has at least 20 characters, then sends all four values with the
 * user token. Any reply with code "200" thanks the user and closes the screen.
 */
package com.calderio.doufushop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.ToastUtil;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, TextWatcher, HttpStringCallBack {

    @BindView(R.id.ll_leftImage)
    LinearLayout llLeftImage;
    @BindView(R.id.topbar_title)
    TextView topbarTitle;
    @BindView(R.id.topbar_leftimage)
    ImageView topbarLeftimage;
    @BindView(R.id.ll_right_image)
    LinearLayout llRightImage;
    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.qq_edit)
    EditText qqEdit;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Cached by afterTextChanged, so these stay null until the user edits any field for the first
     * time.
     */
    private String feedback_editor;
    private String name_editor;
    private String Qq_editor;
    private String phone_editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        getTopbar().setTitle("意见反馈");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        submitBtn.setOnClickListener(this);
        // The same watcher is on all four fields, so an edit in any one refreshes every cached
        // value.
        feedbackEdit.addTextChangedListener(this);
        nameEdit.addTextChangedListener(this);
        qqEdit.addTextChangedListener(this);
        phoneEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.submit_btn:
                checkEditor();
                break;
        }
    }

    private void checkEditor() {
        // Checks the trimmed cached text, e.g. 19 characters after trimming is rejected; null
        // counts as empty, so submitting before any edit is stopped too.
        if (TextUtils.isEmpty(feedback_editor) || feedback_editor.length()<20) {
            ToastUtil.getInstance().toastInCenter(FeedBackActivity.this, "意见反馈为必填项，且不能少于20个字符！");
            return;
        }
        String token = User.getInstence().getToken();
        // The reply arrives in doSuccess.
        RequestCenter.getFeedBack(token,feedback_editor,name_editor,Qq_editor,phone_editor,this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        feedback_editor = feedbackEdit.getText().toString().trim();
        name_editor = nameEdit.getText().toString().trim();
        Qq_editor = qqEdit.getText().toString().trim();
        phone_editor = phoneEdit.getText().toString().trim();

        // Orange when feedback has text, gray otherwise; the button stays enabled in both cases,
        // so the length check in checkEditor is what blocks an empty submit.
        if (!TextUtils.isEmpty(feedback_editor)) {
            submitBtn.setBackgroundColor(Color.parseColor("#ff8700"));
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setBackgroundColor(Color.parseColor("#808080"));
            submitBtn.setEnabled(true);
        }
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // No method name is checked, so any string reply with code "200" closes the form.
        if (response.getCode().equals("200")){
            ToastUtil.getInstance().toastInCenter(FeedBackActivity.this, "反馈成功，感谢您的宝贵意见，谢谢！");
            FeedBackActivity.this.finish();
        }
        return false;
    }
}
