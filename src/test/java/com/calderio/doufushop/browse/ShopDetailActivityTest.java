/*
 * Robolectric tests of a store page opened with a storeId extra. They cover following and
 * unfollowing the store as a logged-in member, checked against the backend's favorites, and the
 * share menu. They also check that a guest's follow leads to login. For failures, the tests point
 * SystemConfig.BASE_SERVICE_URL at an address where nothing listens and later set it back to the
 * backend's URL. One test drives the lifecycle itself through an ActivityController to leave the
 * page while the share backdrop is still being prepared.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.http.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.popup;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.browse.Screen.blurred;
import static com.calderio.doufushop.browse.Screen.until;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A store page, as the product page opens it (extra storeId). */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {
    private Backend backend;

    @Before
    public void start() {
        backend = startBackend();
    }

    @After
    public void stop() {
        endTest(backend);
    }

    @Test
    public void showsTheStoreAndItsGoodsAndFollowsIt() {
        loginAsDemo();
        Store.Member demo = backend.store().memberById("1");
        ShopDetailActivity a = open(ShopDetailActivity.class, new Intent().putExtra("storeId", "1"));
        waitFor(a, "豆腐优选旗舰店");
        waitFor(a, "纯棉印花T恤");
        // This good must not be listed on store 1's page.
        assertFalse(visibleTexts(a).contains("西湖龙井茶"));

        a.findViewById(R.id.focus_btn).performClick();
        until("store followed", () -> backend.store().isFavorite(demo, "store", "1"));
        // Lets the follow reply finish before the second tap, so the unfollow acts on the followed
        // state.
        idleUntilAnswered();
        a.findViewById(R.id.focus_btn).performClick();
        until("store unfollowed", () -> !backend.store().isFavorite(demo, "store", "1"));
        // the header's share button opens the share menu
        a.findViewById(R.id.share_btn).performClick();
        // The linear_share_wechetfriend item in the shown popup marks it as the share menu.
        assertNotNull(popup().findViewById(R.id.linear_share_wechetfriend));
    }

    /**
     * Without network the spinner ends and the top bar's share stays off (nothing to share yet); once back, a pull
     * loads the store and a failed load-more skips no goods.
     */
    @Test
    public void aFailedLoadEndsTheSpinnerAndSkipsNoGoods() throws InterruptedException {
        loginAsDemo();
        // Nothing listens at this address, so the page's first requests fail.
        SystemConfig.BASE_SERVICE_URL = "http://127.0.0.1:1/";
        ShopDetailActivity a = open(ShopDetailActivity.class, new Intent().putExtra("storeId", "1"));
        ViewGroup list = a.findViewById(R.id.goods_list);
        idleUntilAnswered();
        // The swipe layout is the list's first child, and it must have stopped refreshing after
        // the failure.
        assertFalse(((SwipeRefreshLayout) list.getChildAt(0)).isRefreshing());
        a.findViewById(R.id.topbar_rightimage).performClick();
        // Once blurred() returns, no popup may have been opened, because the top bar's share has
        // nothing to share yet.
        blurred();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The backend URL is restored before the manual refresh, so this load succeeds.
        SystemConfig.BASE_SERVICE_URL = backend.url();
        a.onRefresh();
        waitFor(a, "豆腐优选旗舰店");
        // The RecyclerView sits three levels down: the list, the swipe layout, the swipe layout's
        // first child, then the RecyclerView.
        RecyclerView goods = (RecyclerView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // The first page holds 6 goods.
        until("first page", () -> goods.getAdapter().getItemCount() == 6);
        SystemConfig.BASE_SERVICE_URL = "http://127.0.0.1:1/";
        // The first load-more fails with the network off. The second, with the network back, must
        // fetch the page the failed one asked for, so the count goes from 6 to 7; if the failure
        // had advanced the page, a good would be skipped.
        a.onLoadMore();
        idleUntilAnswered();
        SystemConfig.BASE_SERVICE_URL = backend.url();
        a.onLoadMore();
        idleUntilAnswered();
        assertEquals(7, goods.getAdapter().getItemCount());
    }

    /** Leaving the page while the share backdrop is still being blurred shows no share menu. */
    @Test
    public void leavingBeforeTheShareMenuIsReadyShowsNoMenu() throws InterruptedException {
        loginAsDemo();
        // Built by hand instead of with open(), so the test holds the controller and can run
        // pause, stop and destroy itself.
        ActivityController<ShopDetailActivity> c = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("storeId", "1")).setup();
        waitFor(c.get(), "豆腐优选旗舰店");
        c.get().findViewById(R.id.share_btn).performClick();
        // The page is torn down right after the share tap, before the backdrop is ready.
        c.pause().stop().destroy();
        blurred();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void guestFollowGoesToLogin() {
        ShopDetailActivity a = open(ShopDetailActivity.class, new Intent().putExtra("storeId", "1"));
        waitFor(a, "豆腐优选旗舰店");
        a.findViewById(R.id.focus_btn).performClick();
        // Without loginAsDemo the member is a guest, and a follow tap must start the login screen.
        follow(LoginActivity.class);
    }
}
