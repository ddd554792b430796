package com.calderio.doufushop.member;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.robolectric.shadows.ShadowAlertDialog;

import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.robolectric.Shadows.shadowOf;

/** What a person does on the member-centre screens: wait for a text, type, answer a picker. */
final class MemberCentre {
    private MemberCentre() {
    }

    static void waitFor(Activity a, String text) {
        try {
            idleUntil("\"" + text + "\" shown", () -> visibleTexts(a).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " in " + visibleTexts(a));
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for the region picker (AddressInitTask), turns its area wheel to areaIndex and taps OK. */
    static void pickArea(int areaIndex) {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        idleUntil("region picker", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(2)).setValue(areaIndex);
        ok(picker);
    }

    /** Taps the dialog's positive button (its answer arrives through the main looper). */
    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
