/*
 * Tests SearchResultActivity, opened with the searchPrompt from the backend's seed as the home
 * search box passes it, against a fresh backend in each test. search types into the field and taps
 * "搜索". One test finds goods, switches the spinner to shops and finds a shop, checking the id
 * extra each result opens with. The other checks that an empty query is refused, including after
 * an earlier search.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.SearchResultActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Search goods and shops, as the home search box opens it (extra searchPrompt). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private Backend backend;
    private SearchResultActivity a;

    @Before
    public void start() {
        backend = startBackend();
        // The seed's search prompt is passed as the extra that this test later expects as the
        // field's hint.
        a = open(SearchResultActivity.class, new Intent().putExtra("searchPrompt", (String) backend.store().seed.get("searchPrompt")));
    }

    @After
    public void stop() {
        endTest(backend);
    }

    private void search(String text) {
        ((EditText) a.findViewById(R.id.search_tv)).setText(text);
        tap(a, "搜索");
    }

    @Test
    public void findsGoodsThenShops() {
        assertEquals(backend.store().seed.get("searchPrompt"), ((EditText) a.findViewById(R.id.search_tv)).getHint().toString());
        search("苹果");
        waitFor(a, "烟台红富士苹果");
        assertFalse(visibleTexts(a).contains("手工牛轧糖"));
        tap(a, "烟台红富士苹果");
        // Tapping a goods result opens the product page with goodsCommonid "8".
        assertEquals("8", shadowOf(a).peekNextStartedActivity().getStringExtra("goodsCommonid"));
        follow(ProductDetailsActivity.class);

        ((Spinner) a.findViewById(R.id.choose_spinner)).setSelection(1);
        idleUntilAnswered();
        search("鲜果");
        waitFor(a, "鲜果时光");
        tap(a, "鲜果时光");
        // A shop result opens the shop page with storeId "2".
        assertEquals("2", shadowOf(a).peekNextStartedActivity().getStringExtra("storeId"));
        follow(ShopDetailActivity.class);
    }

    @Test
    public void emptyQueryIsRefused() {
        tap(a, "搜索");
        idleUntilAnswered();
        assertEquals("请输入数据重新开始搜索！", ShadowToast.getTextOfLatestToast());
        // an emptied field does not run the words searched before
        search("苹果");
        waitFor(a, "烟台红富士苹果");
        // Clears the recorded toasts, so the check below sees a new refusal rather than the first
        // one.
        ShadowToast.reset();
        search("");
        idleUntilAnswered();
        // An emptied field is refused again instead of searching for "苹果" a second time.
        assertEquals("请输入数据重新开始搜索！", ShadowToast.getTextOfLatestToast());
    }
}
