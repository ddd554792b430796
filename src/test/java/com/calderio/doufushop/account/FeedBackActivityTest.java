package com.calderio.doufushop.account;

import android.widget.EditText;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Send feedback (from the "mine" tab, logged in). */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private Backend backend;
    private FeedBackActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        loginAsDemo();
        screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
    }

    @After
    public void close() {
        endTest(backend);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void sendsFeedback() {
        String text = "商品详情页的图片加载太慢了，希望能够优化一下速度。";
        type(R.id.feedback_edit, text);
        type(R.id.name_edit, "张三");
        type(R.id.phone_edit, "13800000000");
        screen.findViewById(R.id.submit_btn).performClick();
        // The success toast marks the answer reaching the screen; isFinishing then shows that the
        // screen closed itself.
        idleUntil("feedback sent", () -> "反馈成功，感谢您的宝贵意见，谢谢！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // The newest stored feedback is the one just sent; the feedback text is kept under
        // contactInfo, and "1" is the demo member's id.
        Map<String, Object> f = backend.store().feedbacks.get(backend.store().feedbacks.size() - 1);
        assertEquals("1", f.get("memberId"));
        assertEquals(text, f.get("contactInfo"));
        assertEquals("张三", f.get("contactName"));
    }

    @Test
    public void tooShortFeedbackIsRefused() {
        int before = backend.store().feedbacks.size();
        // Three characters is well under the 20-character minimum that the toast names.
        type(R.id.feedback_edit, "太慢了");
        screen.findViewById(R.id.submit_btn).performClick();
        // Idling until calls are answered means a request sent anyway would show up in the store
        // count.
        idleUntilAnswered();
        assertEquals("意见反馈为必填项，且不能少于20个字符！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(before, backend.store().feedbacks.size());
    }
}
