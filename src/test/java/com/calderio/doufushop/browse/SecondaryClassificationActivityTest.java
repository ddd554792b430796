/*
 * Robolectric tests for the weekly rob activity's goods screen and its filter drawer. Each test
 * starts the backend and opens the screen with the goodsId, type and title extras. It then waits
 * until both the title and a known good are shown, so every test starts from a loaded, unfiltered
 * list. The filter helper opens the drawer, ticks a category and confirms, then waits for the
 * request to be answered before the assertions read the visible texts.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;
import android.widget.CheckBox;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.find;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.browse.Screen.pass;
import static com.calderio.doufushop.browse.Screen.until;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The goods of a weekly rob activity with the filter drawer, as the rob list opens it. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryClassificationActivityTest {
    private Backend backend;
    private SecondaryClassificationActivity a;

    @Before
    public void start() {
        backend = startBackend();
        // The title extra is also the first text waited for, which shows the screen took its
        // extras.
        a = open(SecondaryClassificationActivity.class, new Intent().putExtra("goodsId", "1").putExtra("type", "1").putExtra("title", "坚果零食节"));
        waitFor(a, "坚果零食节");
        // Waiting for a good as well as the title means the first page of goods has arrived, so a
        // later check that this good has gone is meaningful.
        waitFor(a, "手工牛轧糖");
    }

    @After
    public void stop() {
        endTest(backend);
    }

    /** Opens the filter drawer, ticks a category and confirms. */
    private void filter(String category) {
        a.findViewById(R.id.secondary_more_button).performClick();
        // Gives the drawer a second before its category is tapped.
        pass(a, 1000);
        tap(a, category);
        tap(a, "确定");
        pass(a, 1000);
        // Confirming sends a new request; waiting for its answer lets callers see the filtered
        // list rather than the old one.
        idleUntilAnswered();
    }

    @Test
    public void filtersTheGoodsByCategory() {
        assertTrue(visibleTexts(a).contains("烟台红富士苹果"));
        filter("新鲜水果");
        // The nougat good leaving the list is the sign that the filtered reply has been applied;
        // the apple good must stay.
        until("filtered", () -> !visibleTexts(a).contains("手工牛轧糖"));
        assertTrue(visibleTexts(a).contains("烟台红富士苹果"));
        // Reads the backend store directly, not the screen, for the category of good 8.
        assertEquals("203", backend.store().goodsById("8").get("gcId"));
    }

    @Test
    public void aFilterWithoutGoodsShowsTheEmptyView() {
        filter("女装");
        // A category with no goods in this activity leads to the empty view's message instead of a
        // list.
        waitFor(a, "没有符合条件的商品");
        assertFalse(visibleTexts(a).contains("手工牛轧糖"));
    }

    @Test
    public void cancelKeepsTheConfirmedFilter() {
        filter("新鲜水果");
        until("filtered", () -> !visibleTexts(a).contains("手工牛轧糖"));
        a.findViewById(R.id.secondary_more_button).performClick();
        pass(a, 1000);
        // Unticks the confirmed category and cancels, which must leave both the list and the
        // drawer's ticked box as they were after confirming.
        tap(a, "新鲜水果");
        tap(a, "取消");
        pass(a, 1000);
        idleUntilAnswered();
        // An extra half second lets any list change a cancel might trigger show up before the
        // checks.
        pass(a, 500);
        assertFalse(visibleTexts(a).contains("手工牛轧糖"));
        assertTrue(visibleTexts(a).contains("烟台红富士苹果"));
        a.findViewById(R.id.secondary_more_button).performClick();
        pass(a, 1000);
        // find looks up the view showing this text in the window's views, and it must be a
        // CheckBox.
        assertTrue(((CheckBox) find(a.getWindow().getDecorView(), "新鲜水果")).isChecked());
    }
}
