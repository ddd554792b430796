/*
 * Tests claiming coupons in CouponCenterActivity, opened with an empty intent as the home menu
 * opens it, against a fresh backend in each test. The h1200dp qualifier gives a tall screen so
 * more rows are laid out. claims counts the demo member's stored claims, so a test can check that
 * a claim was stored once by a member or not stored for a guest. Row buttons are found with tapIn
 * and near, which look for the button in the same row as a title.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;

import com.calderio.doufushop.activity.CouponCenterActivity;
import com.calderio.doufushop.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.browse.Screen.near;
import static com.calderio.doufushop.browse.Screen.tapIn;
import static com.calderio.doufushop.browse.Screen.until;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The coupon centre, as the home menu opens it (no extras). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CouponCenterActivityTest {
    private Backend backend;

    @Before
    public void start() {
        backend = startBackend();
    }

    @After
    public void stop() {
        endTest(backend);
    }

    /**
     * Counts entries in the backend's memberCoupons for member "1" with this couponId.
     * String.valueOf matches ids stored as numbers or strings, and duplicates are counted, so 1
     * means a single claim and 0 means none.
     */
    private int claims(String couponId) {
        int n = 0;
        for (Map<String, Object> c : backend.store().memberCoupons) {
            if ("1".equals(c.get("memberId")) && couponId.equals(String.valueOf(c.get("couponId")))) n++;
        }
        return n;
    }

    @Test
    public void claimsAStoreCoupon() {
        loginAsDemo();
        CouponCenterActivity a = open(CouponCenterActivity.class, new Intent());
        waitFor(a, "全场满100减10");
        tap(a, "店铺");
        // "全场满100减10" is on the first tab, so its disappearing shows that the store tab has taken
        // over.
        until("store tab", () -> !visibleTexts(a).contains("全场满100减10"));
        waitFor(a, "鲜果时光满50减5");
        tapIn(a.getWindow().getDecorView(), "鲜果时光满50减5", "立即领取");
        until("claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // Lets any request that follows the claim finish before the store is read.
        idleUntilAnswered();
        assertEquals(1, claims("3"));
        // Once claimed, the same row offers "去使用".
        assertNotNull(near(a.getWindow().getDecorView(), "鲜果时光满50减5", "去使用"));
    }

    @Test
    public void guestClaimGoesToLogin() {
        // No login, so the claim button sends the guest to LoginActivity instead of claiming.
        CouponCenterActivity a = open(CouponCenterActivity.class, new Intent());
        waitFor(a, "鲜果时光满50减5");
        tapIn(a.getWindow().getDecorView(), "鲜果时光满50减5", "立即领取");
        follow(LoginActivity.class);
        idleUntilAnswered();
        assertEquals(0, claims("3"));
    }
}
