/*
 * Drives the mine tab through Mine.mineTab, which logs the demo member in. It then checks the
 * profile, points and unpaid badge against the backend's member record and exercises the daily
 * sign-in button. The backend's Store is read directly for expected values and for the effects of
 * taps, and the member object demo is live: its points field changes once the app's sign-in
 * request is handled. Each test starts its own backend in the test body, and the @After hook ends
 * it.
 */
package com.calderio.doufushop.mine;

import android.view.View;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mine tab shows the profile, counters and order badges; the daily sign-in adds points once. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void showsTheProfileAtTheFirstVisitAndSignsInOnce() {
        backend = startBackend();
        MainActivity main = Mine.mineTab().get();
        Store.Member demo = backend.store().memberByMobile("13800000000");
        // The points before the sign-in are kept because demo.points is changed in place by the
        // backend later in the test.
        int before = demo.points;
        idleUntil("profile", () -> visibleTexts(main).contains(demo.name));
        List<String> texts = visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("ID：" + demo.sn) && texts.contains(String.valueOf(before)));
        // The expected unpaid count is the backend's memberInfoExtras function for daifukuan
        // applied to the demo member; a hidden badge counts as 0.
        String unpaid = backend.store().memberInfoExtras.get("daifukuan").apply(demo);
        TextView badge = (TextView) main.findViewById(R.id.unpay_num_icon);
        assertEquals(unpaid, badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "0");

        // a second tap right after the first is refused by the app; one sign-in reaches the stand-in
        View sign = main.findViewById(R.id.iv_sign);
        sign.performClick();
        sign.performClick();
        assertEquals("您刚才已经点击过了，请稍后再试~", ShadowToast.getTextOfLatestToast());
        idleUntilAnswered();
        // The reward comes from the backend's seed, so the expected total is before plus that
        // value; 100 points and a reward of 5 must give 105.
        int gained = backend.store().seed.getIntValue("signInPoints");
        assertEquals(before + gained, demo.points);
        // Counts the points-log entries with this member's id and the sign-in reason; exactly one
        // shows the second tap sent no request.
        int signIns = 0;
        for (Map<String, Object> e : backend.store().pointsLog) {
            if (demo.id.equals(e.get("memberId")) && "签到".equals(e.get("reason"))) signIns++;
        }
        assertEquals(1, signIns);
        // After a successful sign-in the button is no longer clickable.
        assertFalse(sign.isClickable());

        // back on the tab later: the new total
        main.findViewById(R.id.radio_main).performClick();
        // Leaving for the home tab and coming back makes the mine tab show its points again, which
        // must now include the reward.
        main.findViewById(R.id.radio_selfcenter).performClick();
        idleUntil("new points", () -> visibleTexts(main).contains(String.valueOf(before + gained)));
    }
}
