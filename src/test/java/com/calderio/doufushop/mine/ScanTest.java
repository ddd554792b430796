/*
 * Follows a scan started from the home tab to the screen it opens, without a real camera. scan
 * opens CaptureActivity for a result and feeds its preview callback two generated NV21 frames. It
 * then hands the returned intent back to MainActivity, which starts the screen for the decoded
 * text. frame draws the QR code with ZXing, so the app's decoder sees a real code. The test checks
 * that a link carrying memberSn leads to MemberBindActivity with the member number and current
 * token, and that another link leads to WebViewActivity with the URL.
 */
package com.calderio.doufushop.mine;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.CaptureActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.MemberBindActivity;
import com.calderio.doufushop.activity.WebViewActivity;
import com.calderio.doufushop.model.User;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scan from the home tab: a member card opens the referrer binding, a web link the web page. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void scansAMemberCardAndAWebLink() throws Exception {
        backend = startBackend();
        // The member is logged in first because the binding intent must carry User's token.
        MainActivity main = Mine.mineTab().get();
        main.findViewById(R.id.radio_main).performClick();

        // A link with a memberSn query parameter must open the binding screen with DF10002 taken
        // from it.
        Intent bind = scan(main, "http://shop.test/index.html?memberSn=DF10002");
        assertEquals(MemberBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("DF10002", bind.getStringExtra("memberSn"));
        assertEquals(User.getInstence().getToken(), bind.getStringExtra("token"));
        MemberBindActivity screen = Robolectric.buildActivity(MemberBindActivity.class, bind).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.member_name);
        // The binding screen loads the referrer by member number; the test waits until the shown
        // name equals the backend's record for DF10002.
        idleUntil("the referrer", () -> backend.store().memberBySn("DF10002").name.equals(name.getText().toString()));

        Intent web = scan(main, "http://shop.test/files/activity.html");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.test/files/activity.html", web.getStringExtra("url"));
    }

    /** Taps scan, shows the camera a frame without a code, then one with text; returns the screen opened for it. */
    private static Intent scan(MainActivity main, String text) throws Exception {
        main.findViewById(R.id.scan_layout).performClick();
        // The scan button starts CaptureActivity for a result; the request is kept so the result
        // can be delivered back against its intent.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        started(CaptureActivity.class);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // The camera is a private field of CaptureActivity, read by reflection so frames can be
        // pushed through Robolectric's camera shadow.
        java.lang.reflect.Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        // Frames use the preview size the activity set, so their byte count matches what its
        // decoder reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A blank frame goes first: the capture screen must stay open when nothing decodes.
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        assertFalse("no code seen yet", capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Robolectric does not route the result on its own; receiveResult passes the capture's
        // result intent to MainActivity against the original request.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    /** An NV21 camera frame: white, with the QR code of text (if any) in the middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 is a full-resolution Y plane followed by interleaved V/U at quarter resolution,
        // hence width*height*3/2 bytes; 640x480 gives 460800.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Every byte at 0xff makes the image white; only the Y plane is drawn on afterwards.
        java.util.Arrays.fill(nv21, (byte) 0xff);
        if (text != null) {
            // The code is a centred square as wide as the shorter side; for 640x480 it is 480
            // across, with left 80 and top 0.
            int side = Math.min(width, height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - side) / 2, top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Each set module becomes black luminance at row top+y, column left+x of the Y
                    // plane.
                    if (code.get(x, y)) nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }
}
