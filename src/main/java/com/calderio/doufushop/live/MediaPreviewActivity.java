package com.calderio.doufushop.live;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.live.animation.PeriscopeLayout;

/**
 * The earlier version of the anchor's broadcast screen, replaced by
 * live.activity.MediaPreviewNewActivity. Only the views its MediaPreviewActivity_ViewBinding fills
 * are left; nothing starts this screen.
 */
public class MediaPreviewActivity extends BaseActivity {
    RelativeLayout relative_view;
    ImageView iv_live_share;
    ImageView iv_live_close;
    ImageView ivLiveHead;
    RelativeLayout rl_show_shop_icon;
    TextView tv_living_shop_num;
    ImageView iv_live_zan;
    PeriscopeLayout pl_zan;
    TextView tvAnchorName;
}
