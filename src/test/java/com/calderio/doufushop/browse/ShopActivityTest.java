/*
 * Robolectric test of a home goods block screen, run at 1200dp height so the whole block is laid
 * out at once. It reads the first block's goods ids from the backend store and resolves each one
 * to its goods map. It then checks that the screen shows the names in the block's order. After the
 * sales tap it compares against an order computed locally from goodsSalenum.
 */
package com.calderio.doufushop.browse;

import android.content.Intent;

import com.calderio.doufushop.activity.ShopActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static com.calderio.doufushop.browse.Screen.until;
import static com.calderio.doufushop.browse.Screen.waitFor;
import static org.junit.Assert.assertEquals;

/** A home goods block, as the home page opens it (extras id, linkDesignation). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShopActivityTest {
    private Backend backend;

    @Before
    public void start() {
        backend = startBackend();
    }

    @After
    public void stop() {
        endTest(backend);
    }

    /** The block's goods names as the screen lists them, in order. */
    private List<String> shown(ShopActivity a, List<String> names) {
        List<String> out = new ArrayList<>();
        for (String t : visibleTexts(a)) {
            // Keeps only visible texts that are block goods names, in screen order, so titles and
            // prices drop out; a name shown twice would be counted twice and fail the size check.
            if (names.contains(t)) out.add(t);
        }
        return out;
    }

    @Test
    public void listsTheBlockAndSortsBySales() {
        List<Map<String, Object>> goods = new ArrayList<>();
        // The block's goods field holds ids; each one is turned into a string to look up its full
        // goods map.
        for (Object id : (List<?>) backend.store().blocks.get(0).get("goods")) goods.add(backend.store().goodsById(String.valueOf(id)));
        List<String> names = new ArrayList<>();
        for (Map<String, Object> g : goods) names.add((String) g.get("goodsName"));

        ShopActivity a = open(ShopActivity.class, new Intent().putExtra("id", "1").putExtra("linkDesignation", "鲜果专场"));
        waitFor(a, "鲜果专场");
        // Waits until every name is on screen before the order is compared, since the goods arrive
        // after the title.
        until("block goods", () -> shown(a, names).size() == names.size());
        assertEquals(names, shown(a, names));

        tap(a, "销量");
        // Sorts ascending by goodsSalenum parsed as an int: sales 5, 12 and 3 order as 3, 5, 12;
        // the screen must match this order after the sales tap.
        goods.sort((x, y) -> Integer.parseInt((String) x.get("goodsSalenum")) - Integer.parseInt((String) y.get("goodsSalenum")));
        List<String> bySales = new ArrayList<>();
        for (Map<String, Object> g : goods) bySales.add((String) g.get("goodsName"));
        until("sorted by sales", () -> bySales.equals(shown(a, names)));
    }
}
