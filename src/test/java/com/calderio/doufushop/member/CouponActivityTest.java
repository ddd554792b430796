/*
 * Checks the coupon list against the demo member's seeded coupon, and the fallback when nothing is
 * usable. The second test marks that coupon as spent in the store before the screen opens. The
 * list then shows its empty message, and its history link leads to a screen that shows the coupon
 * as used.
 */
package com.calderio.doufushop.member;

import android.content.Intent;

import com.calderio.doufushop.activity.CouponActivity;
import com.calderio.doufushop.activity.CouponHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.member.MemberCentre.waitFor;
import static org.junit.Assert.assertTrue;

/** My coupons (MineFragment menu "我的优惠券"); with none usable, the link to the history coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    /**
     * A fresh backend per test, so one test's change to a coupon does not leak into the other.
     */
    private Backend backend;

    @Before
    public void login() {
        backend = startBackend();
        loginAsDemo();
    }

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void listsMyUsableCoupons() {
        CouponActivity screen = open(CouponActivity.class, new Intent());
        // waitFor returns once the coupon title is on screen, which means the list has loaded.
        waitFor(screen, "全场满100减10");
        List<String> texts = visibleTexts(screen);
        // All three texts come from the one seeded coupon, and texts.toString() shows what was
        // actually visible on failure.
        assertTrue(texts.toString(), texts.contains("¥10") && texts.contains("满100可用") && texts.contains("全场通用"));
    }

    @Test
    public void usedCouponShowsInHistory() {
        // Changing the store's map before opening the screen is enough, because the screen loads
        // its list only after it opens.
        Map<String, Object> held = backend.store().memberCoupons.get(0);
        held.put("state", "1"); // the demo member has spent the coupon on an order
        CouponActivity screen = open(CouponActivity.class, new Intent());
        waitFor(screen, "暂无可用优惠券");
        tap(screen, "查看历史优惠券");
        // follow builds the activity that the tap asked to start.
        CouponHistoryActivity history = follow(CouponHistoryActivity.class);
        waitFor(history, "全场满100减10");
        // The history list must label the spent coupon as used.
        assertTrue(visibleTexts(history).toString(), visibleTexts(history).contains("已使用"));
    }
}
