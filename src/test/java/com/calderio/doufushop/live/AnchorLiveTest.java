/*
 * Robolectric tests of the anchor's side of live shows. They cover the dashboard, two-step
 * real-name certification, creating a show and choosing its goods, broadcasting with chat and
 * likes, the anchor's live goods with their buyers, and the show-ended screen. Each test starts
 * the backend, logs in, and checks both the screens and the backend's ShopState records of
 * anchors, shows and orders. The helpers click views by id and idle the main looper after each
 * click. takePhoto plays the camera app, and post calls the backend over HTTP to set up a show as
 * another client would.
 */
package com.calderio.doufushop.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calderio.doufushop.R;
import com.calderio.doufushop.live.activity.CertificateSuccessActivity;
import com.calderio.doufushop.live.activity.LiveFinishActivity;
import com.calderio.doufushop.live.activity.LiveGoodsDetailActivity;
import com.calderio.doufushop.live.activity.LiveMainActivity;
import com.calderio.doufushop.live.activity.LivePageActivity;
import com.calderio.doufushop.live.activity.MediaPreviewNewActivity;
import com.calderio.doufushop.live.activity.MyLivingGoodsActivity;
import com.calderio.doufushop.live.activity.NameCertificateActivity;
import com.calderio.doufushop.live.activity.NameCertificateThreeActivity;
import com.calderio.doufushop.live.activity.NameCertificateTwoActivity;
import com.calderio.doufushop.live.activity.SelLiveShopActivity;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.util.AliOssUitl;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.LiveApi;
import backend.ShopState;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.calderio.doufushop.AppTestSupport.endTest;
import static com.calderio.doufushop.AppTestSupport.follow;
import static com.calderio.doufushop.AppTestSupport.idleUntil;
import static com.calderio.doufushop.AppTestSupport.login;
import static com.calderio.doufushop.AppTestSupport.loginAsDemo;
import static com.calderio.doufushop.AppTestSupport.open;
import static com.calderio.doufushop.AppTestSupport.popup;
import static com.calderio.doufushop.AppTestSupport.popupWindow;
import static com.calderio.doufushop.AppTestSupport.row;
import static com.calderio.doufushop.AppTestSupport.startBackend;
import static com.calderio.doufushop.AppTestSupport.started;
import static com.calderio.doufushop.AppTestSupport.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The anchor's side of live shows. Tall screen, so whole lists are laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AnchorLiveTest {
    private Backend backend;

    @After
    public void close() {
        // Restores the 2000 ms review delay that certifiesInTwoStepsAndSeesTheResult sets to 0,
        // before the backend is ended.
        LiveApi.reviewMillis = 2000;
        endTest(backend);
    }

    @Test
    public void dashboardShowsStatsAndCertification() {
        backend = startBackend();
        loginAsDemo();
        LiveMainActivity main = dashboard("已认证");
        ShopState.Anchor anchor = ShopState.of(backend).anchorOfMember(User.getInstence().getMemberId());
        // The logged-in user's stored anchor id must be the one the backend holds for that member.
        assertEquals(anchor.anchorId, User.getInstence().getLiveAnchorId());
        // One more second of main-looper time lets the stats requests answer before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", text(main, R.id.tv_mine_paly_list_count));
        assertEquals("7", text(main, R.id.tv_shop_count));
        assertEquals("7", text(main, R.id.tv_mine_shop_list_count));
    }

    @Test
    public void certifiesInTwoStepsAndSeesTheResult() throws IOException {
        backend = startBackend();
        // A member with no anchor record yet, so the dashboard reads 未认证.
        login("13900000001", "123456");
        LiveMainActivity main = dashboard("未认证");
        // going live needs the certification: the dialog leads to it
        click(main, R.id.rl_toLive);
        // The prompt is read from DialogManager's shared instance, not from the activity.
        android.app.Dialog dialog = DialogManager.getInstance().getmCustomDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您还没有完成实名认证，快去实名认证吧~", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm_on_dialog).performClick();
        Activity step1 = follow(NameCertificateActivity.class);
        type(step1, R.id.edt_real_name, "李四");
        type(step1, R.id.edt_identity_card, "11010519491231002X");
        type(step1, R.id.edt_mobile_num, "13900000001");
        // mistake: no ID photo yet
        click(step1, R.id.btn_name_certificate_next_step);
        assertEquals("请上传身份证照片！", ShadowToast.getTextOfLatestToast());
        // No anchor record is created while the first step fails its check.
        assertNull(ShopState.of(backend).anchorOfMember("2"));

        takePhoto(step1, R.id.iv_identity_photo);
        click(step1, R.id.btn_name_certificate_next_step);
        Activity step2 = follow(NameCertificateTwoActivity.class);
        // Step two receives the member id of the account logged in above, which is member 2.
        assertEquals("2", step2.getIntent().getStringExtra("memberId"));
        type(step2, R.id.edt_bank_num, "6222020200112233445");
        click(step2, R.id.btn_commit);
        Activity submitted = follow(NameCertificateThreeActivity.class);
        assertTrue(visibleTexts(submitted).contains("资料已提交，请耐心等待审核~"));
        ShopState.Anchor anchor = ShopState.of(backend).anchorOfMember("2");
        assertEquals("10", anchor.isAudited);
        assertEquals("李四", anchor.truename);
        // Header_url holds the URL of the last upload, which ties the record to the photo taken
        // with takePhoto.
        assertEquals(AliOssUitl.getInstence(step1).Header_url, anchor.idPhoto);
        assertEquals("6222020200112233445", anchor.bankCode);

        // the stand-in's reviewer passes the valid ID number; the dashboard then offers going live
        LiveApi.reviewMillis = 0;
        main = dashboard("已认证");
        click(main, R.id.rl_name_certificate);
        Activity result = follow(CertificateSuccessActivity.class);
        assertTrue(visibleTexts(result).contains("恭喜您，实名认证已通过！"));
        click(result, R.id.btn_toLive);
        // The live page is started with the new anchor's id.
        assertEquals(anchor.anchorId, started(LivePageActivity.class).getStringExtra("anchorId"));
    }

    @Test
    public void createsAShowAndPicksItsGoods() throws IOException {
        backend = startBackend();
        loginAsDemo();
        LiveMainActivity main = dashboard("已认证");
        click(main, R.id.rl_toLive);
        Activity page = follow(LivePageActivity.class);
        AdapterView<?> classes = (AdapterView<?>) page.findViewById(R.id.horizon_listview);
        // The category list is a horizontal adapter view; item 1 is picked once it has more than
        // one child, and it matches categories.get(1) checked below.
        idleUntil("categories", () -> classes.getChildCount() > 1);
        classes.performItemClick(classes.getChildAt(1), 1, 0);
        takePhoto(page, R.id.iv_live_hot);
        // mistake: no title
        click(page, R.id.btn_next_step);
        assertEquals("请输入直播标题~", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edt_live_title, "周末穿搭直播");
        type(page, R.id.edt_live_introduction, "三套通勤搭配");
        click(page, R.id.btn_next_step);

        Activity pick = follow(SelLiveShopActivity.class);
        ShopState.Show show = ShopState.of(backend).show(pick.getIntent().getStringExtra("liveId"));
        // The show exists as soon as the first page is submitted, in state pre, before any goods
        // are chosen.
        assertEquals("pre", show.state);
        assertEquals("周末穿搭直播", show.title);
        assertEquals("三套通勤搭配", show.description);
        assertEquals(AliOssUitl.getInstence(page).Header_url, show.cover);
        // The show's class is the picked category's id, read through ShopState.gv from gcId or id.
        assertEquals(ShopState.gv(backend.store().categories.get(1), "gcId", "id"), show.classId);
        RecyclerView goods = find(pick, RecyclerView.class);
        idleUntil("goods to pick", () -> goods.getChildCount() > 1);
        // Tapping the pictures of two goods selects them, and the counter then reads 2 of a limit
        // of 10.
        goods.getChildAt(0).findViewById(R.id.iv_shop_pic).performClick();
        goods.getChildAt(1).findViewById(R.id.iv_shop_pic).performClick();
        assertEquals("已选 2/10", text(pick, R.id.tv_sel_live_goods_count));
        click(pick, R.id.btn_start_live);
        // Starting the broadcast makes the show live with its two goods. It also passes the chat
        // room and an rtmp push address to the broadcast screen.
        Intent broadcast = started(MediaPreviewNewActivity.class);
        assertEquals("live", show.state);
        assertEquals(2, show.goods.size());
        assertEquals(show.chatroomId, broadcast.getStringExtra("chatroomId"));
        assertTrue(broadcast.getStringExtra("mediaPath").startsWith("rtmp://"));
    }

    @Test
    public void broadcastsWithGoodsViewersChatAndLikes() throws IOException {
        backend = startBackend();
        loginAsDemo();
        // a show on air, as SelLiveShopActivity leaves it
        String anchorId = ShopState.of(backend).anchorOfMember(User.getInstence().getMemberId()).anchorId;
        // createLivePre returns the liveId. The searchLiveGoods rows supply storeLiveGoodsId
        // values, and createLive returns pushUrl and chatroomId for the broadcast screen's intent.
        String liveId = post("liveStar/createLivePre", "liveAnchorId", anchorId, "liveTitle", "新品试穿", "file", backend.url() + "files/c.png").getString("liveId");
        List<?> rows = post("liveStar/searchLiveGoods", "pageStart", "0", "pageSize", "2").getJSONArray("goodsCommonResult");
        // Two ids are joined with a comma, for example 11 and 12 become 11,12.
        String goods = ((JSONObject) rows.get(0)).getString("storeLiveGoodsId") + "," + ((JSONObject) rows.get(1)).getString("storeLiveGoodsId");
        JSONObject onAir = post("liveStar/createLive", "liveAnchorId", anchorId, "livegoods", goods);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPreviewNewActivity.class)
                .putExtra("mediaPath", onAir.getString("pushUrl")).putExtra("videoResolution", "HD").putExtra("filter", true)
                .putExtra("chatroomId", onAir.getString("chatroomId")).putExtra("liveId", liveId)
                .putExtra("liveTitle", "新品试穿").putExtra("imgUrl", "");
        // The controller is kept so the test can tear the screen down at the end.
        ActivityController<MediaPreviewNewActivity> controller = Robolectric.buildActivity(MediaPreviewNewActivity.class, intent).setup();
        MediaPreviewNewActivity screen = controller.get();

        // Counts one viewer in, so the screen should read 1人观看.
        post("liveStar/onlineUserAdd", "liveId", liveId);
        // a viewer's purchase notice, a chat message and a like arrive in the show's chat room
        EMMessage notice = EMMessage.createTxtSendMessage("推荐达人 买了一件T恤", null);
        notice.setAttribute("type", "goods");
        notice.setAttribute("memberName", "推荐达人");
        fromViewer(notice, onAir.getString("chatroomId"));
        EMMessage chat = EMMessage.createTxtSendMessage("主播好，T恤有L码吗", null);
        chat.setAttribute("memberName", "小鹿");
        fromViewer(chat, onAir.getString("chatroomId"));
        EMMessage like = EMMessage.createSendMessage(EMMessage.Type.CMD);
        like.addBody(new EMCmdMessageBody("click_zan_action"));
        fromViewer(like, onAir.getString("chatroomId"));
        // Three seconds of main-looper time for the messages and the viewer count to be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil("viewer counted", () -> "1人观看".equals(text(screen, R.id.tv_watch_count)));
        List<String> shown = visibleTexts(screen);
        // The anchor's own member name is shown on the broadcast screen.
        assertTrue(shown.contains(User.getInstence().getMemberName()));
        assertTrue(shown.contains("推荐达人 买了一件T恤"));
        // A chat row shows the sender followed by a full-width colon and the text, as separate
        // views.
        assertTrue(shown.contains("小鹿：") && shown.contains("主播好，T恤有L码吗"));
        // The two goods chosen with createLive above.
        assertEquals("2", text(screen, R.id.tv_living_shop_num));

        click(screen, R.id.rl_show_shop_icon);
        RecyclerView panel = find(screen.findViewById(R.id.rcy_recommend_goods), RecyclerView.class);
        assertEquals(2, panel.getAdapter().getItemCount());
        assertTrue(visibleTexts(screen).contains(((JSONObject) rows.get(0)).getString("goodsName")));
        // mistake: back with the goods panel open only closes the panel
        screen.onBackPressed();
        // Back with the panel open hides the bottom content, keeps the screen, and leaves the show
        // live in the backend.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bottom_content).getVisibility());
        assertFalse(screen.isFinishing());
        ShopState.Show show = ShopState.of(backend).show(liveId);
        assertEquals("live", show.state);

        click(screen, R.id.iv_live_close);
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // The backend records the show as ended, with the one like sent above, once the screen is
        // torn down.
        idleUntil("show ended", () -> "end".equals(show.state) && show.likes == 1);
    }

    @Test
    public void myLiveGoodsAndTheBuyersOfOne() {
        backend = startBackend();
        loginAsDemo();
        LiveMainActivity main = dashboard("已认证");
        click(main, R.id.rl_mine_live_shop);
        Activity mine = follow(MyLivingGoodsActivity.class);
        // The totals row must show 7, the same count as the dashboard.
        idleUntil("totals", () -> "7".equals(text(mine, R.id.tv_live_all_shop)));
        // Order 5014 comes from the backend's data, and its first line supplies the goods row to
        // open.
        ShopState.Order order = ShopState.of(backend).orders.stream().filter(o -> "5014".equals(o.orderId)).findFirst().get();
        String goodsName = order.lines.get(0).goodsName;
        idleUntil("rows", () -> visibleTexts(mine).contains(goodsName));
        RecyclerView list = find(mine, RecyclerView.class);
        // row finds the list row that holds this text.
        row(list, goodsName).findViewById(R.id.rl_play_list_item).performClick();
        Activity detail = follow(LiveGoodsDetailActivity.class);
        // The detail screen gets the good's image through its intent.
        assertEquals(order.lines.get(0).goodsImage, detail.getIntent().getStringExtra("goodsImage"));
        String buyer = backend.store().memberById(order.memberId).name;
        idleUntil("buyers", () -> visibleTexts(detail).contains(buyer));
        assertTrue(visibleTexts(detail).contains(goodsName));
        assertTrue(visibleTexts(detail).contains("x" + order.lines.get(0).goodsNum));
        // a good nobody bought: the empty view instead of buyers
        row(list, "0单").findViewById(R.id.rl_play_list_item).performClick();
        Activity unsold = follow(LiveGoodsDetailActivity.class);
        RecyclerView buyers = find(unsold, RecyclerView.class);
        // The buyers list being hidden is how the empty state shows.
        idleUntil("empty view", () -> buyers.getVisibility() == View.GONE);
    }

    @Test
    public void showEndedWithTheAudienceTotal() {
        backend = startBackend();
        // as NEVideoPlayerActivity opens it when the stream completes
        LiveFinishActivity screen = open(LiveFinishActivity.class, new Intent().putExtra("liveId", "401"));
        // viewersAll of show 401 is the number the screen must show.
        String total = String.valueOf(ShopState.of(backend).show("401").viewersAll);
        idleUntil("audience total", () -> total.equals(text(screen, R.id.tv_audience_num)));
        click(screen, R.id.iv_share);
        PopupWindow share = popupWindow();
        share.getContentView().findViewById(R.id.linear_share_wechetfriend).performClick();
        // Tapping a share target closes the popup.
        assertFalse(share.isShowing());
        // mistake: opened without a show (as the floating window does) asks nothing and shows 0
        LiveFinishActivity none = open(LiveFinishActivity.class, new Intent());
        // Idling once is enough here, since no request is made and the count stays at 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", text(none, R.id.tv_audience_num));
    }

    // ---- driving the screens ----

    /** Opens the dashboard from its manifest entry and waits for the certification state. */
    private LiveMainActivity dashboard(String state) {
        LiveMainActivity main = open(LiveMainActivity.class, new Intent());
        // Polls until the certification label shows the given state, so callers know the
        // dashboard's reply has arrived.
        idleUntil("dashboard " + state, () -> state.equals(text(main, R.id.tv_is_name_certificate)));
        return main;
    }

    /** Taps "相机" in the photo popup and answers as the camera app: a picture written to the output file. */
    private void takePhoto(Activity screen, int photoView) throws IOException {
        // Granting CAMERA first keeps the app from asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        click(screen, photoView);
        popup().findViewById(R.id.popwindow_item1).performClick();
        // The camera intent carries EXTRA_OUTPUT, the file the app expects the picture in.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // The same start also sits in the plain queue of started activities; taking it here keeps
        // it from being returned by later lookups.
        shadowOf(screen).getNextStartedActivity();
        File photo = new File(((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A few bytes are enough as the picture's content, since only the upload has to run.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // Header_url stays empty until the upload answers, so a non-empty value means the photo is
        // in place.
        idleUntil("photo uploaded", () -> !AliOssUitl.getInstence(screen).Header_url.isEmpty());
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idles the main looper, so work posted by the click has run before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <V> V find(Activity screen, Class<V> type) {
        return find(screen.getWindow().getDecorView(), type);
    }

    private static <V> V find(View v, Class<V> type) {
        // Searches depth-first, starting with the root itself, and returns the first view of the
        // type or null.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void fromViewer(EMMessage message, String room) {
        // Marks the message as coming from viewer2 and addresses it to the room as a chat-room
        // message, then sends it through the chat client the app uses.
        message.setFrom("viewer2");
        message.setReceipt(room);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /** Posts to the stand-in as another client would; returns the reply's result. */
    private JSONObject post(String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments come in key and value pairs (kv[0] with kv[1], and so on); an odd count would
        // throw on the last index.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(backend.url() + path).post(form.build()).build();
        // A blocking call; the reply body is parsed as JSON, and its result object is returned.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("result");
    }
}
