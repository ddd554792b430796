/*
 * Tests ProductDetailsActivity opened with a goodsCommonid extra against a fresh backend in each
 * test. It covers the info, pictures and reviews, the cart badge, the off-shelf state, adding a
 * spec to the cart, following, coupons, rebuilding the bottom pages and leaving before the share
 * menu is ready. product opens a page and waits for it, and cart reads the demo member's cart from
 * ShopState. Most tests log in as the demo first; the guest and off-shelf ones do not.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.LookPictureActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.fragment.DetailsBottomInfosCommentFragment;
import com.calderio.doufushop.fragment.DetailsBottomInfosPicInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.ShopState;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.find;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.popup;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.browse.Screen.blurred;
import static com.calderio.doufushop.browse.Screen.near;
import static com.calderio.doufushop.browse.Screen.tapIn;
import static com.calderio.doufushop.browse.Screen.until;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product page, opened as the search result list opens it (extra goodsCommonid). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {
    private Backend backend;

    @Before
    public void start() {
        backend = startBackend();
    }

    @After
    public void stop() {
        endTest(backend);
    }

    /**
     * Opens the page, waits until the goods name from the backend's store shows, then waits for
     * outstanding answers so that later checks see a loaded page.
     */
    private ProductDetailsActivity product(String id) {
        ProductDetailsActivity a = open(ProductDetailsActivity.class, new Intent().putExtra("goodsCommonid", id));
        waitFor(a, (String) backend.store().goodsById(id).get("goodsName"));
        idleUntilAnswered();
        return a;
    }

    private Map<String, Integer> cart() {
        // Carts are keyed "m:" plus the member id, here the demo member "1", and map spec ids to
        // quantities; the result is null while the member has no cart.
        return ShopState.of(backend).carts.get("m:1");
    }

    @Test
    public void showsInfoPicturesReviewsAndCartCount() {
        loginAsDemo();
        LinkedHashMap<String, Integer> lines = new LinkedHashMap<>();
        // Seeds the cart with 3 of spec 401 before opening, so the badge must read "3".
        lines.put("401", 3);
        ShopState.of(backend).carts.put("m:1", lines);
        ProductDetailsActivity a = product("1");
        assertTrue(visibleTexts(a).contains("¥59.00~¥65.00"));
        assertTrue(visibleTexts(a).contains("豆腐优选旗舰店"));
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_shopcar_num)).getText().toString());

        ((ViewPager) a.findViewById(R.id.roll_view_pager)).getChildAt(0).performClick();
        // Tapping the first banner page opens the picture viewer on the first of two pictures.
        LookPictureActivity pictures = follow(LookPictureActivity.class);
        assertTrue(visibleTexts(pictures).contains("1/2"));

        tap(a, "商品评价");
        waitFor(a, "面料很舒服，尺码标准。");
    }

    @Test
    public void offShelfProductCannotBeBought() {
        // Set on the stored goods before the page opens, so the page sees it as off the shelf.
        backend.store().goodsById("9").put("goodsState", "0");
        ProductDetailsActivity a = product("9");
        assertTrue(visibleTexts(a).contains("该商品已下架"));
        // An off-shelf product hides the whole buy bar.
        assertEquals(View.GONE, a.findViewById(R.id.buy_now_layout).getVisibility());
    }

    @Test
    public void addsTheChosenSpecAndQuantityToTheCart() {
        loginAsDemo();
        ProductDetailsActivity a = product("1");
        tap(a, "加入购物车");
        View sheet = popup();
        tap(sheet, "白");
        tap(sheet, "L");
        // Choosing white and L makes the sheet look up that spec, which shows a stock of 15.
        until("spec looked up", () -> find(sheet, "库存量：15") != null);
        // One tap on "+" brings the quantity to 2, as the cart check below shows.
        tap(sheet, "+");
        tap(sheet, "加入购物车");
        until("added", () -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // Spec 102 is the white/L spec, so the cart line proves that the chosen spec was added.
        assertEquals("白/L", backend.store().specById("102").get("spec"));
        assertEquals(Integer.valueOf(2), cart().get("102"));
        // The cart was empty, so the badge shows just the 2 added.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_shopcar_num)).getText().toString());
    }

    @Test
    public void addWithoutChoosingASpecIsRefused() {
        loginAsDemo();
        ProductDetailsActivity a = product("1");
        tap(a, "选择 规格 数量");
        tap(popup(), "加入购物车");
        idleUntilAnswered();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // Refused before any request, so the cart stays null or empty.
        assertTrue(cart() == null || cart().isEmpty());
    }

    @Test
    public void followsTheProductAndClaimsItsCoupon() {
        loginAsDemo();
        Store.Member demo = backend.store().memberById("1");
        ProductDetailsActivity a = product("15");
        tap(a, "关注");
        until("followed", () -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.store().isFavorite(demo, "goods", "15"));

        // A store-wide coupon shows on the product page before the coupon sheet is opened.
        assertTrue(visibleTexts(a).contains("全场满100减10"));
        tap(a, "领券");
        idleUntilAnswered();
        tapIn(popup(), "耳机音箱专享券", "立即领取");
        until("claimed", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        idleUntilAnswered();
        boolean claimed = false;
        // Scans every stored claim for member "1" and coupon "4".
        for (Map<String, Object> c : backend.store().memberCoupons) {
            claimed |= "1".equals(c.get("memberId")) && "4".equals(String.valueOf(c.get("couponId")));
        }
        assertTrue(claimed);
        // In the sheet, the claimed coupon's row now reads "已领取".
        assertNotNull(near(popup(), "耳机音箱专享券", "已领取"));
    }

    @Test
    public void guestFollowGoesToLogin() {
        ProductDetailsActivity a = product("15");
        tap(a, "关注");
        follow(LoginActivity.class);
        // A guest's tap on follow sends them to login and stores no favorite for the demo member.
        assertFalse(backend.store().isFavorite(backend.store().memberById("1"), "goods", "15"));
    }

    @Test
    public void bottomPagesComeBackWhenTheSystemMakesThemAgain() {
        ProductDetailsActivity a = product("1");
        tap(a, "商品评价");
        waitFor(a, "面料很舒服，尺码标准。");
        // As after a process restore: a new one through the empty constructor, with the old arguments and state
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment old = fm.findFragmentById(R.id.activity_product_details_second);
        Fragment again = Fragment.instantiate(a, old.getClass().getName(), old.getArguments());
        again.setInitialSavedState(fm.saveFragmentInstanceState(old));
        // commitNow attaches the new fragment at once, so its pages exist before the checks below.
        fm.beginTransaction().replace(R.id.activity_product_details_second, again).commitNow();
        idleUntilAnswered();
        // Collects fragments from both the activity and the new fragment's child manager, then
        // keeps only the picture-info and comment pages; exactly one must remain, so the rebuild
        // neither loses nor doubles a page.
        List<Fragment> pages = new ArrayList<>(fm.getFragments());
        pages.addAll(again.getChildFragmentManager().getFragments());
        pages.removeIf(f -> !(f instanceof DetailsBottomInfosPicInfoFragment || f instanceof DetailsBottomInfosCommentFragment));
        assertEquals(1, pages.size());
        // The picture page has loaded its URL again for goods 1.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.fragment3_webview)).getLastLoadedUrl().endsWith("?gid=1"));
        tap(a, "商品评价");
        waitFor(a, "面料很舒服，尺码标准。");
    }

    /** Leaving the page while the share backdrop is still being blurred shows no share menu. */
    @Test
    public void leavingBeforeTheShareMenuIsReadyShowsNoMenu() throws InterruptedException {
        loginAsDemo();
        // Built with its own ActivityController, so the test can pause, stop and destroy it before
        // the blur finishes.
        ActivityController<ProductDetailsActivity> c = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("goodsCommonid", "1")).setup();
        waitFor(c.get(), (String) backend.store().goodsById("1").get("goodsName"));
        c.get().findViewById(R.id.topbar_rightimage).performClick();
        // The page is gone before the blur started by the tap can finish.
        c.pause().stop().destroy();
        // blurred drains AsyncTask's serial executor and then idles the main looper, so any late
        // answer has already arrived.
        blurred();
        // No popup window was shown after the page was destroyed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
