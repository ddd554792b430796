/*
 * Covers the QQ and WeChat login paths with neither client present. The first test taps both icons
 * and checks that neither logs anyone in nor adds a member to the backend. The second seeds the
 * preferences a WeChat login leaves behind and checks that launching the app logs in through the
 * backend by itself. Both read the backend's Store directly to see which members exist.
 */
package com.calderio.doufushop.mine;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;
import com.calderio.doufushop.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** QQ and WeChat logins. Both clients are absent here; a WeChat login saved earlier logs in again at launch. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void qqAndWeChatIconsReachNoAccountWithoutTheirClients() {
        backend = startBackend();
        // The member count before the taps, so an account created by either icon would show up.
        int members = backend.store().members.size();
        Mine.launch().get().findViewById(R.id.radio_selfcenter).performClick();
        LoginActivity login = follow(LoginActivity.class);
        login.findViewById(R.id.login_qq).performClick();
        idleUntilAnswered();
        assertEquals("登录错误", ShadowToast.getTextOfLatestToast());
        // The QQ failure must also close the progress dialog it showed.
        assertFalse("the QQ login's progress dialog is still up", ShadowDialog.getLatestDialog().isShowing());
        login.findViewById(R.id.login_weiXin).performClick();
        idleUntilAnswered();
        // WeChat would answer through WXEntryActivity; opened without an answer, it does nothing
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        idleUntilAnswered();
        assertFalse(entry.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getContext().isLogin());
        // No member has been added to the backend.
        assertEquals(members, backend.store().members.size());
    }

    @Test
    public void aWeChatLoginSavedEarlierLogsInAgainAtLaunch() {
        backend = startBackend();
        // what WXEntryActivity saved after WeChat's answer on an earlier run
        MySharePreferece prefs = MySharePreferece.getInstence(RuntimeEnvironment.getApplication());
        // These five saved values are all the launch gets to log the WeChat member in again.
        prefs.saveBoolean(MyConstant.ISLOGIN, true);
        prefs.saveBoolean(MyConstant.IS_WX_THIRD_LOGIN, true);
        prefs.saveString(MyConstant.WX_OPEN_ID, "oWx-1001");
        prefs.saveString(MyConstant.WX_NICK_NAME, "微信小豆");
        prefs.saveString(MyConstant.WX_HEAD_IMG_URL, backend.url() + "files/wx.png");
        Mine.launch();
        idleUntil("login at launch", () -> BaseApplication.getContext().isLogin());
        // The backend stores the WeChat member under the open id prefixed with 4:.
        Store.Member member = backend.store().memberByOpenId("4:oWx-1001");
        assertNotNull(member);
        assertEquals("微信小豆", member.name);
        // The token the app now holds is the one the backend issued to that member.
        assertEquals(member.token, User.getInstence().getToken());
        // A member known only through WeChat has no mobile number.
        assertTrue(User.getInstence().getMemberMobile().isEmpty());
    }
}
