package com.calderio.doufushop.mine;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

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

import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.started;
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
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        idleUntilAnswered();
        return main;
    }

    /** From the start a guest taps "我的", logs in as the demo member and comes back to the mine tab. */
    static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = launch();
        main.get().findViewById(R.id.radio_selfcenter).performClick();
        logIn(follow(LoginActivity.class), "13800000000", "123456");
        idleUntil("login", () -> BaseApplication.getContext().isLogin());
        main.newIntent(started(MainActivity.class));
        idleUntilAnswered();
        return main;
    }

    static void logIn(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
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
}
