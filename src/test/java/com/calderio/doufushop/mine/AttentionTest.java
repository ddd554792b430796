/*
 * Checks the followed-goods and followed-stores lists opened from the mine tab. The first test
 * adds six goods favourites for member 1 straight into the backend store, seven with the seeded
 * apples, and scrolls the six-per-page list to load a second page. It then unfollows the apples
 * with their icon, switches to the stores tab, cancels a long-press unfollow and unfollows with
 * the icon. The second test unfollows the only seeded goods and expects the empty view. Results
 * are checked against both the adapter and the store's favourites.
 */
package com.calderio.doufushop.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.AttentionActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.myview.DialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.Store;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.row;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Followed goods (paged by 6) and stores from the mine tab; unfollow. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest {
    private Backend backend;

    @After
    public void close() {
        endTest(backend);
    }

    @Test
    public void listsFollowsPagedAndUnfollows() {
        backend = startBackend();
        Store store = backend.store();
        // Six added favourites plus the seeded apples make seven, one more than a page, so a
        // second page must load after scrolling.
        for (int id = 1; id <= 6; id++) { // followed earlier, besides the seed's apples (8) and 鲜果时光 (2)
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("memberId", "1");
            f.put("favType", "goods");
            f.put("favId", String.valueOf(id));
            store.favorites.add(f);
        }
        MainActivity main = Mine.mineTab().get();
        tap(main, "我的关注");
        AttentionActivity screen = follow(AttentionActivity.class);
        // The goods list is nested inside this view, so list() searches it for the first
        // RecyclerView.
        RecyclerView goods = list(screen.findViewById(R.id.rcy_mine_attention_goods));
        idleUntil("first page", () -> goods.getAdapter().getItemCount() == 6);
        // The apples are not visible while only the first page is loaded.
        assertFalse(visibleTexts(screen).contains("烟台红富士苹果"));
        // Scrolling far past the end loads the next page, giving seven items; the second scroll
        // brings the seventh row into view.
        goods.scrollBy(0, 10000);
        idleUntil("second page", () -> goods.getAdapter().getItemCount() == 7);
        goods.scrollBy(0, 10000);
        idleUntil("the last follow", () -> visibleTexts(screen).contains("烟台红富士苹果"));

        Store.Member demo = store.memberById("1");
        row(screen.getWindow().getDecorView(), "烟台红富士苹果").findViewById(R.id.iv_attention).performClick();
        idleUntilAnswered();
        assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(store.isFavorite(demo, "goods", "8"));
        // Back to six items: the unfollowed row is removed from the adapter, not just hidden.
        assertEquals(6, goods.getAdapter().getItemCount());

        tap(screen, "店铺");
        idleUntil("followed stores", () -> visibleTexts(screen).contains("鲜果时光"));
        // a long press asks first; "取消" keeps the follow
        row(screen.getWindow().getDecorView(), "鲜果时光").performLongClick();
        // "取消" in the long-press dialog must leave store 2 followed; the icon tap afterwards
        // unfollows with no dialog to answer.
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.btn_cancle_on_dialog).performClick();
        idleUntilAnswered();
        assertTrue(store.isFavorite(demo, "store", "2"));
        row(screen.getWindow().getDecorView(), "鲜果时光").findViewById(R.id.iv_attention).performClick();
        idleUntilAnswered();
        assertFalse(store.isFavorite(demo, "store", "2"));
    }

    @Test
    public void unfollowingTheLastGoodsWithItsIconShowsTheEmptyView() {
        backend = startBackend();
        MainActivity main = Mine.mineTab().get(); // the demo member follows one goods: the seed's apples
        tap(main, "我的关注");
        AttentionActivity screen = follow(AttentionActivity.class);
        idleUntil("the followed goods", () -> visibleTexts(screen).contains("烟台红富士苹果"));
        row(screen.getWindow().getDecorView(), "烟台红富士苹果").findViewById(R.id.iv_attention).performClick();
        idleUntilAnswered();
        assertFalse(backend.store().isFavorite(backend.store().memberById("1"), "goods", "8"));
        List<String> texts = visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("暂无任何关注，马上去关注吧~"));
        assertFalse(texts.contains("烟台红富士苹果"));
    }

    /**
     * Depth-first search that returns the first RecyclerView found, the view itself included, and
     * null when there is none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
