package com.calderio.doufushop.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.LoadingActivity;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.util.MySharePreferece;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The program's start as a person meets it, and what they do on the login and mine screens. */
final class Mine {
    private Mine() {
    }

    /** A device that ran the app before: the launcher waits 2 s, then opens the main screen. */
    static ActivityController<MainActivity> launch() {
        MySharePreferece.getInstence(RuntimeEnvironment.getApplication()).saveBoolean("guidShow", true);
        Robolectric.buildActivity(LoadingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        idleUntilAnswered();
        return main;
    }

    /** From the start a guest taps "我的", logs in as the demo member and comes back to the mine tab. */
    static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = launch();
        main.get().findViewById(R.id.radio_selfcenter).performClick();
        logIn(open(LoginActivity.class), "13800000000", "123456");
        idleUntil("login", () -> BaseApplication.getContext().isLogin());
        main.newIntent(next(MainActivity.class));
        idleUntilAnswered();
        return main;
    }

    static void logIn(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** The intent of the screen the app opened next, which must be of that type. */
    static Intent next(Class<? extends Activity> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the screen the app opened next, as the system would. */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, next(screen)).setup().get();
    }

    /** The user the chat stand-in is logged in as (null: nobody). */
    static String chatUser() {
        try {
            java.lang.reflect.Field user = EMClient.class.getDeclaredField("currentUser");
            user.setAccessible(true);
            return (String) user.get(EMClient.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the shown text: the nearest view around it that takes taps. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("\"" + text + "\" not shown");
        }
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The shown TextView reading text under root, or null. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
