package com.calderio.doufushop.account;

import android.view.View;
import android.widget.EditText;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.ForgetPasswordActivity;
import com.calderio.doufushop.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.login;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reset the password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
    private static final String PHONE = "13900000001";
    private Backend backend;
    private ActivityController<ForgetPasswordActivity> controller;
    private ForgetPasswordActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        controller = Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        screen = controller.get();
        type(R.id.forget_phone, PHONE);
        screen.findViewById(R.id.forget_get_verify).performClick();
        idleUntil("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.forget_verify, backend.store().lastCode(PHONE));
    }

    @After
    public void close() {
        controller.destroy(); // leaving the screen stops its code countdown
        endTest(backend);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void tapSure() {
        View sure = screen.findViewById(R.id.forget_sure);
        // Checked first, because performClick calls the listener without looking at the enabled
        // state.
        assertTrue(sure.isEnabled());
        sure.performClick();
    }

    @Test
    public void resetsPassword() {
        type(R.id.forget_password, "new654321");
        type(R.id.forget_showPwd_confirm, "new654321");
        tapSure();
        idleUntil("reset", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        login(PHONE, "new654321");
        assertEquals(PHONE, User.getInstence().getMemberMobile());
    }

    @Test
    public void confirmMismatchIsRefused() {
        // The stored password is read before the click, so a reset sent despite the mismatch would
        // fail the last comparison.
        String before = backend.store().memberByMobile(PHONE).password;
        type(R.id.forget_password, "new654321");
        type(R.id.forget_showPwd_confirm, "new654320");
        tapSure();
        // No idling: the mismatch toast is expected to be shown synchronously by the click itself.
        assertEquals("确认密码和密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, backend.store().memberByMobile(PHONE).password);
        assertFalse(BaseApplication.getContext().isLogin());
    }
}
