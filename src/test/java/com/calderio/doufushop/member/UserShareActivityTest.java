/*
 * Logs in the demo member, builds the QR card screen through Robolectric's full lifecycle, and
 * checks that its title, nickname and member-ID texts are visible.
 */
package com.calderio.doufushop.member;

import com.calderio.doufushop.activity.UserShareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertTrue;

/** My QR card. */
@RunWith(RobolectricTestRunner.class)
public class UserShareActivityTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void showsMyCard() {
        backend = startBackend();
        loginAsDemo();
        // setup() runs create, start, post-create, resume and visible in turn, so the texts are
        // checked at once without an idle wait.
        UserShareActivity card = Robolectric.buildActivity(UserShareActivity.class).setup().get();
        List<String> texts = visibleTexts(card);
        // containsAll checks that all three texts are present in any order; on failure it prints
        // every visible text.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("我的二维码", "豆腐用户", "ID:DF10001")));
    }
}
