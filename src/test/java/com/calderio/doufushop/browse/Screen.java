package com.calderio.doufushop.browse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the browsing screens: look for a text, tap it, follow the screen it opens. */
final class Screen {
    private Screen() {
    }

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen the activity started last (as the system would). */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void waitFor(Activity a, String text) {
        until("\"" + text + "\" shown", () -> visibleTexts(a).contains(text));
    }

    /** Like AppTestSupport.idleUntil, but the screen's clock moves on too, so its frames get drawn. */
    static void until(String what, BooleanSupplier condition) {
        idleUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    /** Lets time pass on the screen, drawing its frames (animations, delayed loads). */
    static void pass(Activity a, int millis) {
        View decor = a.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        for (int t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", p);
        return p.getContentView();
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps the shown text: the nearest view around it that takes taps. */
    static void tap(View root, String text) {
        tapView(find(root, text));
    }

    /** Taps the text buttonText inside the row that shows rowText. */
    static void tapIn(View root, String rowText, String buttonText) {
        TextView button = near(root, rowText, buttonText);
        if (button == null) {
            throw new AssertionError("no \"" + buttonText + "\" near \"" + rowText + "\"");
        }
        tapView(button);
    }

    /** The shown text in the row that shows rowText, or null. */
    static TextView near(View root, String rowText, String text) {
        View v = find(root, rowText);
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            List<TextView> found = new ArrayList<>();
            collect(v, text, found);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        List<TextView> all = new ArrayList<>();
        collect(root, null, all);
        List<String> out = new ArrayList<>();
        for (TextView t : all) {
            out.add(t.getText().toString());
        }
        return out;
    }

    /** Nothing happens when no view around the text takes taps. */
    private static void tapView(View v) {
        while (!v.hasOnClickListeners() && !v.isClickable()) {
            if (!(v.getParent() instanceof View)) {
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        if (found.isEmpty()) {
            throw new AssertionError("\"" + text + "\" not shown in " + texts(root));
        }
        return found.get(0);
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0
                && (text == null || text.contentEquals(((TextView) v).getText()))) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }
}
