/*
 * Shows the signed-in user's name, ID, round avatar and share-code image, all read from the User
 * singleton. The title bar is set up once in onCreate, while the user fields are read and bound in
 * onStart, so they refresh each time the screen returns to view. The back image in the title bar
 * is the only click handled, and it closes the screen.
 */
package com.calderio.doufushop.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.util.GlideCircleTransform;

/**
 * 个人二维码界面
 */

public class UserShareActivity extends
        BaseActivity implements View.OnClickListener {

    @BindView(R.id.share_userheader)
    ImageView shareUserheader;
    @BindView(R.id.share_username)
    TextView shareUsername;
    @BindView(R.id.share_usercode)
    ImageView shareUsercode;
    @BindView(R.id.share_userID)
    TextView shareUserID;


    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_share);
        ButterKnife.bind(this);

        getTopbar().setLeftImage(R.mipmap.icon_back);

        getTopbar().setLeftImageListener(this);
        getTopbar().setTitle("我的二维码");
    }

    @Override
    protected void onStart() {

        super.onStart();
        // The singleton is read again on each start, so changes made elsewhere show up here.
        user = User.getInstence();
        init();
    }

    /**
     * 绑定信息
     */
    private void init() {

        shareUsername.setText(user.getMemberName());
        // Shown as "ID:" followed by the member serial.
        shareUserID.setText("ID:" + user.getMemberSn());
        String headerUrl = User.getInstence().getMemberAvatar();

        // Loads the avatar URL as a circle; the error image is the default head.
        Glide.with(this).load(headerUrl).transform(new GlideCircleTransform(this))
                .error(R.mipmap.member_default_head).crossFade().into(new GlideDrawableImageViewTarget(shareUserheader) {
            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                super.onResourceReady(drawable, anim);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);

                // On failure the default head is loaded again through GlideCircleTransform into
                // the same view.
                Glide.with(UserShareActivity.this).load(R.mipmap.member_default_head).transform(new GlideCircleTransform(UserShareActivity.this)).error(R.mipmap.member_default_head)
                        .into(shareUserheader);
            }
        });

        // The share code is loaded from its URL center-cropped, with no circle transform.
        Glide.with(this).load(user.getMemberShareCode()).crossFade().centerCrop().into(shareUsercode);
    }

    @Override
    public void onClick(View v) {

        // Only the title-bar back image is handled; other ids fall through.
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;

            default:
                break;
        }
    }
}
