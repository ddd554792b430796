/*
 * Opens the bind screen with a scanned member number and the logged-in token, as the scan handler
 * does, and waits for the backend to resolve that number to a member. The test then confirms
 * through the shared custom dialog and checks that member DF10001's parent has become the scanned
 * member.
 */
package com.calderio.doufushop.member;

import android.content.Intent;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MemberBindActivity;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;

/** Bind the referrer found by a scanned member number. */
@RunWith(RobolectricTestRunner.class)
public class MemberBindActivityTest {
    /**
     * The backend is started inside the test, and close() shuts it down afterwards.
     */
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void bindsTheReferrer() {
        backend = startBackend();
        loginAsDemo();
        // as MainActivity's scan handler opens it
        Intent scanned = new Intent().putExtra("memberSn", "DF10002").putExtra("token", User.getInstence().getToken());
        final MemberBindActivity screen = open(MemberBindActivity.class, scanned);
        final TextView name = (TextView) screen.findViewById(R.id.member_name);
        // The referrer's name arrives asynchronously, so the test waits for it before reading the
        // other fields.
        idleUntil("referrer shown", () -> "推荐达人".equals(name.getText().toString()));
        assertEquals("DF10002", ((TextView) screen.findViewById(R.id.member_sn)).getText().toString());

        screen.findViewById(R.id.member_confirm).performClick();
        // The confirm dialog is held by DialogManager's singleton, so its button is reached there
        // rather than through the activity's views.
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.btn_confirm_on_dialog).performClick();
        idleUntil("bound", screen::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Binding stores the scanned member's id, not the serial, as member DF10001's parent.
        assertEquals(backend.store().memberBySn("DF10002").id, backend.store().memberBySn("DF10001").parent);
    }
}
