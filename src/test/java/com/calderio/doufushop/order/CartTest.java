/*
 * Tests the cart tab of MainActivity against a cart planted in ShopState before the screen is
 * built. The cart holds one unit of goods 101 and two of goods 501, keyed by m: plus the demo
 * member's id. The map is kept in the field cart and shared with the backend, so tests clear it to
 * empty the cart and read it to see what the app's requests changed. openCart waits until the
 * nougat line shows, so every test starts from a loaded cart.
 */
package com.calderio.doufushop.order;

import android.view.View;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.OrderConfirmActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.data.OrderConfirmDataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.findAll;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.popup;
import static com.calderio.doufushop.AppTestSupport.row;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart tab of the main screen (a T-shirt of one shop, two nougat boxes of another). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private Backend backend;
    /**
     * The same map the backend holds, so a change from either side is seen by the other.
     */
    private Map<String, Integer> cart;
    private MainActivity main;
    private View tab;

    @Before
    public void openCart() {
        backend = startBackend();
        loginAsDemo();
        // A LinkedHashMap because the backend's cart map stores that type; it keeps goods 101
        // before 501.
        cart = new LinkedHashMap<>();
        cart.put("101", 1);
        cart.put("501", 2);
        // Planted before MainActivity is built so the first cart request already finds it.
        ShopState.of(backend).carts.put("m:" + backend.store().memberByMobile("13800000000").id, (LinkedHashMap<String, Integer>) cart);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_shoppingcar).performClick();
        tab = main.findViewById(R.id.main_content);
        idleUntil("the cart lines", () -> visibleTexts(main).contains("手工牛轧糖"));
    }

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void showsTheCartByShop() {
        // Nothing is checked yet, so the settle label shows 0.
        assertTrue(visibleTexts(main).containsAll(java.util.Arrays.asList("购物车", "编辑",
                "豆腐优选旗舰店", "纯棉印花T恤", "规格：白/M", "¥59.00", "1",
                "鲜果时光", "手工牛轧糖", "¥39.00", "2", "去结算（0)")));
    }

    @Test
    public void anEmptyCartRecommendsGoodsThatOpen() {
        // Clearing the shared map empties the member's cart in the backend before a fresh main
        // screen is built.
        cart.clear();
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        empty.findViewById(R.id.radio_shoppingcar).performClick();
        idleUntil("the recommended goods", () -> visibleTexts(empty).contains("快充数据线"));  // best seller
        tap(empty, "快充数据线");
        // The recommended product opens its details with goods common id 14.
        assertEquals("14", follow(ProductDetailsActivity.class).getIntent().getStringExtra("goodsCommonid"));
    }

    @Test
    public void editsTheCartAndSettles() {
        findAll(tab, "领券").get(1).performClick();              // the nougat shop's coupons
        View popup = popup();
        idleUntil("shop coupons", () -> !findAll(popup, "鲜果时光满50减5").isEmpty());
        // Claiming must record coupon 3 for member 1 in the backend.
        tap(row(popup, "鲜果时光满50减5"), "立即领取");
        idleUntil("coupon claimed", () -> backend.store().memberCoupons.stream()
                .anyMatch(c -> "1".equals(c.get("memberId")) && "3".equals(c.get("couponId"))));
        idleUntilAnswered();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        findAll(tab, "+").get(1).performClick();                // nougat 2 -> 3
        // The plus tap must reach the backend, raising goods 501 to 3 in the shared map.
        idleUntil("nougat count sent", () -> cart.get("501") == 3);
        idleUntilAnswered();
        tap(main.findViewById(R.id.topbar_layout), "编辑");
        main.findViewById(R.id.ivCheckGroup).performClick();    // the T-shirt's shop
        tap(tab, "删除");
        // Deleting in edit mode removes goods 101 from the backend cart.
        idleUntil("T-shirt removed", () -> !cart.containsKey("101"));
        idleUntilAnswered();
        assertFalse(visibleTexts(main).contains("纯棉印花T恤"));
        tap(main.findViewById(R.id.topbar_layout), "完成");
        // Only the nougat line is left; selecting all checks its 3 units, 3 × ¥39.00 = ¥117.00.
        main.findViewById(R.id.iv_Select_All).performClick();
        assertTrue(visibleTexts(main).contains("¥117.00"));
        // The label now counts the 3 checked units.
        tap(tab, "去结算（3)");
        started(OrderConfirmActivity.class);
        // The order confirmation data holds a single line: goods 501 with count 3.
        assertEquals(1, OrderConfirmDataCenter.getInstance().getData().size());
        Map<String, String> line = OrderConfirmDataCenter.getInstance().getData().get(0);
        assertEquals("501", line.get("goodsId"));
        assertEquals("3", line.get("goodsCount"));
    }

    @Test
    public void settlingWithNothingCheckedIsRefused() {
        tap(tab, "去结算（0)");
        // With nothing checked, settling is refused with a toast.
        assertEquals("请选择商品!", ShadowToast.getTextOfLatestToast());
    }
}
