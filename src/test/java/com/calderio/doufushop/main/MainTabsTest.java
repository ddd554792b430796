/*
 * Exercises MainActivity's bottom bar under Robolectric: each tab radio is clicked and the single
 * unhidden fragment in main_content is checked. The classify list, live shows and cart title are
 * compared with the backend's store. Tapped as a guest, the "我的" radio starts LoginActivity and
 * leaves the cart page shown. Logging in there and passing the login screen's next intent back
 * through controller.newIntent brings up MineFragment with the member's token. A second test sends
 * volume-down presses on the home page and checks that no exit toast shows and nothing finishes.
 */
package com.calderio.doufushop.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.fragment.ClassifyFragment;
import com.calderio.doufushop.fragment.LiveFragment;
import com.calderio.doufushop.fragment.MainFragment;
import com.calderio.doufushop.fragment.MineFragment;
import com.calderio.doufushop.fragment.ShopCartFragment;
import com.calderio.doufushop.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom bar switches the five tabs; "我的" sends a guest to log in first. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Started in each test and handed to endTest in stop.
     */
    private Backend backend;

    @After
    public void stop() {
        AppTestSupport.endTest(backend);
    }

    @Test
    public void eachTabOpensItsPageAndMineAsksAGuestToLogIn() {
        backend = AppTestSupport.startBackend();
        // The controller is kept so the login screen's intent can later be delivered to this same
        // activity through newIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppTestSupport.idleUntilAnswered();
        assertShown(main, MainFragment.class);

        tap(main, R.id.radio_classify);
        assertShown(main, ClassifyFragment.class);
        ListView categories = (ListView) main.findViewById(R.id.lv_class);
        // One list row per category in the store.
        assertEquals(backend.store().categories.size(), categories.getAdapter().getCount());

        tap(main, R.id.radio_live);
        assertShown(main, LiveFragment.class);
        List<String> texts = AppTestSupport.visibleTexts(main);
        for (ShopState.Show show : ShopState.of(backend).shows) {
            // Only shows whose state is "live" must appear; shows in other states are not checked.
            if ("live".equals(show.state)) {
                assertTrue(show.title + " in " + texts, texts.contains(show.title));
            }
        }

        tap(main, R.id.radio_shoppingcar);
        assertShown(main, ShopCartFragment.class);
        assertEquals("购物车", ((TextView) main.findViewById(R.id.topbar_title)).getText().toString());

        // a guest taps "我的": the login screen opens instead of the page
        tap(main, R.id.radio_selfcenter);
        // The "我的" tap started LoginActivity instead of switching tabs.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        // The cart page, not the mine page, stays visible while the guest is sent to log in.
        assertShown(main, ShopCartFragment.class);

        // logging in there comes back to the "我的" page
        Activity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("13800000000");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        // Waits until the application reports a logged-in user before reading the login screen's
        // next intent.
        AppTestSupport.idleUntil("login", () -> BaseApplication.getContext().isLogin());
        // Delivers the intent LoginActivity started back to the same MainActivity, after which the
        // mine page is expected.
        controller.newIntent(shadowOf(login).getNextStartedActivity());
        AppTestSupport.idleUntilAnswered();
        assertShown(main, MineFragment.class);
        // The stored token is the one the backend holds for that member.
        assertEquals(backend.store().memberByMobile("13800000000").token, User.getInstence().getToken());
    }

    @Test
    public void volumeDownTwiceOnTheHomePageNeitherAsksToExitNorExits() {
        backend = AppTestSupport.startBackend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idleUntilAnswered();
        // Two full presses, each waited out, so an exit check counting double presses would fire
        // if it reacted to this key.
        for (int i = 0; i < 2; i++) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
            AppTestSupport.idleUntilAnswered();
        }
        // "再按一次退出" is the toast text checked for; its absence means the key started no exit
        // prompt.
        assertFalse("a volume key asked to exit", ShadowToast.showedToast("再按一次退出"));
        assertFalse("a volume key closed the app", main.isFinishing());
        assertShown(main, MainFragment.class);
    }

    /**
     * Clicks a bottom bar radio and waits for every request the switch set off.
     */
    private static void tap(MainActivity main, int radioId) {
        main.findViewById(radioId).performClick();
        AppTestSupport.idleUntilAnswered();
    }

    /**
     * Returns the one fragment in main_content that is not hidden; a second one fails the test,
     * and null comes back when none is unhidden.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content && !f.isHidden()) {
                assertEquals("only one tab page is shown", null, shown);
                shown = f;
            }
        }
        return shown;
    }

    private static void assertShown(MainActivity main, Class<? extends Fragment> page) {
        Fragment shown = shown(main);
        // A null shown fails isInstance, so && stops before isVisible; isVisible also requires the
        // fragment added with a view on screen.
        assertTrue("shown: " + shown, page.isInstance(shown) && shown.isVisible());
    }
}
