/*
 * Tests the promotion screen opened with an empty parentMemberNm, as it is for a member with no
 * promoter. open() waits for the stats label so every test starts on a loaded screen. Binding goes
 * through RelateGeneralizerActivity, which openBind builds by hand from the Intent the promotion
 * screen asked to start for a result. When it finishes, the test hands its result code and Intent
 * back to the promotion screen, and checks that the bound ID appears there.
 */
package com.calderio.doufushop.member;

import android.content.Intent;
import android.widget.TextView;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.GeneralizeManageActivity;
import com.calderio.doufushop.activity.MineGuestActivity;
import com.calderio.doufushop.activity.RelateGeneralizerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.member.MemberCentre.type;
import static com.calderio.doufushop.member.MemberCentre.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion stats, binding a promoter by ID, my invited guests (MineFragment menu "推广管理"). */
@RunWith(RobolectricTestRunner.class)
public class GeneralizeManageActivityTest {
    private Backend backend;
    /**
     * The demo member's store record, whose parent field shows the binding result directly.
     */
    private Store.Member me;
    private GeneralizeManageActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        loginAsDemo();
        me = backend.store().memberByMobile("13800000000");
        // MineFragment passes the profile's parentMemberNm, "" while no promoter is bound
        screen = AppTestSupport.open(GeneralizeManageActivity.class, new Intent().putExtra("parentMemberNm", ""));
        // The stats label appears once the screen's data has loaded.
        waitFor(screen, "累计已推广用户");
    }

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void showsStatsAndMyGuests() {
        // The demo member is expected to have exactly one promoted user.
        assertEquals("1", ((TextView) screen.findViewById(R.id.expand_user_num)).getText().toString());
        assertTrue(visibleTexts(screen).contains("累计获得分润"));
        tap(screen, "我的微享客");
        MineGuestActivity guests = follow(MineGuestActivity.class);
        // The guest list must show the name of a seeded member invited by the demo member.
        waitFor(guests, backend.store().memberByMobile("13700000002").name);
    }

    @Test
    public void bindsAPromoterById() {
        RelateGeneralizerActivity bind = openBind();
        type(bind, R.id.edt_generalizer_id, "DF10002");
        tap(bind, "确定");
        // The bind screen finishes only after the backend accepts the ID.
        idleUntil("promoter bound", () -> bind.isFinishing());
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The parent is stored as the promoter's member id, not the serial typed in.
        assertEquals(backend.store().memberBySn("DF10002").id, me.parent);
        // Robolectric does not route results between activities. The pending request, left queued
        // by openBind's peek, is taken here and the bind screen's result is delivered by hand.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(request.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(visibleTexts(screen).contains("DF10002"));
    }

    @Test
    public void emptyIdIsRefused() {
        RelateGeneralizerActivity bind = openBind();
        tap(bind, "确定");
        idleUntilAnswered();
        assertEquals("请输入推荐人的ID号！", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // Nothing was bound, so parent stays the empty string seeded for the demo member.
        assertEquals("", me.parent);
    }

    private RelateGeneralizerActivity openBind() {
        tap(screen, "我的推荐人");
        // peek keeps the request queued so bindsAPromoterById can take it later and deliver the
        // result.
        Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
        // The bind screen is built from the exact Intent the promotion screen started, extras
        // included.
        return Robolectric.buildActivity(RelateGeneralizerActivity.class, started).setup().get();
    }
}
