/*
 * Shows the referrer identified by the memberSn intent extra and lets the user bind to them.
 * onCreate reads memberSn and token from the intent, then getData opens a progress dialog and
 * sends a request with this activity as callback. doSuccess acts on the reply's method name: a
 * ucenter/findMemberInfoByMemberSn reply fills the avatar, name and number views, and a
 * ucenter/setMemberParent reply shows a toast and closes the screen. Confirming goes through a
 * warning dialog whose buttons also route to onClick before relatePerson is sent.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.GlideCircleTransform;

public class MemberBindActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.member_avatar)
    ImageView mIvMember;
    @BindView(R.id.member_name)
    TextView mTvName;
    @BindView(R.id.member_sn)
    TextView mTvMemberSn;
    @BindView(R.id.member_confirm)
    TextView mTvConfirm;
    @BindView(R.id.member_cancel)
    TextView mTvCancel;

    /**
     * Both come from the launching intent and are not changed later; they are the values passed to
     * both bindMember and relatePerson.
     */
    private String memberSn;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_bind);
        // Binding must come after setContentView so the @BindView fields find their views, and
        // before initView uses mTvConfirm and mTvCancel.
        ButterKnife.bind(this);

        memberSn = getIntent().getStringExtra("memberSn");
        token = getIntent().getStringExtra("token");

        initView();
        getData();

    }

    private void initView() {
        getTopbar().setTitle("绑定推荐人");
        getTopbar().setLeftImageVisibility(View.VISIBLE);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    private void getData() {
        DialogManager.getInstance().showProgressDialog(this);
        RequestCenter.bindMember(token,memberSn,this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the top bar, the two screen buttons and the dialog buttons, because
        // showDialog passes this activity as the dialog's listener.
        switch (v.getId()) {
            case R.id.member_cancel:
                finish();
                break;
            case R.id.member_confirm:
                showDialog();
                break;
            case R.id.btn_cancle_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                break;
            // Only this path sends relatePerson; the screen's confirm button only opens the
            // warning dialog.
            case R.id.btn_confirm_on_dialog:
                DialogManager.getInstance().getmCustomDialog().dismiss();
                RequestCenter.relatePerson(token,memberSn,this);
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        DialogManager.getInstance().showMessageDialogWithSingleButton(this, "", "绑定后不可修改，是否确定", this);
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if ("ucenter/findMemberInfoByMemberSn".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            // Each of the three keys must be present in the reply's common map, since toString is
            // called directly on the lookup result.
            String memberName = response.getCommonMapDate().get("memberName").toString(); //推荐人名称
            String memberAvatar = response.getCommonMapDate().get("memberAvatar").toString();//推荐人头像
            // This local shadows the field, so the memberSn later sent by relatePerson is still
            // the intent's value, not the one read from the reply.
            String memberSn = response.getCommonMapDate().get("memberSn").toString();//推荐人编号

            // The avatar is centre-cropped and made round, with the default head image shown while
            // loading and when loading fails.
            Glide.with(this)
                    .load(memberAvatar).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.member_default_head).error(R.mipmap.member_default_head).crossFade() // 设置图片加载失败显示错误的图片
                    .into(mIvMember);
            mTvName.setText(memberName);
            mTvMemberSn.setText(memberSn);

        } else if ("ucenter/setMemberParent".equals(method)) { // 绑定推荐人成功
            DialogManager.getInstance().dissMissProgressDialog();
            ToastUtil.getInstance().toastInCenter(this,"绑定成功");
            finish();

        }
        // Returns true for every method name, including ones neither branch handles.
        return true;
    }
}
