/*
 * Drives the home tab of MainActivity under Robolectric against a backend started for each test,
 * checking what the tab shows, what a pull or scroll fetches, and where taps lead. Each test first
 * calls launch, which starts the backend and runs LoadingActivity through its two-second wait. It
 * then opens MainActivity and waits until the recommended goods list is filled and every request
 * is answered. launch sets the fields backend, home and goods, which the tests and helpers then
 * read. Tests change the backend's store after launch and then drag the swipe container so the app
 * fetches again.
 */
package com.calderio.doufushop.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.CouponCenterActivity;
import com.calderio.doufushop.activity.LoadingActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.RobEveryWeekActvity;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;
import com.calderio.doufushop.activity.ShopActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.activity.SplashActivity;
import com.calderio.doufushop.activity.WebViewActivity;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.util.MyConstant;
import com.calderio.doufushop.util.MySharePreferece;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.Reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's modules and pull to refresh, the paged recommended goods and splash picture, the module taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Assigned in launch, so each test calls launch before touching the store or registering
     * routes; stop hands it to endTest.
     */
    private Backend backend;
    /**
     * The home activity opened by launch; visibleTexts, findViewById and tap all read from it.
     */
    private MainActivity home;
    /**
     * The recommended goods list; its adapter count is the number of goods loaded so far, 12 after
     * the first page.
     */
    private RecyclerView goods;

    /**
     * Runs after every test, passed or failed, so the backend from launch always reaches endTest.
     */
    @After
    public void stop() {
        AppTestSupport.endTest(backend);
    }

    /** The home tab shows the stand-in's modules; a pull shows what the shop changed meanwhile, once. */
    @Test
    public void pullToRefreshShowsTheChangedModules() {
        launch();
        List<String> texts = AppTestSupport.visibleTexts(home);
        assertTrue(texts.contains("坚果零食节"));          // weekly rob, running
        assertFalse(texts.contains("家居清仓"));           // ended: not served
        // The store name is read from the backend's shop "1" rather than written out, so the check
        // follows the seed data.
        assertTrue(texts.contains(String.valueOf(backend.store().shopById("1").get("storeName")))); // shop guide

        // The old title is already on screen, so seeing this new one later proves the pull made
        // the app fetch the menus again.
        backend.store().menus.get(0).put("linkDesignation", "时令水果");
        // From y 20 to 500 is a downward drag of 480 px in ten 48 px steps, a pull on the swipe
        // container that starts its refresh.
        drag(home.findViewById(R.id.swipe_container), 20, 500);
        AppTestSupport.idleUntil("refreshed menu", () -> AppTestSupport.visibleTexts(home).contains("时令水果"));
        // Also waits out every other request, so the checks below see all refreshed modules bound,
        // not only the menu.
        AppTestSupport.idleUntilAnswered();
        texts = AppTestSupport.visibleTexts(home);
        assertFalse(texts.contains("鲜果"));
        // The old menu title is gone and the weekly rob header appears once, so the refresh
        // replaced the modules instead of adding a second copy.
        assertEquals(1, Collections.frequency(texts, "每周尊抢"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_search_box).getVisibility());
        // A refresh keeps one page of 12 goods rather than adding another 12 to those already
        // loaded.
        assertEquals(12, goods.getAdapter().getItemCount());
    }

    /** 12 goods, scrolling to the end adds the last 8 and no more; the splash picture shows at the next start. */
    @Test
    public void scrollingLoadsTheNextPageAndTheSplashPictureIsKept() {
        launch();
        // The seed's ordered goods ids; the first page is its first 12 entries.
        List<Object> ids = backend.store().seed.getJSONArray("recommendGoods");
        assertEquals(12, goods.getAdapter().getItemCount());
        assertTrue(AppTestSupport.visibleTexts(home).contains(goodsName(ids.get(11))));
        // Index 11 is the last of the first page and index 12 the first of the next, so the page
        // boundary sits exactly at 12.
        assertFalse(AppTestSupport.visibleTexts(home).contains(goodsName(ids.get(12))));

        // From y 400 to -20000 is an upward drag of 20400 px in ten 2040 px steps, enough to reach
        // the end of the list and ask for the next page.
        drag(home.findViewById(R.id.swipe_container), 400, -20000);
        AppTestSupport.idleUntil("second page", () -> goods.getAdapter().getItemCount() == ids.size());
        AppTestSupport.idleUntilAnswered();
        assertTrue(AppTestSupport.visibleTexts(home).contains(goodsName(ids.get(ids.size() - 1))));
        AtomicInteger askedAgain = new AtomicInteger();               // the last page was served: no more asking
        // The route now counts its calls and fails; a count still 0 after another scroll shows the
        // app asked for nothing after the last page.
        backend.on("homePage/homePageController/getRecommendGoods", req -> Reply.fail(askedAgain.incrementAndGet() + "", "asked again"));
        drag(home.findViewById(R.id.swipe_container), 400, -20000);
        AppTestSupport.idleUntilAnswered();
        assertEquals(0, askedAgain.get());
        assertEquals(ids.size(), goods.getAdapter().getItemCount());

        // A second LoadingActivity in the same test finds the splash URL saved during launch and
        // shows the picture, unlike the GONE checked there.
        Activity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(View.VISIBLE, next.findViewById(R.id.img_splash).getVisibility());
        assertEquals(backend.store().seed.getString("splashPicture"), MySharePreferece.getInstence(next).getString(MyConstant.SPLASH_IMG_URL));
    }

    /** Banner, menu, weekly rob, shop guide and goods taps open their screens with what those screens read. */
    @Test
    public void tapsOpenTheirScreens() {
        launch();
        // ConvenientBanner pages through its own ViewPager; only the child whose left edge equals
        // the pager's scrollX is the page on screen, so only that one is clicked.
        ViewPager banner = ((ConvenientBanner<?>) home.findViewById(R.id.convenientBanner)).getViewPager();
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        Map<String, Object> first = backend.store().banners.get(0);
        // follow returns the ShopActivity the banner started, so both its intent extra and its
        // loaded screen can be checked.
        ShopActivity shop = AppTestSupport.follow(ShopActivity.class);
        assertEquals(first.get("id"), shop.getIntent().getStringExtra("id"));
        // The shop screen loads its own data; its texts are read only after those requests are
        // answered.
        AppTestSupport.idleUntilAnswered();
        assertTrue(AppTestSupport.visibleTexts(shop).contains(first.get("linkDesignation")));

        AppTestSupport.tap(home, "帮助中心");
        Intent web = AppTestSupport.started(WebViewActivity.class);
        // The URL is built from SystemConfig.HTML_URL plus the help page path, with the tapped
        // label as title.
        assertEquals(SystemConfig.HTML_URL + "help/index.html", web.getStringExtra("url"));
        assertEquals("帮助中心", web.getStringExtra("title"));
        AppTestSupport.tap(home, "领券中心");
        AppTestSupport.started(CouponCenterActivity.class);
        AppTestSupport.tap(home, "坚果零食节");
        // The running weekly rob sends goodsId and type, both "1", and its title as extras to
        // SecondaryClassificationActivity.
        Intent rob = AppTestSupport.started(SecondaryClassificationActivity.class);
        assertEquals("1", rob.getStringExtra("goodsId"));
        assertEquals("1", rob.getStringExtra("type"));
        assertEquals("坚果零食节", rob.getStringExtra("title"));
        AppTestSupport.tap(home, "更多 >");
        AppTestSupport.started(RobEveryWeekActvity.class);
        AppTestSupport.tap(home, String.valueOf(backend.store().shopById("2").get("storeName"))); // shop guide
        assertEquals("2", AppTestSupport.follow(ShopDetailActivity.class).getIntent().getStringExtra("storeId"));
        // goodsName resolves id "8" through the store, so the tap finds the name the list actually
        // shows.
        AppTestSupport.tap(home, goodsName("8"));                 // first of 热门推荐
        assertEquals("8", AppTestSupport.started(ProductDetailsActivity.class).getStringExtra("goodsCommonid"));

        // a weekly rob that has not started yet takes no taps
        AppTestSupport.row(home.findViewById(R.id.ll_home_container), "美妆预售").performClick();
        // Idles the main looper so any start the click posted has run before the check below.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives null here, meaning the click on the unstarted rob opened
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A weekly rob not started yet opens at its start time, though its row was bound again while it waited. */
    @Test
    public void aRobNotStartedYetOpensAtItsStartAfterARebind() {
        launch();
        // The third activity now starts 8 s from now, and the pull below rebinds the rob rows with
        // that future start.
        backend.store().activities.get(2).put("startTime", String.valueOf(System.currentTimeMillis() + 8000));
        drag(home.findViewById(R.id.swipe_container), 20, 500);
        AppTestSupport.idleUntilAnswered();
        // After 5 of those 8 s the rob has not started; the adapter then rebinds its rows, the
        // case this test is about.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((RecyclerView) home.findViewById(R.id.rcy_week_rob)).getAdapter().notifyDataSetChanged(); // back on screen
        // Another 4.5 s makes 9.5 s in all, past the 8 s start, so the row should now take a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        AppTestSupport.row(home.findViewById(R.id.ll_home_container), "美妆预售").performClick();
        // The screen opened carries goodsId "3", the rob whose start time was moved.
        assertEquals("3", AppTestSupport.started(SecondaryClassificationActivity.class).getStringExtra("goodsId"));
    }

    /** Starts the app (first run: the guide, which enters the home tab, see LaunchTest) and waits for the home tab. */
    private void launch() {
        // A fresh backend for every test, so changes one test makes to the store do not reach
        // another.
        backend = AppTestSupport.startBackend();
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // On a first run no splash picture is stored yet, so the image view stays GONE.
        assertEquals(View.GONE, loading.findViewById(R.id.img_splash).getVisibility());
        // After the two-second wait the loading screen starts the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppTestSupport.started(SplashActivity.class);
        // Instead of tapping through the guide, MainActivity is opened directly with an empty
        // intent.
        home = AppTestSupport.open(MainActivity.class, new Intent());
        goods = (RecyclerView) home.findViewById(R.id.rcy_home_recomm_goods);
        // Waits for the first page of goods, then for every outstanding request, so tests start
        // from a fully bound home tab.
        AppTestSupport.idleUntil("recommended goods", () -> goods.getAdapter().getItemCount() > 0);
        AppTestSupport.idleUntilAnswered();
    }

    /**
     * Compares String.valueOf(id) with each stored id, so ids from the JSON array and plain
     * strings both match; an unknown id fails the test.
     */
    private String goodsName(Object id) {
        for (Map<String, Object> g : backend.store().goods) {
            if (String.valueOf(id).equals(g.get("id"))) return String.valueOf(g.get("goodsName"));
        }
        throw new AssertionError("no goods " + id);
    }

    /** A finger put down at fromY, moved to toY in steps, and lifted. */
    private static void drag(View v, int fromY, int toY) {
        // All events share down time t and spread over 200 ms: moves at t+10 to t+100, the last
        // already at toY, and the up at t+200.
        long t = SystemClock.uptimeMillis();
        // Touches at the horizontal centre of the view.
        int x = v.getWidth() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Integer steps: for 20 to 500, move i lands at 20 + 48·i, reaching 500 at i = 10.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
        // Runs whatever the gesture posted to the main looper before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
