/*
 * Simulates a login saved in shared preferences and launches the main screen, which must log in
 * again by itself. The first test also raises the update version code in the backend seed and
 * expects the update dialog. It then follows the download through DownLoadService and checks that
 * the install intent points at a content URI for a file named update.apk of the expected size. The
 * second test saves a wrong password and expects a guest and a password-error toast.
 */
package com.calderio.doufushop.mine;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.service.DownLoadService;
import com.calderio.doufushop.util.MD5;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.find;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A saved login logs in again at launch; a newer version on the stand-in is offered and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    /** What LoginActivity saved on an earlier run. */
    private static void saved(String mobile, String password) {
        // Writes the three entries a launch reads: the logged-in flag, the user name, and the
        // password as MD5 of its MD5, the form LoginTest shows being saved.
        MySharePreferece prefs = MySharePreferece.getInstence(RuntimeEnvironment.getApplication());
        prefs.saveBoolean(MyConstant.ISLOGIN, true);
        prefs.saveString(MyConstant.USER_NAME, mobile);
        prefs.saveString(MyConstant.LOGIN_PSD, MD5.GetMD5Code(MD5.GetMD5Code(password)));
    }

    @Test
    public void logsInAgainAtLaunchAndDownloadsANewerVersion() throws Exception {
        backend = startBackend();
        // With versionCode raised in the seed, the launch finds a newer version and shows the
        // update offer.
        backend.store().seed.getJSONObject("appUpdate").put("versionCode", "141");
        saved("13800000000", "123456");
        MainActivity main = Mine.launch().get();
        idleUntil("login at launch", () -> BaseApplication.getContext().isLogin());
        assertEquals(backend.store().memberByMobile("13800000000").token, User.getInstence().getToken());
        // The chat login follows the app login; the chat user name is EM_USER_PRE followed by
        // member id 1.
        idleUntil("chat login", () -> (SystemConfig.EM_USER_PRE + "1").equals(Mine.chatUser()));

        // The offer dialog appears asynchronously, so the wait covers both no dialog yet and a
        // dialog not yet showing.
        idleUntil("update offered", () -> DialogManager.getInstance().getmCustomDialog() != null
                && DialogManager.getInstance().getmCustomDialog().isShowing());
        Dialog offer = DialogManager.getInstance().getmCustomDialog();
        assertNotNull(find(offer.getWindow().getDecorView(), "版本更新"));
        assertNotNull(find(offer.getWindow().getDecorView(), backend.store().seed.getJSONObject("appUpdate").getString("updateExplain")));
        offer.findViewById(R.id.btn_confirm_on_dialog).performClick();
        // Confirming starts a service, not an activity; its url extra must point at files/app.apk
        // on the backend.
        Intent download = shadowOf(main).getNextStartedService();
        assertEquals(backend.url() + "files/app.apk", download.getStringExtra("url"));
        // Robolectric does not run started services on its own, so the test builds DownLoadService
        // with that intent and calls onStartCommand itself, with flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        idleUntil("install screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        // The content URI is queried through the resolver, and the display name and size columns
        // identify the downloaded file.
        try (Cursor apk = RuntimeEnvironment.getApplication().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(apk.moveToFirst());
            assertEquals("update.apk", apk.getString(apk.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals("PK stand-in apk".length(), apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aPasswordChangedSinceLeavesAGuest() {
        backend = startBackend();
        saved("13800000000", "000000");
        Mine.launch();
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("密码错误"));
        assertFalse(BaseApplication.getContext().isLogin());
    }
}
