/*
 * Opens MainActivity against a backend started inside the test, switches to the classify tab, and
 * checks the category list and its subcategories. It picks the second category, taps one of its
 * subcategories, and checks the extras of the intent that starts SecondaryClassificationActivity.
 * It then follows that intent and waits for a product from that subcategory.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;
import android.widget.ListView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.SecondaryClassificationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Category browsing on the main screen's tab 1. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {
    private Backend backend;

    @After
    public void stop() {
        endTest(backend);
    }

    @Test
    public void picksACategoryAndOpensASubcategory() {
        // The backend is started here rather than in a @Before method, and stop hands it to
        // endTest.
        backend = startBackend();
        MainActivity main = open(MainActivity.class, new Intent());
        idleUntilAnswered();
        main.findViewById(R.id.radio_classify).performClick();
        // Before any choice, the first category "服饰" and its subcategory "女装" are shown.
        waitFor(main, "服饰");
        waitFor(main, "女装");

        ListView categories = (ListView) main.findViewById(R.id.lv_class);
        // Clicks position 1 with id 1, the second row; its subcategories include "新鲜水果".
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor(main, "新鲜水果");
        tap(main, "新鲜水果");
        // peek leaves the intent queued, so follow can still start the next screen from it.
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertEquals("203", next.getStringExtra("goodsId"));
        assertEquals("0", next.getStringExtra("type"));
        SecondaryClassificationActivity goods = follow(SecondaryClassificationActivity.class);
        waitFor(goods, "烟台红富士苹果");
    }
}
