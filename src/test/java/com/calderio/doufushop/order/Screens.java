package com.calderio.doufushop.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calderio.doufushop.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Finding and tapping shown views by their text, and opening the screen another one started. */
final class Screens {

    private Screens() {
    }

    /** The shown TextViews under root whose text is exactly text, in layout order. */
    static List<TextView> all(View root, String text) {
        List<TextView> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the first shown view under root reading text. */
    static void tap(View root, String text) {
        List<TextView> found = all(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no shown \"" + text + "\"");
        }
        found.get(0).performClick();
    }

    /** The row (item view of a list) under root that shows text. */
    static View row(View root, String text) {
        List<TextView> found = all(root, text);
        if (found.isEmpty()) {
            throw new AssertionError("no shown \"" + text + "\"");
        }
        View v = found.get(0);
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The intent of the next screen of that type started (within 10 s; screens of other types started before it are skipped). */
    static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        AppTestSupport.idleUntil(type.getSimpleName() + " started", () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Opens the next started screen of that type as the system would. */
    static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }
}
