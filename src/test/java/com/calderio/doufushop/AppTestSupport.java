package com.calderio.doufushop;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.http.OkHttpManager;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: starts the backend stand-in, points SystemConfig at it, and idles the main
 * looper until a condition holds (OkHttp answers on its own threads and posts to the main looper).
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** A fresh backend stand-in on a free 127.0.0.1 port, with every URL the app reads pointed at it. */
    public static Backend startBackend() {
        freshDevice();
        Backend backend = Backend.start();
        String url = backend.url();
        SystemConfig.behind_url = url;
        SystemConfig.BASE_SERVICE_URL = url;
        SystemConfig.message_url = url;
        SystemConfig.weixin_pay_url = url;
        SystemConfig.alipay_notify_url = url;
        SystemConfig.LIVE_URL = url;
        SystemConfig.UPDATE_URL = url;
        SystemConfig.FIND_URL = url;
        SystemConfig.HTML_URL = url;
        SystemConfig.PIC_DETAIL_URL = url;
        SystemConfig.ORDER_DETAIL_URL = url;
        SystemConfig.SHARE_LIVE_URL = url;
        SystemConfig.SHARE_WX_URL = url;
        SystemConfig.SHARE_WAP_URL = url;
        return backend;
    }

    /**
     * Each test is a fresh device: drops the singletons an earlier test's screens left behind
     * (their dialogs, broadcast receivers, chat listeners and logged-in member).
     */
    private static void freshDevice() {
        try {
            for (Class<?> c : new Class<?>[]{DialogManager.class, LocalBroadcastManager.class, EMClient.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        User.getInstence().destroy();
    }

    /** Logs the stand-in's demo member (13800000000 / 123456) in through LoginActivity. */
    public static void loginAsDemo() {
        login("13800000000", "123456");
    }

    /**
     * Opens LoginActivity, types mobile and password, taps "登录" and idles until the app is logged in
     * (startBackend() first; the app must not be logged in yet).
     */
    public static void login(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText(mobile);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.login).performClick();
        idleUntil("login of " + mobile, () -> BaseApplication.getContext().isLogin());
    }

    /** Runs the main looper's tasks until the condition holds; fails after 10 s. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Idles until no request of the app is in flight and the answers have reached the screens. */
    public static void idleUntilAnswered() {
        idleUntil("the answers of the stand-in", () -> OkHttpManager.mOkHttpClient == null
                || OkHttpManager.mOkHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews of an activity, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
