/*
 * Checks that the recommended-apps list loads from the backend, and that tapping an entry fires a
 * view Intent for that app's download URL.
 */
package com.calderio.doufushop.member;

import android.content.Intent;

import com.calderio.doufushop.activity.FindAppActivity;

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
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.member.MemberCentre.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommended apps (MineFragment menu "发现"); a tap opens the app's download page. */
@RunWith(RobolectricTestRunner.class)
public class FindAppActivityTest {
    /**
     * The backend is started inside the test, and close() shuts it down afterwards.
     */
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void listsAppsAndOpensOne() {
        backend = startBackend();
        loginAsDemo();
        FindAppActivity screen = open(FindAppActivity.class, new Intent());
        // waitFor returns once the first app's name shows, so the list has loaded.
        waitFor(screen, "豆腐直播");
        List<String> texts = visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("豆腐记账") && texts.contains("边看直播边购物") && texts.contains("12.5M"));
        tap(screen, "豆腐直播");
        // Robolectric only records the started Intent, so no browser opens.
        Intent download = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The tapped entry is expected to be the first seeded app, since its appUrl is compared.
        assertEquals(backend.store().apps.get(0).get("appUrl"), download.getData().toString());
    }
}
