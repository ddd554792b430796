package com.calderio.doufushop.mine;

import android.app.Activity;
import android.view.View;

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

import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.mine.Mine.next;
import static com.calderio.doufushop.mine.Mine.open;
import static com.calderio.doufushop.mine.Mine.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member-centre screens open from the mine tab and settings with the extras they read. */
@RunWith(RobolectricTestRunner.class)
public class EntriesTest {
    private Backend backend;

    @After
    public void close() {
        backend.stop();
    }

    @Test
    public void eachEntryOpensItsScreenWithItsExtras() {
        backend = startBackend();
        MainActivity main = Mine.mineTab().get();
        idleUntil("profile", () -> visibleTexts(main).contains("ID：DF10001"));
        View page = main.getWindow().getDecorView();

        tap(page, "个人资料");
        next(UserInfoActivity.class);
        main.findViewById(R.id.iv_mine_head).performClick();
        next(UserInfoActivity.class);
        tap(page, "我的关注");
        next(AttentionActivity.class);
        tap(page, "我的直播");
        next(LiveMainActivity.class);
        tap(page, "实名认证"); // the points entry (MineMenuAdapter tag 3)
        assertEquals(String.valueOf(backend.store().memberById("1").points), next(IntegralActivity.class).getStringExtra("memberPoints"));
        tap(page, "我的优惠券");
        next(CouponActivity.class);
        tap(page, "优惠券");
        next(VoucherActivity.class);
        tap(page, "推广管理");
        assertEquals("", next(GeneralizeManageActivity.class).getStringExtra("parentMemberNm"));
        tap(page, "发现应用");
        next(FindAppActivity.class);
        tap(page, "我的推荐人");
        assertTrue(next(RelateGeneralizerActivity.class).getBooleanExtra("mine_recom", false));
        tap(page, "帮助中心");
        next(HelpCenterActivity.class);
        main.findViewById(R.id.iv_qrcode).performClick();
        next(UserShareActivity.class);
        main.findViewById(R.id.iv_left_menu).performClick();
        next(FeedBackActivity.class);
        String[] orders = {"查看全部订单 >", "待付款", "待发货", "待收货", "待评价", "退货/退款"};
        for (int i = 0; i < orders.length; i++) {
            tap(page, orders[i]);
            assertEquals(i, next(OrderListActivity.class).getIntExtra("currentIndex", -1));
        }
        main.findViewById(R.id.iv_setting_menu).performClick();
        Activity settings = open(SettingActivity.class);
        tap(settings.getWindow().getDecorView(), "账户安全");
        next(ForgetPasswordActivity.class);
    }
}
