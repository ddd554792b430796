/*
 * Exercises RegisterActivity against a fresh backend in each test: the phone availability check,
 * sending the SMS code and its countdown, registering, and refusing a wrong code. The screen is
 * built and brought up through an ActivityController in open and destroyed in close. type and tap
 * act on views by id, and getCode is the shared first step. The backend's store shows the code
 * that was sent, so a test can type it back, and it also shows whether a member was created.
 */
package com.calderio.doufushop.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.RegisterActivity;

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
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.login;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The SMS code for registering, and registering, on RegisterActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Not registered in the seeded backend, unlike 13800000000, which registeredPhoneIsRefused
     * expects to be taken.
     */
    private static final String PHONE = "13512345678";
    private Backend backend;
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        // setup() takes the activity through create, start and resume, so its views are ready to
        // use.
        controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        controller.destroy(); // leaving the screen stops its code countdown
        endTest(backend);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        View v = screen.findViewById(id);
        // performClick would run the click handler even on a disabled view, so this check makes a
        // tap fail where a user could not tap; the message carries the button's text.
        assertTrue("enabled: " + ((TextView) v).getText(), v.isEnabled());
        v.performClick();
    }

    /** Types the phone, waits for the check, taps "获取验证码" and waits for the code. */
    private void getCode() {
        type(R.id.phone_et, PHONE);
        // Typing the phone starts the availability check, and its answer decides whether the code
        // button is enabled; without this wait, tap's enabled check could run too early.
        idleUntilAnswered();
        tap(R.id.register_get_verify);
        // Waits for the success toast rather than idleUntilAnswered, because the toast is what
        // marks the code as sent.
        idleUntil("code sent", () -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPhoneGetsCode() {
        getCode();
        // For an unregistered phone, the availability warning stays invisible.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.is_available).getVisibility());
        assertNotNull(backend.store().lastCode(PHONE));
        TextView verify = screen.findViewById(R.id.register_get_verify);
        // After a code is sent, the button is disabled and its text becomes a countdown such as
        // "59s", which the \d+s pattern matches.
        assertFalse(verify.isEnabled());
        idleUntil("countdown", () -> verify.getText().toString().matches("\\d+s"));
    }

    @Test
    public void registeredPhoneIsRefused() {
        type(R.id.phone_et, "13800000000");
        idleUntilAnswered();
        TextView available = screen.findViewById(R.id.is_available);
        assertEquals(View.VISIBLE, available.getVisibility());
        assertEquals("该手机号已注册", available.getText().toString());
        // A registered phone leaves the code button disabled, so no code is ever requested, as the
        // null lastCode shows.
        assertFalse(screen.findViewById(R.id.register_get_verify).isEnabled());
        assertNull(backend.store().lastCode("13800000000"));
    }

    @Test
    public void registers() {
        getCode();
        type(R.id.register_code, backend.store().lastCode(PHONE));
        type(R.id.register_password, "abc123");
        type(R.id.password_confirm, "abc123");
        tap(R.id.register_button);
        idleUntil("registered", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful register closes the screen.
        assertTrue(screen.isFinishing());
        assertNotNull(backend.store().memberByMobile(PHONE));
        // Logging in with the new password shows the stored account accepts it.
        login(PHONE, "abc123");
        assertTrue(BaseApplication.getContext().isLogin());
    }

    @Test
    public void wrongCodeIsRefused() {
        getCode();
        String code = backend.store().lastCode(PHONE);
        // Picks a six-digit code that cannot match the one sent: if the code was 111111 it types
        // 222222, otherwise 111111.
        type(R.id.register_code, code.equals("111111") ? "222222" : "111111");
        type(R.id.register_password, "abc123");
        type(R.id.password_confirm, "abc123");
        tap(R.id.register_button);
        idleUntilAnswered();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open and creates no member.
        assertFalse(screen.isFinishing());
        assertNull(backend.store().memberByMobile(PHONE));
    }
}
