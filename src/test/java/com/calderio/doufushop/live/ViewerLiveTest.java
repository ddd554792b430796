/*
 * Robolectric tests of the viewer's side of live shows, starting from the room rows on the main
 * screen's live tab. They seed or read shows in the backend's ShopState, open a room from its row,
 * and check the player against the backend. The checks cover viewer counts, chat messages read
 * back from the chat client's conversation, and likes. They also cover goods bought in the room,
 * which become live orders, the floating window service kept while a product page is open, and the
 * show-ended screen. The helpers send touches as raw MotionEvent sequences, and pass and tapText
 * wait for pending answers after acting.
 */
package com.calderio.doufushop.live;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.OrderConfirmActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.WebViewActivity;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.live.activity.LiveFinishActivity;
import com.calderio.doufushop.live.activity.NEVideoPlayerActivity;
import com.calderio.doufushop.live.service.WindowService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.netease.LSMediaCapture.lsMediaCapture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.ShopState;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.find;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.idleUntilAnswered;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.popup;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.tap;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The viewer's side of live shows, from the live tab's room rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class ViewerLiveTest {
    private Backend backend;

    @After
    public void stop() {
        endTest(backend);
    }

    @Test
    public void roomsReplaysAndArticlesRefreshedAndPaged() {
        backend = startBackend();
        loginAsDemo();
        ShopState st = ShopState.of(backend);
        // Five more shows, 491 to 495, go on air, so the rooms list has more rows than its first
        // page.
        for (int i = 1; i <= 5; i++) {
            onAir(st, "49" + i, "开播第" + i + "场");
        }
        MainActivity main = liveTab();
        // Page 0 is the first RecyclerView found under the pager, which is the rooms list.
        RecyclerView rooms = rows(main, 0);
        // the first page of rooms on air (newest first), though more rooms follow
        idleUntil("first room page", () -> rooms.getAdapter().getItemCount() == 6);
        assertTrue(visibleTexts(main).contains("开播第5场"));

        // scrolled to the end: the last room, then the replays of ended shows
        rooms.scrollBy(0, 100000);
        pass(1000);
        idleUntil("next page", () -> rooms.getAdapter().getItemCount() == 7 + st.videos.size());

        // a show ends; pulling down shows the rooms afresh
        st.show("495").state = "end";
        // Scrolls back to the top first, so the drag pulls the list from its top.
        rooms.scrollToPosition(0);
        pass(100);
        pullDown(rooms);
        idleUntil("refreshed", () -> rooms.getAdapter().getItemCount() == 6 + st.videos.size());
        assertTrue(visibleTexts(main).contains("开播第4场"));
        assertFalse(visibleTexts(main).contains("开播第5场"));

        // a room row opens the player with the room's stream and chat room
        tapText(main.getWindow().getDecorView(), "开播第4场");
        Intent room = started(NEVideoPlayerActivity.class);
        assertEquals("494", room.getStringExtra("liveId"));
        // The chat room id is room followed by the liveId, as onAir sets it.
        assertEquals("room494", room.getStringExtra("chatroomid"));
        assertEquals("livestream", room.getStringExtra("media_type"));

        // the discover tab lists the articles; one opens in the web page screen
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        pass(100);
        String title = (String) st.articles.get(0).get("title");
        idleUntil("articles", () -> visibleTexts(main).contains(title));
        tapText(main.getWindow().getDecorView(), title);
        Intent article = started(WebViewActivity.class);
        // The article's url is SystemConfig.FIND_URL followed by its contentUrl.
        assertEquals(SystemConfig.FIND_URL + st.articles.get(0).get("contentUrl"), article.getStringExtra("url"));
    }

    @Test
    public void watchesChatsLikesAndBuysInTheRoom() {
        backend = startBackend();
        loginAsDemo();
        ShopState st = ShopState.of(backend);
        ShopState.Show show = st.show("404");
        // Remembers the count before joining: joining must add one, and leaving must take it back.
        int viewers = show.viewers;
        ActivityController<NEVideoPlayerActivity> room = openRoom(show.title);
        NEVideoPlayerActivity player = room.get();
        idleUntil("joined", () -> show.viewers == viewers + 1);
        // Two seconds for the player to show the count and the anchor's name.
        pass(2000);
        assertTrue(visibleTexts(player).contains((viewers + 1) + "人观看"));
        assertTrue(visibleTexts(player).contains(st.anchor(show.anchorId).name));
        assertEquals(String.valueOf(show.goods.size()), text(player, R.id.tv_living_shop_num));

        // my message shows in the chat list and went into the chat room
        say(player, "主播好");
        assertTrue(visibleTexts(player).contains("主播好"));
        // lastText reads the room's conversation from the chat client, which shows the message was
        // sent there and not only drawn.
        assertEquals("主播好", lastText(show.chatroomId));

        // another member's message, and two purchase notices, arrive
        fromOther(show.chatroomId, "欢迎来到直播间", null);
        fromOther(show.chatroomId, "小王 买了面膜", "goods");
        fromOther(show.chatroomId, "小李 买了洁面乳", "goods");
        assertTrue(visibleTexts(player).contains("欢迎来到直播间"));
        // Only the two goods-typed messages become notices; the plain text goes to the chat list
        // instead.
        assertEquals(2, ((ListView) player.findViewById(R.id.rcy_notice_message)).getCount());

        player.findViewById(R.id.rl_zan_icon).performClick();
        // One tap must show a like count of 1.
        assertEquals("1", text(player, R.id.tv_zan_count));

        // the goods popup; a good opens the product page as a live purchase
        player.findViewById(R.id.rl_show_shop_icon).performClick();
        View goods = popup();
        pass(100);
        String name = (String) backend.store().goodsById(show.goods.get(0)).get("goodsName");
        idleUntil("goods listed", () -> find(goods, name) != null);
        tapText(goods, name);
        ProductDetailsActivity product = follow(ProductDetailsActivity.class);
        idleUntilAnswered();
        // The product page is opened with from set to live, and the order placed from it must be
        // counted as a live order of this show.
        assertEquals("live", product.getIntent().getStringExtra("from"));
        idleUntil("product", () -> visibleTexts(product).contains(name));
        idleUntilAnswered();
        // Counts the show's live orders before buying, so the new one must sit at index orders.
        int orders = st.liveOrders(show.liveId).size();
        // 立即购买 on the page opens a sheet that has its own 立即购买 button.
        tapText(product.getWindow().getDecorView(), "立即购买");
        View sheet = popup();
        pass(100);
        tapText(sheet, "立即购买");
        OrderConfirmActivity confirm = follow(OrderConfirmActivity.class);
        idleUntilAnswered();
        tapText(confirm.getWindow().getDecorView(), "提交订单");
        idleUntil("ordered in the room", () -> st.liveOrders(show.liveId).size() == orders + 1);
        assertEquals(name, st.liveOrders(show.liveId).get(orders).lines.get(0).goodsName);

        // leaving the room counts the viewer out
        tapText(player.getWindow().getDecorView(), "关闭");
        assertTrue(player.isFinishing());
        room.pause().stop().destroy();
        // The viewer is counted out once the player has been torn down.
        idleUntil("left", () -> show.viewers == viewers);
    }

    @Test
    public void emptyChatMessageIsNotSent() {
        backend = startBackend();
        loginAsDemo();
        ShopState.Show show = ShopState.of(backend).show("404");
        NEVideoPlayerActivity player = openRoom(show.title).get();
        // The player sends 进入直播间 on joining; waiting for it sets the room's last message before
        // the blank send.
        idleUntil("greeting", () -> "进入直播间".equals(lastText(show.chatroomId)));
        // Spaces only: the chat box must stay open, and nothing new may reach the room.
        say(player, "   ");
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_chat_box).getVisibility());
        assertEquals("进入直播间", lastText(show.chatroomId));
    }

    @Test
    public void floatingWindowWhileAProductIsOpenThenTheShowEnds() {
        backend = startBackend();
        loginAsDemo();
        ShopState.Show show = ShopState.of(backend).show("403");
        NEVideoPlayerActivity player = openRoom(show.title).get();
        player.findViewById(R.id.rl_show_shop_icon).performClick();
        View goods = popup();
        pass(100);
        String name = (String) backend.store().goodsById(show.goods.get(0)).get("goodsName");
        idleUntil("goods listed", () -> find(goods, name) != null);
        tapText(goods, name);
        ProductDetailsActivity product = follow(ProductDetailsActivity.class);
        idleUntilAnswered();

        // the product page keeps the show playing in a floating window
        Intent window = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WindowService.class.getName(), window.getComponent().getClassName());
        WindowService service = Robolectric.buildService(WindowService.class, window).create().startCommand(0, 1).get();
        // started again (a second product page): still one window; a restart after a kill gets the intent back
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(window, 0, 2));
        View floating = null;
        int windows = 0;
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Counts the NEVideoView views added through the window manager; exactly one means the
        // second start added no other window.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof NEVideoView) { floating = v; windows++; }
        }
        assertEquals(1, windows);

        // dragging it only moves it; a tap opens the room again
        touch(floating, 10, 10, 60, 80);
        assertNull(nextStarted(NEVideoPlayerActivity.class));
        touch(floating, 20, 20, 20, 20);
        NEVideoPlayerActivity again = follow(NEVideoPlayerActivity.class);
        idleUntilAnswered();
        assertEquals(show.liveId, again.getIntent().getStringExtra("liveId"));
        waitFor(again, "进入直播间");

        // the product page's back arrow goes back into the room, chat included
        product.findViewById(R.id.topbar_leftimage).performClick();
        NEVideoPlayerActivity back = follow(NEVideoPlayerActivity.class);
        idleUntilAnswered();
        waitFor(back, "进入直播间");

        // the anchor stops pushing: the show-ended screen shows the audience total
        lsMediaCapture anchor = new lsMediaCapture((msg, o) -> { }, RuntimeEnvironment.getApplication(), 0, 0, false);
        anchor.initLiveStream(player.getIntent().getStringExtra("videoPath"), null);
        anchor.startLiveStreaming();
        anchor.stopLiveStreaming();
        pass(100);
        LiveFinishActivity ended = follow(LiveFinishActivity.class);
        idleUntilAnswered();
        assertEquals(show.liveId, ended.getIntent().getStringExtra("liveId"));
        // The ended screen must show the show's viewersAll.
        waitFor(ended, String.valueOf(show.viewersAll));
    }

    // ---- helpers ----

    private static void onAir(ShopState st, String liveId, String title) {
        // Every seeded show has anchor 303 and good 4, and its chatroomId is room followed by the
        // liveId, for example room494.
        ShopState.Show s = new ShopState.Show();
        s.liveId = liveId;
        s.anchorId = "303";
        s.title = title;
        s.cover = "";
        s.state = "live";
        s.chatroomId = "room" + liveId;
        s.goods.add("4");
        st.shows.add(s);
    }

    private static MainActivity liveTab() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Waits for the main screen's requests before switching to the live tab, then for the
        // tab's own requests.
        idleUntilAnswered();
        main.findViewById(R.id.radio_live).performClick();
        idleUntilAnswered();
        return main;
    }

    /** Opens the live tab and taps the room row showing title. */
    private static ActivityController<NEVideoPlayerActivity> openRoom(String title) {
        MainActivity main = liveTab();
        idleUntil(title, () -> visibleTexts(main).contains(title));
        tapText(main.getWindow().getDecorView(), title);
        // Builds the player from the intent the row tap started, so the test owns its lifecycle.
        ActivityController<NEVideoPlayerActivity> room = Robolectric.buildActivity(NEVideoPlayerActivity.class, started(NEVideoPlayerActivity.class)).setup();
        idleUntilAnswered();
        return room;
    }

    /** The next screen started of that type (others started meanwhile are passed over), or null. */
    private static Intent nextStarted(Class<? extends Activity> type) {
        Intent next;
        // Drains the queue of started activities, so intents of other types taken here are no
        // longer there for later lookups.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static void waitFor(Activity a, String text) {
        // Polls until the text is among the activity's visible texts.
        idleUntil(text, () -> visibleTexts(a).contains(text));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void say(NEVideoPlayerActivity player, String words) {
        // Taps the hint text to open the chat box, then types the words, taps send and gives it
        // 200 ms.
        tapText(player.getWindow().getDecorView(), "说点什么...");
        ((EditText) player.findViewById(R.id.edt_chat)).setText(words);
        tapText(player.getWindow().getDecorView(), "发送");
        pass(200);
    }

    /** Another member of the room sends a text (a notice when type is "goods"). */
    private static void fromOther(String roomId, String words, String type) {
        // Built with the room as receiver and sent as df_guest2; the memberName attribute is the
        // same for every call.
        EMMessage m = EMMessage.createTxtSendMessage(words, roomId);
        m.setFrom("df_guest2");
        m.setChatType(EMMessage.ChatType.ChatRoom);
        m.setAttribute("memberName", "小王");
        if (type != null) m.setAttribute("type", type);
        EMClient.getInstance().chatManager().sendMessage(m);
        pass(200);
    }

    private static String lastText(String roomId) {
        List<EMMessage> all = EMClient.getInstance().chatManager()
                .getConversation(roomId, EMConversation.EMConversationType.ChatRoom, true).getAllMessages();
        // Returns the last message of the room's conversation, which must be a text message; an
        // empty conversation would throw.
        return ((EMTextMessageBody) all.get(all.size() - 1).getBody()).getMessage();
    }

    /** A finger goes down at (x0, y0), moves to (x1, y1) and lifts. */
    private static void touch(View v, float x0, float y0, float x1, float y1) {
        // All events share one down time. The move is sent only when the two points differ, so
        // equal points make a tap. The events go straight to the view, and then 500 ms pass.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        if (x1 != x0 || y1 != y0) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        pass(500);
    }

    /** The list of the live tab's page (0 rooms, 1 articles). */
    private static RecyclerView rows(Activity main, int page) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        List<RecyclerView> found = new ArrayList<>();
        collect(pager, RecyclerView.class, found);
        // RecyclerViews are collected depth-first under the pager, so page 0 is the first one
        // found.
        return found.get(page);
    }

    private static <V extends View> void collect(View v, Class<V> type, List<V> out) {
        if (type.isInstance(v)) {
            // The root itself counts, and the search still goes on into its children.
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** Taps the shown text (see AppTestSupport.tap) and waits for the answers to what it asked. */
    private static void tapText(View root, String text) {
        tap(root, text);
        idleUntilAnswered();
    }

    static void pass(int millis) {
        // Advances the main looper's clock by millis, running whatever falls due, then waits for
        // pending answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idleUntilAnswered();
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(View list) {
        // The gesture goes to the list's great-grandparent, the view that handles the pull.
        View pull = (View) list.getParent().getParent().getParent();
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves from y=10 down to 900 in 30-pixel steps, 30 moves in all, then lifts at 900.
        for (int y = 30; y <= 900; y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        idleUntilAnswered();
    }
}
