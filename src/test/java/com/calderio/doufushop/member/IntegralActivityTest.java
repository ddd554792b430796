/*
 * Checks that the points screen shows the total handed in by its caller, along with the points
 * history fetched from the backend.
 */
package com.calderio.doufushop.member;

import android.content.Intent;

import com.calderio.doufushop.activity.IntegralActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.member.MemberCentre.waitFor;
import static org.junit.Assert.assertTrue;

/** Points total and history (MineFragment menu "我的积分" passes the profile's memberPoints). */
@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {
    /**
     * The backend is started inside the test, and close() shuts it down afterwards.
     */
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void showsPointsAndHistory() {
        backend = startBackend();
        loginAsDemo();
        // Read from the store and passed as a string, the same way the profile passes it, so the
        // screen must show it unchanged.
        String points = String.valueOf(backend.store().memberByMobile("13800000000").points);
        IntegralActivity screen = open(IntegralActivity.class, new Intent().putExtra("memberPoints", points));
        // This text appears once the screen has loaded, and only then are the visible texts
        // collected.
        waitFor(screen, "积分换购");
        List<String> texts = visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains(points));
        // The amounts are seeded history entries, one gain and one spend.
        assertTrue(texts.toString(), texts.contains("每日签到") && texts.contains("+5") && texts.contains("-20"));
    }
}
