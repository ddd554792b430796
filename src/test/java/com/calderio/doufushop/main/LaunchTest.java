/*
 * Checks the launch path under Robolectric in one test. LoadingActivity starts nothing within 1.9
 * s and then the guide (SplashActivity) on the first run; the guide's enter button is hidden on
 * its first page, and on the last page it opens MainActivity and finishes the guide. A second
 * LoadingActivity in the same test goes straight to MainActivity, whose modules, menus and search
 * hint are compared with the backend's store. afterSplash is the shared step: it advances the main
 * looper 2 s and takes the intent the loading screen started.
 */
package com.calderio.doufushop.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.LoadingActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher waits 2 s, then shows the first-run guide once, and the home tab on later runs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Set at the start of the test and handed to endTest in stop.
     */
    private Backend backend;

    @After
    public void stop() {
        AppTestSupport.endTest(backend);
    }

    @Test
    public void firstRunShowsTheGuideLaterRunsTheHomeModules() {
        backend = AppTestSupport.startBackend();

        // first run: nothing before 2 s, then the guide; its last page leads on to the home screen
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // 1.9 s is just under the 2 s wait, so nothing may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(loading).peekNextStartedActivity());
        // afterSplash advances 2 s more, past the wait, and returns the guide's intent.
        Intent guideIntent = afterSplash(loading);
        assertEquals(SplashActivity.class.getName(), guideIntent.getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(SplashActivity.class, guideIntent).setup().get();
        View enter = guide.findViewById(R.id.btn_guide_enter);
        // The enter button is hidden while the guide is on its first page.
        assertEquals(View.GONE, enter.getVisibility());
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Jumps to the last page, index count - 1, where enter leads on.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself, so Back does not return to it.
        assertTrue(guide.isFinishing());

        // a later run goes straight to the home tab, which shows the stand-in's modules
        Intent mainIntent = afterSplash(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        // The first run left its state behind, so this second launch skips the guide.
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        final ViewGroup modules = (ViewGroup) main.findViewById(R.id.ll_home_container);
        final RecyclerView goods = (RecyclerView) main.findViewById(R.id.rcy_home_recomm_goods);
        // Waits until both the module container and the goods list have content.
        AppTestSupport.idleUntil("home modules", () -> modules.getChildCount() > 0 && goods.getAdapter().getItemCount() > 0);
        List<String> texts = AppTestSupport.visibleTexts(main);
        for (Map<String, Object> module : backend.store().modules) {
            String title = String.valueOf(module.get("linkDesignation"));
            // Modules with templateType "1" or "2" are skipped; only the others must show their
            // linkDesignation as text.
            if (!"1".equals(module.get("templateType")) && !"2".equals(module.get("templateType"))) {
                assertTrue(title + " in " + texts, texts.contains(title));
            }
        }
        for (Map<String, Object> menu : backend.store().menus) {
            assertTrue(texts.contains(String.valueOf(menu.get("linkDesignation"))));
        }
        // The search hint equals the seed's searchPrompt.
        assertEquals(backend.store().seed.getString("searchPrompt"), ((EditText) main.findViewById(R.id.edt_search)).getHint().toString());
    }

    /**
     * Advances the shared main looper 2 s past the loading delay and pops the next started intent,
     * which is null if none was started.
     */
    private static Intent afterSplash(Activity loading) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(loading).getNextStartedActivity();
    }
}
