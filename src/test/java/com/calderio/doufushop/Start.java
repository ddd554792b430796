package com.calderio.doufushop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calderio.doufushop.activity.LoadingActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.util.MyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the program as its host does. The backend stand-in is started, the launcher
 * activity (LoadingActivity) is opened, the 2 s splash is walked past, and the screen it reaches is
 * printed (its activity and visible texts). The app's preferences are kept in
 * target/start-device.properties between runs, as a device keeps them: the first run reaches the
 * first-run guide, a later run the home tab. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Kept under target, so a clean build removes it and the next run starts like a first run.
     */
    private static final File DEVICE = new File("target", "start-device.properties");

    @Test
    public void start() throws Exception {
        Backend backend = AppTestSupport.startBackend();
        try {
            SharedPreferences prefs = RuntimeEnvironment.getApplication()
                    .getSharedPreferences(MyConstant.sharename, Context.MODE_PRIVATE);
            // Loaded before the launcher is built, so the launcher sees the kept values as soon as
            // it is created.
            load(prefs);

            Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            // Advances the main looper's clock 2 s so the splash's delayed posts run; the intent
            // they start is then taken from the launcher.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(loading).getNextStartedActivity();
            // The intent itself is passed in, so its extras reach the built screen.
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            if (screen instanceof MainActivity) {
                final ViewGroup modules = (ViewGroup) screen.findViewById(R.id.ll_home_container);
                final RecyclerView goods = (RecyclerView) screen.findViewById(R.id.rcy_home_recomm_goods);
                AppTestSupport.idleUntil("the home modules and recommended goods", () ->
                        modules.getChildCount() > 0 && goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
            }
            // A further 500 ms lets delayed posts due in that time run before the texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            System.out.println("=== screen: " + screen.getClass().getName());
            for (String text : AppTestSupport.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
            // Only the latest dialog is looked at, and only while it still shows.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("=== dialog on top:");
                collectDialog(dialog);
            }
            // Saved only when the run gets this far, so a failed run leaves the previous file in
            // place.
            save(prefs);
        } finally {
            AppTestSupport.endTest(backend);
        }
    }

    private static void collectDialog(Dialog dialog) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        // A view that is not VISIBLE is skipped with its whole subtree; empty texts are left out.
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Puts the preferences kept by the previous run back (b: boolean, s: string, i: int, l: long, f: float). */
    private static void load(SharedPreferences prefs) throws IOException {
        if (!DEVICE.exists()) {
            return;
        }
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(DEVICE);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        SharedPreferences.Editor e = prefs.edit();
        for (String key : p.stringPropertyNames()) {
            String v = p.getProperty(key);
            // Each value is kept as a type letter, a colon and the text, e.g. "b:true" or "i:3";
            // substring(2) drops the letter and the colon.
            String value = v.substring(2);
            switch (v.charAt(0)) {
                case 'b': e.putBoolean(key, Boolean.parseBoolean(value)); break;
                case 'i': e.putInt(key, Integer.parseInt(value)); break;
                case 'l': e.putLong(key, Long.parseLong(value)); break;
                case 'f': e.putFloat(key, Float.parseFloat(value)); break;
                // Any letter not listed above, including 's', is read back as a string.
                default: e.putString(key, value); break;
            }
        }
        // commit writes synchronously, so the values are in place before the launcher is built.
        e.commit();
    }

    private static void save(SharedPreferences prefs) throws IOException {
        Properties p = new Properties();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object v = entry.getValue();
            // Anything not Boolean, Integer, Long or Float is written with 's' and its toString.
            String type = v instanceof Boolean ? "b" : v instanceof Integer ? "i" : v instanceof Long ? "l" : v instanceof Float ? "f" : "s";
            p.setProperty(entry.getKey(), type + ":" + v);
        }
        // Creates target first if it does not exist yet.
        DEVICE.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(DEVICE);
        try {
            p.store(out, "the app's preferences, kept by the start between runs");
        } finally {
            out.close();
        }
    }
}
