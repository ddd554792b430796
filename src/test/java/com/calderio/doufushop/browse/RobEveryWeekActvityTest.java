/*
 * Tests RobEveryWeekActvity, opened with an empty intent as the home page's "more" link opens it,
 * on a tall h1200dp screen against a fresh backend. One test checks which seeded activities are
 * listed and the extras used to open a running one. The other sets an activity's start time into
 * the future, checks that it cannot be opened yet, and then moves the main looper's clock past the
 * start. Part of that waiting time happens after the list has been rebound.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.calderio.doufushop.activity.RobEveryWeekActvity;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.row;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The weekly rob list, as the home page's "more" link opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RobEveryWeekActvityTest {
    private Backend backend;

    @Before
    public void start() {
        backend = startBackend();
    }

    @After
    public void stop() {
        endTest(backend);
    }

    @Test
    public void listsTheActivitiesAndOpensARunningOne() {
        RobEveryWeekActvity a = open(RobEveryWeekActvity.class, new Intent());
        waitFor(a, "坚果零食节");
        waitFor(a, "美妆预售");
        // The seeded "家居清仓" is not listed.
        assertFalse(visibleTexts(a).contains("家居清仓"));
        tap(a, "数码狂欢");
        Intent next = shadowOf(a).peekNextStartedActivity();
        // A running activity opens its goods list with goodsId "2", type "1" and its title.
        assertEquals("2", next.getStringExtra("goodsId"));
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("数码狂欢", next.getStringExtra("title"));
        follow(SecondaryClassificationActivity.class);
    }

    @Test
    public void anActivityNotStartedYetDoesNotOpen() {
        // Moves the third seeded activity's start 8000 ms ahead, which the 5 s and 4.5 s idles
        // below pass, 9.5 s in all.
        backend.store().activities.get(2).put("startTime", String.valueOf(System.currentTimeMillis() + 8000));
        RobEveryWeekActvity a = open(RobEveryWeekActvity.class, new Intent());
        waitFor(a, "美妆预售");
        try {
            tap(a, "美妆预售");
        } catch (AssertionError e) {
            // If the tap does fail, it must be because no view near the text takes taps, not for
            // any other reason.
            assertEquals("nothing around \"美妆预售\" takes taps", e.getMessage());
        }
        // Either way, no screen was started before the start time.
        assertNull(shadowOf(a).getNextStartedActivity());

        // it opens at its start, though its row was bound again while it waited
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((RecyclerView) row(a.getWindow().getDecorView(), "美妆预售").getParent()).getAdapter().notifyDataSetChanged();
        // The last 4.5 s takes the total past the 8 s start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        tap(a, "美妆预售");
        // After its start, the activity opens with goodsId "3".
        assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("goodsId"));
    }
}
