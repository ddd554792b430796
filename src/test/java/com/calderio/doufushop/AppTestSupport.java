package com.calderio.doufushop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.fragment.DetailsTopInfosFragment;
import com.calderio.doufushop.http.OkHttpManager;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.hyphenate.chat.EMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import backend.Backend;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test support: starts the backend stand-in, points SystemConfig at it, idles the main
 * looper until a condition holds (OkHttp answers on its own threads and posts to the main looper),
 * and does what a person does on a screen: find and tap a shown text, follow the screen it opens.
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

    /**
     * Ends a test so that nothing it started runs on into the next one: waits until the app's calls and
     * image loads are answered and the main looper is idle, ends the picture carousels of the product
     * pages it opened, idles again, then stops the stand-in (if the test started one).
     */
    public static void endTest(Backend backend) {
        BooleanSupplier quiet = () -> answered() && (backend == null || backend.openRequests() == 0)
                && imagesLoaded() && shadowOf(Looper.getMainLooper()).isIdle();
        idleUntil("the app's calls and image loads answered", quiet);
        endCarousels();
        idleUntil("the last turn of the carousels", quiet);
        if (backend != null) backend.stop();
    }

    /**
     * A product page turns its pictures on a thread of its own that never ends (DetailsTopInfosFragment:
     * while (true), asleep 3 s between turns, waking ignored). Without the page's dots its next turn
     * fails on that thread, so the test takes them away, wakes the thread and waits until it has ended.
     */
    private static void endCarousels() {
        for (Stage stage : Stage.values()) {
            for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                if (a instanceof FragmentActivity) {
                    for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                        if (f instanceof DetailsTopInfosFragment) ReflectionHelpers.setField(f, "imageViews", null);
                    }
                }
            }
        }
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().startsWith(DetailsTopInfosFragment.class.getName())) {
                    t.getKey().setUncaughtExceptionHandler((thread, e) -> { });
                    t.getKey().interrupt();
                    try {
                        t.getKey().join(5000);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    assertFalse("a picture carousel still turns", t.getKey().isAlive());
                    break;
                }
            }
        }
    }

    /** True when no image load of Glide is in flight: each stays in its engine's jobs until its result has reached the main looper. */
    private static boolean imagesLoaded() {
        Object engine = ReflectionHelpers.getField(Glide.get(RuntimeEnvironment.getApplication()), "engine");
        return ReflectionHelpers.<Map<?, ?>>getField(engine, "jobs").isEmpty();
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
        idleUntil("the answers of the stand-in", AppTestSupport::answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when no call of the app is waiting or running (the queue is read first: a call leaves it for the running ones). */
    private static boolean answered() {
        OkHttpClient client = OkHttpManager.mOkHttpClient;
        return client == null || client.dispatcher().queuedCallsCount() + client.dispatcher().runningCallsCount() == 0;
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

    /** Opens the screen with the extras of the intent (its class is set to screen), as the system would. */
    public static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Idles until the app starts its next screen (fails after 10 s), which must be of that type; its intent. */
    public static Intent started(Class<? extends Activity> screen) {
        idleUntil(screen.getSimpleName() + " opened",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent() == null ? next.toString() : next.getComponent().getClassName());
        return next;
    }

    /** Opens the next screen the app starts (see started(screen)), as the system would. */
    public static <T extends Activity> T follow(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Idles until a popup window shows (fails after 10 s) and returns the latest one. */
    public static PopupWindow popupWindow() {
        idleUntil("a popup shown", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the latest popup window, once one shows (see popupWindow()). */
    public static View popup() {
        return popupWindow().getContentView();
    }

    /** The shown TextViews under root whose text is exactly text, in layout order. */
    public static List<TextView> findAll(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        List<TextView> found = findAll(root, text);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The item view (of a RecyclerView or AdapterView) under root that shows text. */
    public static View row(View root, String text) {
        View v = shown(root, text);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            if (!(v.getParent() instanceof View)) {
                throw new AssertionError("\"" + text + "\" is in no list row");
            }
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the first shown text on the activity's screen (see tap(root, text)). */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the first shown text under root: the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View v = shown(root, text);
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            if (!(v.getParent() instanceof View)) {
                throw new AssertionError("nothing around \"" + text + "\" takes taps");
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static TextView shown(View root, String text) {
        TextView v = find(root, text);
        if (v == null) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            throw new AssertionError("\"" + text + "\" not shown in " + texts);
        }
        return v;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }
}
