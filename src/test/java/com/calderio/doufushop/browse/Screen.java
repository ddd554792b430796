package com.calderio.doufushop.browse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.calderio.doufushop.AppTestSupport.find;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What only the browsing screens need on top of AppTestSupport: time that moves on, texts in the same row. */
final class Screen {
    private Screen() {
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

    /** Waits until the share backdrops asked for so far are blurred and their answers have reached the screen. */
    static void blurred() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the text buttonText inside the row that shows rowText. */
    static void tapIn(View root, String rowText, String buttonText) {
        TextView button = near(root, rowText, buttonText);
        if (button == null) {
            throw new AssertionError("no \"" + buttonText + "\" near \"" + rowText + "\"");
        }
        tap(button, buttonText);
    }

    /** The shown text in the row that shows rowText, or null. */
    static TextView near(View root, String rowText, String text) {
        View v = find(root, rowText);
        assertNotNull("\"" + rowText + "\" not shown", v);
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            TextView found = find(v, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
