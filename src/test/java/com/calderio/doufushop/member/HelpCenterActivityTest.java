/*
 * Walks from the about screen through the help centre to one article, checking that the web screen
 * gets the article's title and loads its page. Each hop clicks a view, then uses follow to build
 * the activity the previous screen asked to start.
 */
package com.calderio.doufushop.member;

import android.webkit.WebView;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AboutUsActivity;
import com.calderio.doufushop.activity.HelpCenterActivity;
import com.calderio.doufushop.activity.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About → help centre → a help article in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {
    /**
     * The backend is started inside the test, and close() shuts it down afterwards.
     */
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void readsAHelpArticle() {
        backend = startBackend();
        loginAsDemo();
        // Building the about screen directly skips the menu that normally opens it.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.helpcenter_layout).performClick();
        HelpCenterActivity help = follow(HelpCenterActivity.class);
        // The shopping-guide entry must open the web screen with that title and page.
        help.findViewById(R.id.shop_step).performClick();
        WebViewActivity web = follow(WebViewActivity.class);
        assertEquals("购物指南", ((TextView) web.findViewById(R.id.topbar_title)).getText().toString());
        // The WebView shadow records the last URL passed to it, so no page is actually fetched.
        // The id in the query selects the shopping-guide article.
        assertEquals("http://mobile.store.example/home-user/user_help_conDetail.html?id=3",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
