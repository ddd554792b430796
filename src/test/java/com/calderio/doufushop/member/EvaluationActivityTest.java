/*
 * Opens the review screen for order 5005 the way the order list does, passing parallel lists of
 * image and goods ids plus the order id. The test types one review per goods row and submits from
 * the top bar. Results are checked in the backend: the reviews list should grow by one per order
 * line, and the order's evaluationState should become "1". Too short a text in any row blocks the
 * whole submission, so nothing is stored.
 */
package com.calderio.doufushop.member;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calderio.doufushop.AppTestSupport;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.EvaluationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Review the goods of a received order (order 5005, two goods, not yet reviewed). */
@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {
    private Backend backend;
    /**
     * The backend's own order record, whose evaluationState the tests read after submitting.
     */
    private ShopState.Order order;
    private EvaluationActivity screen;

    @Before
    public void open() {
        backend = startBackend();
        loginAsDemo();
        order = ShopState.of(backend).order("5005");
        // as the order list's "评价" button opens it
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> goodsIds = new ArrayList<>();
        // Both lists are filled in the same loop, so index i in each refers to the same order
        // line.
        for (ShopState.Line l : order.lines) {
            photos.add(l.goodsImage);
            goodsIds.add(l.goodsId);
        }
        Intent intent = new Intent().putStringArrayListExtra("photoList", photos).putStringArrayListExtra("goodsIdList", goodsIds)
                .putExtra("orderId", order.orderId);
        screen = AppTestSupport.open(EvaluationActivity.class, intent);
    }

    @After
    public void close() {
        endTest(backend);
    }

    private void review(int row, String text) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rey_evaluation);
        // Rows appear asynchronously, so waiting for one child per order line is what makes
        // getChildAt(row) valid.
        idleUntil("review rows", () -> list.getChildCount() == order.lines.size());
        ((EditText) list.getChildAt(row).findViewById(R.id.edit_evaluation)).setText(text);
    }

    @Test
    public void reviewsTheGoods() {
        // The review count before submitting, so the later check works whatever reviews are
        // already stored.
        int before = backend.store().reviews.size();
        review(0, "质量很好，做工精细，物流也很快");
        review(1, "颜色和图片一致，穿着很舒服");
        screen.findViewById(R.id.topbar_righttext).performClick();
        idleUntil("review sent", screen::isFinishing);
        assertEquals("评价成功，感谢支持!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order.evaluationState);
        // One review is stored per order line, so two lines add two.
        assertEquals(before + order.lines.size(), backend.store().reviews.size());
        // Reviews are appended in row order, so the entry at index before + 1 belongs to the
        // second good.
        Map<String, Object> second = backend.store().reviews.get(before + 1);
        // The review is tied to the good's common id rather than its goods id.
        assertEquals(order.lines.get(1).goodsCommonid, second.get("goodsCommonid"));
        assertEquals("颜色和图片一致，穿着很舒服", second.get("gevalContent"));
    }

    @Test
    public void shortReviewIsRefused() {
        int before = backend.store().reviews.size();
        // Two characters fall below the minimum the screen enforces, even though the other row is
        // long enough.
        review(0, "很好");
        review(1, "颜色和图片一致，穿着很舒服");
        screen.findViewById(R.id.topbar_righttext).performClick();
        idleUntilAnswered();
        assertEquals("评价内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The count and the state are both unchanged, so the refusal happened before anything was
        // sent.
        assertEquals(before, backend.store().reviews.size());
        assertEquals("0", order.evaluationState);
    }
}
