/*
 * Opens the voucher screen after logging in the demo member and waits for the seeded voucher row,
 * then activates a voucher by typing a code and tapping the activate button. Results are read from
 * ShopState's voucher list: a successful activation sets memberId to 1 and leaves used at 0, and
 * an empty code leaves memberId empty. One test marks every voucher used before activating, so the
 * list reloaded after success has no rows and the old row must disappear.
 */
package com.calderio.doufushop.member;

import android.content.Intent;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.VoucherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.member.MemberCentre.type;
import static com.calderio.doufushop.member.MemberCentre.waitFor;
import static org.junit.Assert.assertEquals;

/** My vouchers (MineFragment "我的优惠券" row) and activating one by its code. */
@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {
    private Backend backend;
    private VoucherActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        loginAsDemo();
        screen = AppTestSupport.open(VoucherActivity.class, new Intent());
        // Waiting here starts every test with the list loaded, so a later disappearance of this
        // row can only come from a reload.
        waitFor(screen, "新人专享代金券");
    }

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void activatesAVoucherByCode() {
        type(screen, R.id.ed_voucher, "DF8888A1");
        tap(screen, "激活");
        waitFor(screen, "夏日代金券");
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        ShopState.Voucher v = voucher("DF8888A1");
        // Both fields are joined into one string, so a single assertion shows the owner and the
        // used flag together.
        assertEquals("1 0", v.memberId + " " + v.used);
    }

    @Test
    public void aReloadWithNoVouchersLeftClearsTheRows() {
        // Done after the first load, so only the reload that follows the activation sees every
        // voucher spent.
        for (ShopState.Voucher v : ShopState.of(backend).vouchers) v.used = "1";   // all spent meanwhile
        type(screen, R.id.ed_voucher, "DF8888A1");
        tap(screen, "激活");
        idleUntil("rows cleared", () -> !visibleTexts(screen).contains("新人专享代金券"));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCodeIsRefused() {
        tap(screen, "激活");
        idleUntilAnswered();
        assertEquals("请输入代金券号", ShadowToast.getTextOfLatestToast());
        assertEquals("", voucher("DF8888A1").memberId);
    }

    /**
     * Linear search by code that throws AssertionError carrying the code, so a missing voucher
     * fails the test with a clear message instead of returning null.
     */
    private ShopState.Voucher voucher(String code) {
        for (ShopState.Voucher v : ShopState.of(backend).vouchers) {
            if (v.code.equals(code)) {
                return v;
            }
        }
        throw new AssertionError(code);
    }
}
