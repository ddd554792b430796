/*
 * Walks the settings screen opened from the mine tab after Mine.mineTab has logged in the demo
 * member. It plants a file in the cache directory, clears the cache, asks for an update, opens
 * account security, and logs out. The logout checks cover the in-memory login state and the saved
 * preferences. The test then re-delivers the main screen's intent to see it back on the home tab,
 * with the mine tab now leading to login.
 */
package com.calderio.doufushop.mine;

import android.widget.RadioButton;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.ForgetPasswordActivity;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.SettingActivity;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Settings from the mine tab: clear the cache, check for an update, account security, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void clearsTheCacheChecksForUpdatesAndLogsOut() throws Exception {
        backend = startBackend();
        ActivityController<MainActivity> main = Mine.mineTab();
        // A 2048-byte file in the cache directory makes the shown size non-zero before clearing
        // and gives clearing something to delete.
        File cached = new File(main.get().getCacheDir(), "pictures/banner.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        main.get().findViewById(R.id.iv_setting_menu).performClick();
        SettingActivity settings = follow(SettingActivity.class);
        TextView size = (TextView) settings.findViewById(R.id.show_cache);
        assertNotEquals("0B", size.getText().toString());

        // Clearing must both delete the planted file and reset the label to 0B.
        tap(settings, "清除缓存");
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());

        // the stand-in's version is this one: nothing to update
        tap(settings, "检查更新");
        idleUntilAnswered();
        assertEquals("当前版本已是最新版本~", ShadowToast.getTextOfLatestToast());

        tap(settings, "账户安全");
        // Account security opens the password screen.
        started(ForgetPasswordActivity.class);

        tap(settings, "退出登录");
        // Logging out finishes the settings screen, clears the login flag in memory and in
        // preferences, and empties the stored token.
        assertTrue(settings.isFinishing());
        assertFalse(BaseApplication.getContext().isLogin());
        assertFalse(MySharePreferece.getInstence(settings).getBoolean(MyConstant.ISLOGIN));
        assertEquals("", MySharePreferece.getInstence(settings).getString(MyConstant.TOKEN));
        // The main screen is handed a new intent, as on a return to it; the home radio button must
        // then be checked.
        main.newIntent(started(MainActivity.class));
        idleUntilAnswered();
        assertTrue(((RadioButton) main.get().findViewById(R.id.radio_main)).isChecked());
        main.get().findViewById(R.id.radio_selfcenter).performClick();
        // A logged-out member tapping the mine tab is sent to the login screen.
        started(LoginActivity.class);
    }
}
