/*
 * Opens the refund-in-progress screen directly with the extras for seeded return 9005, then checks
 * that it shows the merchant's agreement line and the return address. The test starts the backend
 * and logs in the demo member before opening the screen, and close() hands the backend to endTest
 * after the test.
 */
package com.calderio.doufushop.member;

import android.content.Intent;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.RefunddingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertTrue;

/** The merchant's return address of a return being refunded (seeded return 9005). */
@RunWith(RobolectricTestRunner.class)
public class RefunddingActivityTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void showsTheReturnAddress() {
        backend = startBackend();
        loginAsDemo();
        // The order and goods ids come from the backend's shop state, so the extras always match
        // the seeded return and no ids are hard-coded.
        ShopState.Ret ret = ShopState.of(backend).ret("9005");
        // as the refund detail's "退款中" button opens it when the return has a store address
        Intent intent = new Intent().putExtra("orderId", ret.orderId).putExtra("orderGoodsId", ret.goodsId).putExtra("addressTag", "2");
        final RefunddingActivity screen = open(RefunddingActivity.class, intent);
        // The address arrives asynchronously, so the texts are read only once R.id.shop_info is
        // shown; reading earlier could miss both strings.
        idleUntil("address shown", () -> screen.findViewById(R.id.shop_info).isShown());
        List<String> texts = visibleTexts(screen);
        // texts.toString() is the failure message, so a miss prints every visible text on the
        // screen.
        assertTrue(texts.toString(), texts.contains("商家已同意退货，请按下方地址寄回商品"));
        assertTrue(texts.toString(), texts.contains("退货地址：北京市朝阳区望京街道10号豆腐大厦3层"));
    }
}
