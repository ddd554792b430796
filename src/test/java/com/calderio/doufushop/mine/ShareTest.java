/*
 * Exercises the share popup and the customer-service dialog of the mine tab for the logged-in demo
 * member DF10001. share opens the popup, lets its targets animate in for one second, taps a
 * target, waits for replies, and requires the popup closed. With no WeChat, QQ or Weibo client
 * present, the test checks each target's fallback. These are a copied link, an error toast, no
 * started activity, or a Weibo screen that reports the client unsupported. In the dialog part,
 * cancel must start nothing and confirm must place a call.
 */
package com.calderio.doufushop.mine;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.PopupWindow;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.weibo.WBShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.popupWindow;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Share the app from the mine tab (the WeChat, QQ and Weibo clients are absent here); call customer service. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void sharesTheAppAndCallsCustomerService() {
        backend = startBackend();
        MainActivity main = Mine.mineTab().get();
        // The profile must show the member number before sharing, since the expected link carries
        // it.
        idleUntil("profile", () -> visibleTexts(main).contains("ID：DF10001"));
        // The expected link is the share base URL plus the index page with memberSn set to the
        // demo member's number.
        String link = SystemConfig.SHARE_WAP_URL + "/index.html?memberSn=DF10001";

        share(main, "复制链接");
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The toast count before the two QQ targets; each must add exactly one toast, the last
        // being the share error.
        int toasts = ShadowToast.shownToastCount();
        share(main, "QQ");
        share(main, "QQ空间");
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("分享错误", ShadowToast.getTextOfLatestToast());
        share(main, "微信好友");
        // WeChat without its client starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        share(main, "新浪微博");
        // Weibo still opens the app's own WBShareActivity, with the link and title as extras.
        Intent weibo = started(WBShareActivity.class);
        assertEquals(link, weibo.getStringExtra("shareUrl"));
        assertEquals("豆付家选，轻松分享", weibo.getStringExtra("title"));
        // Building the Weibo screen is what shows the unsupported-client toast.
        Robolectric.buildActivity(WBShareActivity.class, weibo).setup();
        assertEquals("微博客户端不支持分享", ShadowToast.getTextOfLatestToast());

        // customer service: "取消" dials nothing, "确定" calls the number shown
        String phone = main.getString(R.string.main_service_phone);
        tap(main, "联系客服");
        // The confirmation dialog is read from the DialogManager singleton after the tap.
        Dialog ask = DialogManager.getInstance().getmCustomDialog();
        ask.findViewById(R.id.btn_cancle_on_dialog).performClick();
        assertFalse(ask.isShowing());
        // Cancelling must close the dialog and start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(main, "联系客服");
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.btn_confirm_on_dialog).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The intent is ACTION_CALL to the main_service_phone number, so the call is placed
        // directly rather than through ACTION_DIAL.
        assertEquals(Uri.parse("tel:" + phone), call.getData());
    }

    /** Taps the share icon, waits for the blurred popup and taps one of its targets. */
    private static void share(MainActivity main, String target) {
        main.findViewById(R.id.iv_share_menu).performClick();
        PopupWindow popup = popupWindow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the targets slide in
        tap(popup.getContentView(), target);
        // Waiting for replies lets any share request finish before the popup is checked closed.
        idleUntilAnswered();
        assertFalse(popup.isShowing());
    }
}
