/*
 * Robolectric tests of OrderConfirmActivity, each run against a freshly started backend and logged
 * in as the demo member. settle seeds the member's cart in ShopState and puts the matching settle
 * lines into the OrderConfirmDataCenter singleton, which the activity reads on creation in place
 * of intent extras. The tests then open the screen and check four things: shown goods, address and
 * coupon; an address chosen in AddressActivity; submission creating one order per shop; a zero
 * total paid by voucher; and refusal without an address. Backend changes are read back through the
 * shared ShopState view, and close tears the backend down.
 */
package com.calderio.doufushop.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AddressActivity;
import com.calderio.doufushop.activity.OrderConfirmActivity;
import com.calderio.doufushop.activity.PaySuccessActivity;
import com.calderio.doufushop.activity.PayWayActivity;
import com.calderio.doufushop.data.OrderConfirmDataCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirming and submitting what the cart settles (a T-shirt of one shop, two nougat
 * boxes of another), handed over as ShopCartExpandableAdapter does: OrderConfirmDataCenter, no extras.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmTest {
    /**
     * Started anew for every test in settle and handed to endTest in close.
     */
    private Backend backend;
    /**
     * Backend state seen through ShopState.of; tests both edit it (carts, addresses) before the
     * screen opens and read results (pending, orders) afterwards.
     */
    private ShopState shop;
    /**
     * Set by open, or built directly in aZeroAmountSettlesAtOnce, and read by money and edits.
     */
    private OrderConfirmActivity screen;

    /**
     * Order matters: the backend must run before login, and ShopState.of needs the started
     * backend.
     */
    @Before
    public void settle() {
        backend = startBackend();
        loginAsDemo();
        shop = ShopState.of(backend);
        // LinkedHashMap keeps 101 before 501, the same order as the settle lines below.
        LinkedHashMap<String, Integer> cart = new LinkedHashMap<>();
        cart.put("101", 1);
        cart.put("501", 2);
        // The later check that the cart is empty after submission relies on this being the cart
        // the app settles.
        shop.carts.put("m:1", cart);
        List<Map<String, String>> lines = new ArrayList<>();
        lines.add(line("101", "1", "1"));
        // Goods 501 belongs to common id 5 with count 2, matching the cart entry above; counts
        // travel as strings because the maps hold only strings.
        lines.add(line("501", "5", "2"));
        // Must be set before the activity is built, since the singleton is its only input;
        // aZeroAmountSettlesAtOnce overwrites it.
        OrderConfirmDataCenter.getInstance().setData(lines);
    }

    /**
     * Builds one settle line from the three keys the activity reads.
     */
    private static Map<String, String> line(String goodsId, String commonId, String count) {
        Map<String, String> m = new HashMap<>();
        m.put("goodsId", goodsId);
        m.put("goodsCommonId", commonId);
        m.put("goodsCount", count);
        return m;
    }

    private void open() {
        screen = Robolectric.buildActivity(OrderConfirmActivity.class).setup().get();
        // Waits for the nougat name so that both shops' goods are loaded before a test reads the
        // screen.
        idleUntil("the order", () -> visibleTexts(screen).contains("手工牛轧糖"));
    }

    /**
     * Returns the total with its currency sign, for example "¥127.00"; callers cut the sign with
     * substring(1) before parsing.
     */
    private String money() {
        return ((TextView) screen.findViewById(R.id.tv_Count_Money)).getText().toString();
    }

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void confirmsTotalsCouponAndAddress() {
        open();
        List<String> texts = visibleTexts(screen);
        // The address line is name, phone and address joined by commas, and the coupon shows with
        // its ¥10 value.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("豆腐优选旗舰店", "纯棉印花T恤", "¥59.00", "x1",
                "鲜果时光", "手工牛轧糖", "¥39.00", "x2", "张三,13800000000,北京北京望京街道阜通东大街6号院3号楼1201",
                "全场满100减10", "¥10")));
        BigDecimal before = new BigDecimal(money().substring(1));
        // pick the Shanghai address in the address book
        screen.findViewById(R.id.tv_address).performClick();
        AddressActivity book = follow(AddressActivity.class);
        idleUntil("addresses", () -> !findAll(book.getWindow().getDecorView(), "上海上海黄浦区南京东路100号").isEmpty());
        row(book.getWindow().getDecorView(), "上海上海黄浦区南京东路100号").findViewById(R.id.ll_address_item).performClick();
        // Robolectric does not deliver the result by itself, so the book's result code and intent
        // are fed back to the confirm screen.
        shadowOf(screen).receiveResult(new Intent(screen, AddressActivity.class), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        // The confirm screen joins the address differently from the book row, so each is matched
        // as it appears on its own screen.
        idleUntil("new address", () -> visibleTexts(screen).contains("张三,13800000000,上海上海南京东路100号"));
        // The choice must also reach the backend: member "1"'s pending order now holds address
        // 3002.
        assertEquals("3002", shop.pending.get("1").addressId);
        // use the coupon
        screen.findViewById(R.id.order_voucher_layout).performClick();
        View popup = popup();
        idleUntil("coupon list", () -> !findAll(popup, "全场满100减10").isEmpty());
        row(popup, "全场满100减10").performClick();
        // compareTo ignores scale, so if the total were 137.00 the wait ends at 127.0 or 127.00
        // alike.
        idleUntil("discount", () -> new BigDecimal(money().substring(1)).compareTo(before.subtract(BigDecimal.TEN)) == 0);
        assertEquals("1", shop.pending.get("1").couponId);
    }

    @Test
    public void submitsOneOrderPerShopWithItsMessages() {
        open();
        String total = money();
        // Boxes come in view-tree order, so index 0 is the first shop's message and index 1 the
        // second's.
        EditText[] edits = edits();
        edits[0].setText("请用纸箱包装");
        edits[1].setText("不要放冰袋");
        screen.findViewById(R.id.tv_confirm_orders).performClick();
        Intent pay = started(PayWayActivity.class);
        String paySn = pay.getStringExtra("paySn");
        // One paySn groups every order made by a single submission.
        List<ShopState.Order> made = shop.ordersOfPaySn(paySn);
        // Two shops give two orders.
        assertEquals(2, made.size());
        BigDecimal sum = BigDecimal.ZERO;
        for (ShopState.Order o : made) sum = sum.add(o.orderAmount);
        // setScale(2) makes a sum of 137 print as "137.00", the form the screen shows.
        assertEquals(total, "¥" + sum.setScale(2));
        assertEquals(total.substring(1), pay.getStringExtra("orderAmount"));
        // Orders follow the cart's shop order, and each message lands on its own shop's line as
        // goodsComment.
        assertEquals("101", made.get(0).lines.get(0).goodsId);
        assertEquals(1, made.get(0).lines.get(0).goodsNum);
        assertEquals("请用纸箱包装", made.get(0).lines.get(0).goodsComment);
        assertEquals("501", made.get(1).lines.get(0).goodsId);
        assertEquals(2, made.get(1).lines.get(0).goodsNum);
        assertEquals("不要放冰袋", made.get(1).lines.get(0).goodsComment);
        // "10" is the unpaid state, the same one the unpaid list tab counts.
        assertEquals("10", made.get(1).orderState);
        assertTrue(shop.carts.get("m:1").isEmpty());
    }

    @Test
    public void aZeroAmountSettlesAtOnce() {
        // Adds an unused claim (state "0") for coupon 6 straight into the store so that the popup
        // offers it.
        Map<String, Object> claim = new HashMap<>();                            // the demo member took the apple coupon
        claim.put("id", backend.store().newId());
        claim.put("memberId", "1");
        claim.put("couponId", "6");
        claim.put("state", "0");
        backend.store().memberCoupons.add(claim);
        // Replaces the two-shop lines with goods 801 alone; the cart from settle is left as it
        // was.
        OrderConfirmDataCenter.getInstance().setData(java.util.Collections.singletonList(line("801", "8", "1")));
        // Built without open, which would wait for the nougat that this order lacks.
        screen = Robolectric.buildActivity(OrderConfirmActivity.class).setup().get();
        idleUntil("the order", () -> visibleTexts(screen).contains("烟台红富士苹果"));
        screen.findViewById(R.id.order_voucher_layout).performClick();
        View popup = popup();
        idleUntil("coupon list", () -> !findAll(popup, "苹果尝鲜免单券").isEmpty());
        row(popup, "苹果尝鲜免单券").performClick();
        // signum is 0 for any scale, so both "0" and "0.00" end the wait.
        idleUntil("nothing to pay", () -> new BigDecimal(money().substring(1)).signum() == 0);
        screen.findViewById(R.id.tv_confirm_orders).performClick();
        // With nothing to pay, submission skips PayWayActivity and goes straight to
        // PaySuccessActivity.
        Intent done = started(PaySuccessActivity.class);
        ShopState.Order o = shop.ordersOfPaySn(done.getStringExtra("paySn")).get(0);
        assertEquals("801", o.lines.get(0).goodsId);
        // "20" is the paid state, reached without any payment call.
        assertEquals("20", o.orderState);
        assertEquals("voucherpay", o.paymentCode);
        assertEquals("voucherpay", done.getStringExtra("paymentCode"));
    }

    @Test
    public void submittingWithoutAnAddressIsRefused() {
        // Removes every address of member "1" before the screen loads, so it finds none.
        shop.addresses.removeIf(a -> a.memberId.equals("1"));
        open();
        assertTrue(visibleTexts(screen).contains("点击添加地址"));
        int orders = shop.orders.size();
        screen.findViewById(R.id.tv_confirm_orders).performClick();
        // Lets the click's work finish before checking the toast and the order count.
        idleUntilAnswered();
        assertEquals("请填写收货地址！", ShadowToast.getTextOfLatestToast());
        // No order may be created when the address is missing.
        assertEquals(orders, shop.orders.size());
    }

    /**
     * Gathers every EditText under the screen's window, depth first in child order.
     */
    private EditText[] edits() {
        List<EditText> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out.toArray(new EditText[0]);
    }

    private static void collect(View v, List<EditText> out) {
        // EditText is checked before ViewGroup; an EditText has no children, so the recursion
        // stops there.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
