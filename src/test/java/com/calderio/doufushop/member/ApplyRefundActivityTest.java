/*
 * Exercises the return-request screen for the first good of order 5005, from choosing a reason and
 * attaching photos to submitting. No Intent is passed; instead open() places the order and goods
 * ids in RefundDataCenter's singleton before the activity is built. A test clicks a reason, writes
 * text through writeReason, may attach photos by delivering a fake album result, then taps the
 * top-bar button. It checks the stored return (ShopState.Ret) and the success screen's extras.
 * pickFromAlbum sends several pictures in one ClipData so the photo limit can be checked.
 */
package com.calderio.doufushop.member;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ApplyRefundActivity;
import com.calderio.doufushop.activity.RefundApplySuccessActivity;
import com.calderio.doufushop.data.RefundDataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.popup;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Return a good of a received order (order 5005, first good) with a reason, text and a photo. */
@RunWith(RobolectricTestRunner.class)
public class ApplyRefundActivityTest {
    /**
     * A fresh backend per test, which both the screen and the assertions talk to.
     */
    private Backend backend;
    private ShopState state;
    private String goodsId;
    private ApplyRefundActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        loginAsDemo();
        state = ShopState.of(backend);
        // The first line of order 5005 is the good being returned, and its id together with the
        // order id keys the return in retOf.
        goodsId = state.order("5005").lines.get(0).goodsId;
        // as the order detail's refund button opens it
        HashMap<String, String> ids = new HashMap<>();
        ids.put("orderId", "5005");
        ids.put("goodsId", goodsId);
        // This is set before the activity is built, so the ids are in place when the screen sets
        // itself up.
        RefundDataCenter.getInstance().setData(ids);
        // setup() takes the screen through create, start and resume, leaving it ready for clicks.
        screen = Robolectric.buildActivity(ApplyRefundActivity.class).setup().get();
    }

    @After
    public void close() {
        endTest(backend);
    }

    private void writeReason(String text) {
        // The description box must be focused, since the screen reads input through the current
        // focus.
        EditText edit = (EditText) screen.findViewById(R.id.edit_et);
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit); // Robolectric's getCurrentFocus() answers only this
        edit.setText(text);
    }

    @Test
    public void appliesForAReturnWithAPhoto() throws IOException {
        // Picks the quality reason. reasonMustBeChosen leaves this click out to trigger the
        // refusal.
        screen.findViewById(R.id.goods_quality_reson).performClick();
        writeReason("收到的商品有明显划痕");
        // tap the "add picture" cell, choose the album, pick one picture
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
        // With no pictures yet, the grid holds only the add cell, at position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        popup().findViewById(R.id.popwindow_item2).performClick();
        // The album request is captured so the picked picture can be returned against that same
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // Only a few bytes are written, yet the grid below still counts the file as an added
        // picture.
        File photo = new File(screen.getCacheDir(), "scratch.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        // A single picture comes back as the Intent's data Uri with RESULT_OK.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One picture plus the add cell makes two grid items.
        assertEquals(2, grid.getAdapter().getCount());

        screen.findViewById(R.id.rightBtn).performClick();
        // Submitting uploads the photo and then the return, and the screen finishing marks that
        // both calls are done.
        idleUntil("return applied", screen::isFinishing);
        assertEquals("退货申请成功，请等待商家处理！", ShadowToast.getTextOfLatestToast());
        ShopState.Ret ret = state.retOf("5005", goodsId);
        // refundType "1" is the value expected for the quality reason chosen above.
        assertEquals("1", ret.refundType);
        assertEquals("收到的商品有明显划痕", ret.reason);
        // The photo was uploaded to the backend, so its stored URL starts with the backend's
        // files/ path. The message argument prints the actual value when this fails.
        assertTrue(ret.urls, ret.urls.startsWith(backend.url() + "files/"));
        // The success screen must receive the refund id the backend assigned to this return.
        assertEquals(ret.refundId, started(RefundApplySuccessActivity.class).getStringExtra("refundId"));
    }

    @Test
    public void reasonMustBeChosen() {
        // The reason is skipped on purpose, and only the text is filled in.
        writeReason("收到的商品有明显划痕");
        screen.findViewById(R.id.rightBtn).performClick();
        idleUntilAnswered();
        assertEquals("请选择退货理由！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Since retOf gives null while no return exists for this good, the refusal sent nothing.
        assertNull(state.retOf("5005", goodsId));
    }

    @Test
    public void albumKeepsAtMostFivePhotos() throws IOException {
        screen.findViewById(R.id.goods_quality_reson).performClick();
        writeReason("收到的商品有明显划痕");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = (GridView) screen.findViewById(R.id.noScrollgridview);
        // Four pictures in one pick leave room for one more.
        pickFromAlbum(grid, 4);
        assertEquals(5, grid.getAdapter().getCount()); // four pictures and the "add picture" cell
        pickFromAlbum(grid, 3); // only one more fits
        // Five pictures still make five items, so the add cell is gone once the grid is full. The
        // extra pictures from the second pick are dropped.
        assertEquals(5, grid.getAdapter().getCount());

        screen.findViewById(R.id.rightBtn).performClick();
        idleUntil("return applied", screen::isFinishing);
        // All five kept pictures are uploaded and stored as comma-separated URLs.
        assertEquals(5, state.retOf("5005", goodsId).urls.split(",").length);
    }

    /** Taps the "add picture" cell, chooses the album and picks count new pictures in one go. */
    private void pickFromAlbum(GridView grid, int count) throws IOException {
        // The add cell sits after the pictures, so its position is the count minus one. With 4
        // pictures it is position 4.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
        popup().findViewById(R.id.popwindow_item2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // ClipData is created on the first item because its constructor needs one, and later items
        // are appended.
        ClipData photos = null;
        for (int i = 0; i < count; i++) {
            // createTempFile gives each picture its own name, and the last byte differs by i, so
            // no two files are alike.
            File photo = File.createTempFile("scratch", ".jpg", screen.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, (byte) i});
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(photo));
            if (photos == null) photos = new ClipData("photos", new String[]{"image/jpeg"}, item);
            else photos.addItem(item);
        }
        Intent picked = new Intent();
        // A multi-picture pick arrives as ClipData rather than a data Uri. A count of 0 would
        // leave it null.
        picked.setClipData(photos);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
    }
}
