/*
 * Drives the after-sale tab of OrderListActivity and the screens reached from a return, with the
 * demo member logged in before each test. openReturn opens the list at index 5, picks the
 * OrderAfterSaleFragment, waits for the first page of returns and opens one by its refund number.
 * Expected values and the effects of each action are read from ShopState, whose Ret records the
 * backend changes in place as the app's requests arrive. openTracking leads to the tracking-number
 * form of one return and serves the last two tests.
 */
package com.calderio.doufushop.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.OrderListActivity;
import com.calderio.doufushop.activity.RefundDetailActivity;
import com.calderio.doufushop.activity.ShopAddressActivity;
import com.calderio.doufushop.fragment.OrderAfterSaleFragment;
import com.calderio.doufushop.myview.DialogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.row;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refund tab MineFragment opens ("退货退款", currentIndex 5), a return's detail, the tracking number. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
    private Backend backend;
    /**
     * The backend's shop data, set in login once the member is logged in.
     */
    private ShopState shop;

    @Before
    public void login() {
        backend = startBackend();
        loginAsDemo();
        shop = ShopState.of(backend);
    }

    @After
    public void close() {
        endTest(backend);
    }

    /** Opens the refund tab and then the return with that refund number. */
    private RefundDetailActivity openReturn(String refundSn) {
        OrderListActivity list = open(OrderListActivity.class, new Intent().putExtra("currentIndex", 5));
        Fragment tab = null;
        // The last OrderAfterSaleFragment among the list's fragments is the tab used.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) if (f instanceof OrderAfterSaleFragment) tab = f;
        RecyclerView rows = (RecyclerView) tab.getView().findViewById(R.id.aftersale_recycleview);
        idleUntil("the returns", () -> rows.getAdapter().getItemCount() == 6);      // 7 returns, 6 a page
        // Opens the row of the list showing that refund number.
        row(rows, refundSn).performClick();
        RefundDetailActivity detail = follow(RefundDetailActivity.class);
        // The detail loads by request; its refund number appearing marks the load as done.
        idleUntil("the return", () -> visibleTexts(detail).contains(refundSn));
        return detail;
    }

    @Test
    public void cancelsAReturn() {
        RefundDetailActivity detail = openReturn("T201705250001");
        // Return 9001 is the one numbered T201705250001; its goods name is found through its
        // order's line.
        ShopState.Ret r = shop.ret("9001");
        String goods = shop.line(shop.order(r.orderId), r.goodsId).goodsName;
        assertTrue(visibleTexts(detail).containsAll(java.util.Arrays.asList("申请中", "等待商家同意", goods)));
        tap(detail, "取消退货");
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.btn_confirm_on_dialog).performClick();
        // The backend sets refundState to -1 when the cancellation reaches it; the toast and the
        // closing screen follow the reply.
        idleUntil("return cancelled", () -> "-1".equals(r.refundState));
        idleUntilAnswered();
        assertEquals("取消退货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1000dp")                                             // a screen tall enough for the third return
    public void showsWhyAReturnWasRefused() {
        RefundDetailActivity detail = openReturn("T201705230003");
        assertTrue(visibleTexts(detail).contains("拒绝退货申请"));
        tap(detail, "查看失败原因");
        idleUntil("the reason", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals("商品已拆封使用，不符合无理由退货条件", shown);
        // The message must match the refusal reason the backend stores for return 9003.
        assertEquals(shop.ret("9003").refuseReason, shown);
    }

    private ShopAddressActivity openTracking() {
        RefundDetailActivity detail = openReturn("T201705240002");
        assertTrue(visibleTexts(detail).contains("查看商家地址"));
        tap(detail, "填写快递单号");
        ShopAddressActivity form = follow(ShopAddressActivity.class);
        // The courier spinner is filled by a request; a non-empty list shows the form has loaded.
        idleUntil("return address", () -> ((Spinner) form.findViewById(R.id.express_sp)).getCount() > 0);
        // The phone shown comes from the backend's return address.
        assertTrue(visibleTexts(form).toString(), visibleTexts(form).contains("电话：" + shop.returnAddress.get("storePhone")));
        return form;
    }

    @Test
    public void sendsTheTrackingNumber() {
        ShopAddressActivity form = openTracking();
        ((Spinner) form.findViewById(R.id.express_sp)).setSelection(1);           // 顺丰速运
        idleUntilAnswered();
        ((EditText) form.findViewById(R.id.express_no)).setText("SF9876543210");
        tap(form, "确认提交");
        // Submitting leads back to the order list.
        started(OrderListActivity.class);
        ShopState.Ret r = shop.ret("9002");
        // Position 1 maps to express code SF; the backend stores the number and moves return 9002
        // to state 3.
        assertEquals("SF9876543210", r.shippingCode);
        assertEquals("SF", r.expressCode);
        assertEquals("3", r.refundState);
        assertEquals("订单信息提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTrackingNumberIsRefused() {
        ShopAddressActivity form = openTracking();
        ((Spinner) form.findViewById(R.id.express_sp)).setSelection(1);
        idleUntilAnswered();
        tap(form, "确认提交");
        idleUntilAnswered();
        assertEquals("请输入快递单号！", ShadowToast.getTextOfLatestToast());
        // Without a number nothing reaches the backend: return 9002 stays in state 1 with an empty
        // shipping code.
        assertEquals("1", shop.ret("9002").refundState);
        assertEquals("", shop.ret("9002").shippingCode);
    }
}
