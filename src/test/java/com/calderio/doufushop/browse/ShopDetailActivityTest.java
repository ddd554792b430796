package com.calderio.doufushop.browse;

import android.content.Intent;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
import static com.calderio.doufushop.browse.Screen.until;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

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
        assertFalse(visibleTexts(a).contains("西湖龙井茶"));

        a.findViewById(R.id.focus_btn).performClick();
        until("store followed", () -> backend.store().isFavorite(demo, "store", "1"));
        idleUntilAnswered();
        a.findViewById(R.id.focus_btn).performClick();
        until("store unfollowed", () -> !backend.store().isFavorite(demo, "store", "1"));
        // the header's share button opens the share menu
        a.findViewById(R.id.share_btn).performClick();
        assertNotNull(popup().findViewById(R.id.linear_share_wechetfriend));
    }

    @Test
    public void guestFollowGoesToLogin() {
        ShopDetailActivity a = open(ShopDetailActivity.class, new Intent().putExtra("storeId", "1"));
        waitFor(a, "豆腐优选旗舰店");
        a.findViewById(R.id.focus_btn).performClick();
        follow(LoginActivity.class);
    }
}
