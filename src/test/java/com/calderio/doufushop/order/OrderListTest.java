/*
 * Robolectric tests of OrderListActivity, opened with a currentIndex extra that picks the tab: 0
 * all, 1 unpaid, 2 unsent and 3 unreceived in these tests. open finds that tab's fragment among
 * the activity's support fragments and waits until its expandable list holds the expected number
 * of orders. count reads that number as the adapter's group count, and ordersOfDemo gives the
 * seeded figure from ShopState to compare against. The tests cover paging and reloading,
 * cancelling, confirming receipt online and offline, paying, the detail with its logistics, a
 * reused row, and a refund request, each checking both the screen and the backend's order state.
 */
package com.calderio.doufushop.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.EvaluationActivity;
import com.calderio.doufushop.activity.OrderDetailActivity;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.PayWayActivity;
import com.calderio.doufushop.fragment.OrderAllFragment;
import com.calderio.doufushop.fragment.OrderUnPayFragment;
import com.calderio.doufushop.fragment.OrderUnReceiveFragment;
import com.calderio.doufushop.fragment.OrderUnSendFragment;
import com.calderio.doufushop.model.MyOrderModel;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.swipeview.SwipeRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.row;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order lists MineFragment opens (extra currentIndex), their row buttons and the detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * Started per test in login; confirmingReceiptOfflineLeavesTheTabUsable stops it and reassigns
     * it.
     */
    private Backend backend;
    private ShopState shop;
    private OrderListActivity screen;

    @Before
    public void login() {
        // The backend must run before login and ShopState.of.
        backend = startBackend();
        loginAsDemo();
        shop = ShopState.of(backend);
    }

    @After
    public void close() {
        endTest(backend);
    }

    /**
     * Opens the list on one tab and returns that tab's fragment once it shows exactly orders
     * groups.
     */
    private Fragment open(int currentIndex, Class<? extends Fragment> tab, int orders) {
        screen = AppTestSupport.open(OrderListActivity.class, new Intent().putExtra("currentIndex", currentIndex));
        Fragment f = null;
        // If several fragments match the class, the loop keeps the last one.
        for (Fragment x : screen.getSupportFragmentManager().getFragments()) if (tab.isInstance(x)) f = x;
        // A final copy is needed because the lambda cannot capture f, which the loop reassigns.
        final Fragment page = f;
        idleUntil(orders + " orders in " + tab.getSimpleName(), () -> count(page) == orders);
        return page;
    }

    private static int count(Fragment page) {
        // Each order is one group of the list, so the group count is the number of orders shown.
        return ((ExpandableListView) page.getView().findViewById(R.id.searchresult_all_listview)).getExpandableListAdapter().getGroupCount();
    }

    /**
     * Counts member "1"'s orders; a null state counts them all, and "10" counts only the unpaid
     * ones.
     */
    private int ordersOfDemo(String state) {
        int n = 0;
        for (ShopState.Order o : shop.orders) if ("1".equals(o.memberId) && (state == null || state.equals(o.orderState))) n++;
        return n;
    }

    @Test
    public void listsOrdersPagedAndReloadsWithoutDoubles() {
        // The demo member has 12 orders, more than one page.
        assertEquals(12, ordersOfDemo(null));
        // The first page shows 10 of the 12.
        OrderAllFragment all = (OrderAllFragment) open(0, OrderAllFragment.class, 10);
        assertTrue(visibleTexts(screen).containsAll(java.util.Arrays.asList("全部", "待付款", "未付款", "纯棉印花T恤")));
        all.onRefresh(SwipeRefreshLayoutDirection.BOTTOM);          // pull up at the end of the list
        // Advances the clock by two seconds so that delayed work posted by the pull-up can run
        // before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The second page adds the remaining 2, giving 10 + 2 = 12.
        idleUntil("second page", () -> count(all) == 12);
        // a paid order elsewhere (PaySuccessActivity) sends this: the list starts again from page one
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("action_refreshall"));
        idleUntilAnswered();
        assertEquals(10, count(all));
        // The expected count comes from the backend, and the next line pins it at 2.
        OrderUnPayFragment unpay = (OrderUnPayFragment) open(1, OrderUnPayFragment.class, ordersOfDemo("10"));
        assertEquals(2, count(unpay));
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        Fragment unpay = open(1, OrderUnPayFragment.class, 2);
        tap(unpay.getView(), "取消订单");                                // the newest: order 5001
        // A cancelled order leaves the unpaid tab, so 2 become 1.
        idleUntil("list reloaded", () -> count(unpay) == 1);
        assertTrue(ShadowToast.showedToast("取消订单成功"));
        // State "0" marks the cancelled order on the backend.
        assertEquals("0", shop.order("5001").orderState);
    }

    @Test
    public void confirmsReceiptThenOpensTheReview() {
        Fragment unreceive = open(3, OrderUnReceiveFragment.class, 1);
        tap(unreceive.getView(), "确认收货");                              // order 5004
        // The review screen opens at once, carrying the order id, before the state check.
        Intent review = started(EvaluationActivity.class);
        assertEquals("5004", review.getStringExtra("orderId"));
        // Receipt moves order 5004 from "30" to "40", which also empties the unreceived tab.
        idleUntil("order received", () -> "40".equals(shop.order("5004").orderState));
        idleUntilAnswered();
        assertEquals(0, count(unreceive));
        assertTrue(ShadowToast.showedToast("确认收货成功"));
    }

    @Test
    public void confirmingReceiptOfflineLeavesTheTabUsable() {
        Fragment unreceive = open(3, OrderUnReceiveFragment.class, 1);
        // With the backend stopped, every request of the tap and of the next page fails.
        backend.stop();
        tap(unreceive.getView(), "确认收货");
        idleUntilAnswered();
        assertEquals(1, count(unreceive));                                   // nothing changed: the order stays
        ((OrderUnReceiveFragment) unreceive).onRefresh(SwipeRefreshLayoutDirection.BOTTOM);  // a failed next page too
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        idleUntilAnswered();
        assertEquals(1, count(unreceive));
        // The order keeps state "30" on the backend as well.
        assertEquals("30", shop.order("5004").orderState);
        // Reassigned so that close hands endTest the running instance.
        backend = startBackend();
    }

    @Test
    public void paysFromTheList() {
        Fragment unpay = open(1, OrderUnPayFragment.class, 2);
        tap(unpay.getView(), "付款");                                     // order 5001
        PayWayActivity pay = follow(PayWayActivity.class);
        idleUntilAnswered();
        ShopState.Order o = shop.order("5001");
        // The pay screen shows the order's amount with two decimals, for example 59 as
        // "订单金额：¥59.00".
        assertTrue(visibleTexts(pay).toString(), visibleTexts(pay).contains("订单金额：¥" + o.orderAmount.setScale(2)));
    }

    @Test
    public void showsTheOrderWithItsLogistics() {
        Fragment unreceive = open(3, OrderUnReceiveFragment.class, 1);
        tap(unreceive.getView(), "查看详情");
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        ShopState.Order o = shop.order("5004");
        idleUntil("detail", () -> visibleTexts(detail).contains(o.orderSn));
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("已发货", o.addressArea, "顺丰速运", "微信支付",
                "¥" + o.orderAmount.setScale(2), (String) o.track.get(0).get("context"))));
        assertTrue(texts.contains(o.lines.get(0).goodsName));
        // The order has four track steps and three are shown, so the expand icon is visible and
        // the fourth step is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_expand_info).getVisibility());  // 4 steps, 3 shown
        assertTrue(!texts.contains((String) o.track.get(3).get("context")));
        detail.findViewById(R.id.iv_expand_info).performClick();
        // Expanding must reveal the fourth step, at index 3.
        idleUntil("all steps", () -> visibleTexts(detail).contains((String) o.track.get(3).get("context")));
    }

    @Test
    public void aRecycledRowDoesNotPayForTheOrderItShowedBefore() {
        OrderAllFragment all = (OrderAllFragment) open(0, OrderAllFragment.class, 10);
        ExpandableListView list = (ExpandableListView) all.getView().findViewById(R.id.searchresult_all_listview);
        ExpandableListAdapter orders = list.getExpandableListAdapter();
        int unpaid = -1, rated = -1;
        // Finds the group index of the unpaid order 5001 and of the reviewed order 5006 on the
        // first page.
        for (int i = 0; i < orders.getGroupCount(); i++) {
            String id = ((MyOrderModel) orders.getGroup(i)).getOrderId();
            if ("5001".equals(id)) unpaid = i;
            if ("5006".equals(id)) rated = i;
        }
        // A null convertView makes the adapter inflate a new row, bound to 5001 with its pay
        // button.
        View row = orders.getChildView(unpaid, 0, false, null, list);
        assertEquals("付款", ((TextView) row.findViewById(R.id.judge_btn)).getText().toString());
        // Passing that row as convertView rebinds it to 5006, as scrolling would.
        orders.getChildView(rated, 0, false, row, list);                  // the list reuses the row when it scrolls
        tap(row, "已评价");
        idleUntilAnswered();
        // Tapping the reviewed label must start no activity, in particular not a payment for 5001.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h1000dp")                                             // a screen tall enough for the second order
    public void refundsAPaidOrderAndShowsItReloaded() {
        // The expected count is the demo member's paid orders, state "20".
        Fragment unsend = open(2, OrderUnSendFragment.class, ordersOfDemo("20"));
        ShopState.Order o = shop.order("5003");                           // paid by WeChat, so it may be refunded
        // The row is found by its goods name, and its own detail button is tapped.
        tap(row(unsend.getView(), o.lines.get(0).goodsName), "查看详情");
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        idleUntil("detail", () -> visibleTexts(detail).containsAll(java.util.Arrays.asList(o.orderSn, "已付款", "申请售后")));
        tap(detail, "申请售后");
        // Waits until the DialogManager singleton holds a dialog and that dialog is showing.
        idleUntil("the question", () -> DialogManager.getInstance().getmCustomDialog() != null
                && DialogManager.getInstance().getmCustomDialog().isShowing());
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.btn_confirm_on_dialog).performClick();
        idleUntil("refund asked", () -> ShadowToast.showedToast("退款申请成功"));
        idleUntilAnswered();
        // After the request the detail stays open and reloads, rather than finishing.
        assertFalse(detail.isFinishing());
        // A return record exists for this order and its first goods.
        assertTrue(shop.retOf(o.orderId, o.lines.get(0).goodsId) != null);
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(o.orderSn, o.lines.get(0).goodsName)));
        // The after-sale button is gone once a refund has been asked for.
        assertFalse(texts.contains("申请售后"));
    }
}
