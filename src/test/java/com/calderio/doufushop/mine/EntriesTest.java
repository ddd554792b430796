/*
 * Taps each member-centre entry on the mine tab and in settings, then checks which activity was
 * started and with which extras. Each tap is followed by a started() check for the expected class
 * before the next tap. The settings screen is entered through follow(), so its account-security
 * entry can be tapped in turn.
 */
package com.calderio.doufushop.mine;

import android.app.Activity;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AttentionActivity;
import com.calderio.doufushop.activity.CouponActivity;
import com.calderio.doufushop.activity.FeedBackActivity;
import com.calderio.doufushop.activity.FindAppActivity;
import com.calderio.doufushop.activity.ForgetPasswordActivity;
import com.calderio.doufushop.activity.GeneralizeManageActivity;
import com.calderio.doufushop.activity.HelpCenterActivity;
import com.calderio.doufushop.activity.IntegralActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.RelateGeneralizerActivity;
import com.calderio.doufushop.activity.SettingActivity;
import com.calderio.doufushop.activity.UserInfoActivity;
import com.calderio.doufushop.activity.UserShareActivity;
import com.calderio.doufushop.activity.VoucherActivity;
import com.calderio.doufushop.live.activity.LiveMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member-centre screens open from the mine tab and settings with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void eachEntryOpensItsScreenWithItsExtras() {
        backend = startBackend();
        MainActivity main = Mine.mineTab().get();
        // Waiting for the member ID text means the profile has loaded, so entries that pass member
        // data, such as the points, have it.
        idleUntil("profile", () -> visibleTexts(main).contains("ID：DF10001"));

        tap(main, "个人资料");
        started(UserInfoActivity.class);
        // Tapping the avatar opens the same profile screen as the menu entry.
        main.findViewById(R.id.iv_mine_head).performClick();
        started(UserInfoActivity.class);
        tap(main, "我的关注");
        started(AttentionActivity.class);
        tap(main, "我的直播");
        started(LiveMainActivity.class);
        tap(main, "我的积分"); // MineMenuAdapter tag 3
        // The points extra is the member's points in the backend store, passed as a string.
        assertEquals(String.valueOf(backend.store().memberById("1").points), started(IntegralActivity.class).getStringExtra("memberPoints"));
        tap(main, "我的优惠券");
        started(CouponActivity.class);
        // Two different entries: "我的优惠券" opens CouponActivity and "优惠券" opens VoucherActivity.
        tap(main, "优惠券");
        started(VoucherActivity.class);
        tap(main, "推广管理");
        // The extra must be present as an empty string; getStringExtra would give null if it were
        // missing, which fails this check.
        assertEquals("", started(GeneralizeManageActivity.class).getStringExtra("parentMemberNm"));
        tap(main, "发现应用");
        started(FindAppActivity.class);
        tap(main, "我的推荐人");
        assertTrue(started(RelateGeneralizerActivity.class).getBooleanExtra("mine_recom", false));
        tap(main, "帮助中心");
        started(HelpCenterActivity.class);
        main.findViewById(R.id.iv_qrcode).performClick();
        started(UserShareActivity.class);
        main.findViewById(R.id.iv_left_menu).performClick();
        started(FeedBackActivity.class);
        // The tab index follows array order, from 0 for the all-orders row to 5 for the returns
        // row.
        String[] orders = {"查看全部订单 >", "待付款", "待发货", "待收货", "待评价", "退货/退款"};
        for (int i = 0; i < orders.length; i++) {
            tap(main, orders[i]);
            assertEquals(i, started(OrderListActivity.class).getIntExtra("currentIndex", -1));
        }
        main.findViewById(R.id.iv_setting_menu).performClick();
        // Settings is entered, not just checked, so that its own entry can be tapped.
        Activity settings = follow(SettingActivity.class);
        tap(settings, "账户安全");
        started(ForgetPasswordActivity.class);
    }
}
