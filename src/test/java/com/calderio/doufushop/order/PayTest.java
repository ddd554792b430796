/*
 * Robolectric test that pays unpaid order 5002 from PayWayActivity with WeChat, first getting a
 * failure and then a success. The static WXAPIFactory.payResult sets what WeChat answers, so it is
 * shared across tests; close puts it back to a user cancel before tearing the backend down. The
 * failure path goes PayWayActivity, WXPayEntryActivity, PayErrorActivity; its retry restarts
 * PayWayActivity with the same paySn and amount, and that intent is reused to reach
 * PaySuccessActivity.
 */
package com.calderio.doufushop.order;

import android.content.Intent;

import com.calderio.doufushop.activity.PayErrorActivity;
import com.calderio.doufushop.activity.PaySuccessActivity;
import com.calderio.doufushop.activity.PayWayActivity;
import com.calderio.doufushop.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying a submitted order with WeChat (the stand-in answers unpaid unless a test says paid). */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private Backend backend;

    @After
    public void close() {
        // Resetting the static result keeps later tests starting from an unpaid answer.
        WXAPIFactory.payResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        endTest(backend);
    }

    @Test
    public void unpaidAnswerThenPayAgainAndPaid() {
        backend = startBackend();
        loginAsDemo();
        ShopState.Order o = ShopState.of(backend).order("5002");
        // Two decimals, for example 39 as "39.00", the form the screen and extras use.
        String amount = o.orderAmount.setScale(2).toString();
        // what OrderConfirmActivity passes after submitOrder
        Intent intent = new Intent().putExtra("isZero", "false")
                .putExtra("paySn", o.paySn).putExtra("orderAmount", amount).putExtra("shippingFee", o.shippingFee.setScale(2).toString());
        PayWayActivity pay = open(PayWayActivity.class, intent);
        assertTrue(visibleTexts(pay).contains("订单金额：¥" + amount));
        tap(pay, "微信支付");
        follow(WXPayEntryActivity.class);                        // WeChat answers: not paid
        PayErrorActivity error = follow(PayErrorActivity.class);
        // The order stays unpaid, "10", after the failed answer.
        assertEquals("10", o.orderState);
        tap(error, "重新支付");
        Intent again = started(PayWayActivity.class);
        assertEquals(o.paySn, again.getStringExtra("paySn"));
        assertEquals(amount, again.getStringExtra("orderAmount"));

        // Must be set before the second tap for WeChat to answer paid.
        WXAPIFactory.payResult = BaseResp.ErrCode.ERR_OK;
        // Reopening with the retry's own intent shows it carries everything the pay screen needs.
        pay = open(PayWayActivity.class, again);
        tap(pay, "微信支付");
        follow(WXPayEntryActivity.class);
        PaySuccessActivity done = follow(PaySuccessActivity.class);
        // Paid orders move to "20" with payment code "wxpay".
        assertEquals("20", o.orderState);
        assertEquals("wxpay", o.paymentCode);
        assertTrue(visibleTexts(done).containsAll(java.util.Arrays.asList("微信支付", o.paySn, "支付单号", o.tradeNo, amount)));
    }
}
