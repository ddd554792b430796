/*
 * A guest's scan tap on the main screen opens the login screen. The test closes that screen with
 * the back arrow, reopens it, fails once with a wrong password and then logs in. After the login
 * it checks the user token, the four saved preference entries and the chat login, and that the
 * same scan tap now opens the capture screen.
 */
package com.calderio.doufushop.mine;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.CaptureActivity;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.mine.Mine.chatUser;
import static com.calderio.doufushop.mine.Mine.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's scan asks a guest to log in; phone + password, then the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void logsInFromAGatedActionAndSavesTheLogin() {
        backend = startBackend();
        MainActivity main = Mine.launch().get();
        main.findViewById(R.id.scan_layout).performClick();
        LoginActivity login = follow(LoginActivity.class);
        login.findViewById(R.id.login_back).performClick();
        // The back arrow only finishes the login screen; the main screen stays and can open it
        // again.
        assertTrue("the back arrow closes the login", login.isFinishing());

        main.findViewById(R.id.scan_layout).performClick();
        login = follow(LoginActivity.class);
        logIn(login, "13800000000", "654321");
        idleUntilAnswered();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password leaves the login screen open and the app logged out, so the same screen
        // takes the second attempt.
        assertFalse(BaseApplication.getContext().isLogin());

        logIn(login, "13800000000", "123456");
        idleUntil("login", login::isFinishing);
        Store.Member demo = backend.store().memberByMobile("13800000000");
        assertEquals(demo.token, User.getInstence().getToken());
        MySharePreferece saved = MySharePreferece.getInstence(login);
        assertTrue(saved.getBoolean(MyConstant.ISLOGIN));
        assertEquals("13800000000", saved.getString(MyConstant.USER_NAME));
        // The saved password must equal the member's stored password hash, compared ignoring case
        // so that upper- and lower-case hex digits both match.
        assertTrue(demo.password.equalsIgnoreCase(saved.getString(MyConstant.LOGIN_PSD)));
        assertEquals(demo.token, saved.getString(MyConstant.TOKEN));
        // The chat user is EM_USER_PRE followed by the member's id, and it is set some time after
        // the app login.
        idleUntil("chat login", () -> (SystemConfig.EM_USER_PRE + demo.id).equals(chatUser()));

        // the gated action now goes through
        main.findViewById(R.id.scan_layout).performClick();
        // With a login in place the same tap starts CaptureActivity instead of the login screen.
        started(CaptureActivity.class);
    }
}
