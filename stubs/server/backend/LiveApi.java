// Part of the stand-in for the shop's backend server (see Backend). Anchors and their
// certification, live shows with their goods, viewers, likes and buyers, replays and discover
// articles (the paths of LiveApi.register). A show is created by createLivePre, goes on air with
// its goods at createLive and ends at existAndUpdateObservers, leaving a replay.
package backend;

import backend.ShopState.Anchor;
import backend.ShopState.Line;
import backend.ShopState.Order;
import backend.ShopState.Show;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.ShopState.gv;
import static backend.ShopState.map;
import static backend.ShopState.money;
import static backend.ShopState.s;

public class LiveApi {
    /** Milliseconds the stand-in reviewer takes over a certification sent with liveStar/audit. */
    public static long reviewMillis = 2000;
    /** Share of a show's paid orders credited to its anchor. */
    static final BigDecimal INCOME_RATE = new BigDecimal("0.10");

    private final ShopState st;
    private final Store store;

    private LiveApi(Backend b) {
        st = ShopState.of(b);
        store = b.store();
    }

    static void register(Backend b) {
        LiveApi a = new LiveApi(b);
        b.on("liveStar/getStarInfo", a::starInfo);
        b.on("liveStar/auditFirst", a::auditFirst);
        b.on("liveStar/audit", a::audit);
        b.on("liveStar/getfirstClassification", a::classes);
        b.on("liveStar/createLivePre", a::createLivePre);
        b.on("liveStar/searchLiveGoods", a::searchGoods);
        b.on("liveStar/createLive", a::createLive);
        b.on("liveStar/getLivingGoods", a::livingGoods);
        b.on("liveStar/getGoodsByLiveId", a::goodsCount);
        b.on("liveStar/onlineUsers", r -> a.viewers(r, 0));
        b.on("liveStar/onlineUserAdd", r -> a.viewers(r, 1));
        b.on("liveStar/onlineUserDecre", r -> a.viewers(r, -1));
        b.on("liveStar/onlineUsersAll", a::viewersAll);
        b.on("liveStar/existAndUpdateObservers", a::endShowReq);
        b.on("liveStar/addGreeNumsInRoom", a::addLikes);
        b.on("liveStar/getGreeNumsInRoom", a::likes);
        b.on("liveStar/getLiveSumInfo", a::sumInfo);
        b.on("liveStar/getAllLiveGoods", a::allLiveGoods);
        b.on("liveStar/getGoodsBuyInfo", a::buyers);
        b.on("liveStar/getLives", a::lives);
        b.on("liveStar/videoList", a::videos);
        b.on("discovery/v1/discoveryList", a::discovery);
    }

    private static Map<String, Object> fail(String message) {
        return Reply.fail("400", message);
    }

    // ---- certification ----

    /** GB 11643 check digit of an 18-character ID number. */
    static boolean idValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The reviewer's verdict once reviewMillis have passed: "1" for a valid ID number, else "0". */
    private void review(Anchor a) {
        if ("10".equals(a.isAudited) && System.currentTimeMillis() - a.auditTime >= reviewMillis) {
            a.isAudited = idValid(a.idcard) ? "1" : "0";
        }
    }

    private Anchor anchorFor(String memberId) {
        Anchor a = st.anchorOfMember(memberId);
        if (a == null) {
            Store.Member m = store.memberById(memberId);
            if (m == null) return null;
            a = new Anchor();
            a.anchorId = st.newId();
            a.memberId = m.id;
            a.name = m.name;
            a.avatar = m.avatar;
            st.anchors.add(a);
        }
        return a;
    }

    private List<Show> showsOf(Anchor a) {
        List<Show> out = new ArrayList<>();
        if (a != null) for (Show s : st.shows) if (s.anchorId.equals(a.anchorId) && !"pre".equals(s.state)) out.add(s);
        return out;
    }

    /** Counts of an anchor's shows: goods shown, orders, paid amount. */
    private Map<String, Object> sums(Anchor a) {
        Set<String> goods = new LinkedHashSet<>();
        int orders = 0;
        BigDecimal paid = BigDecimal.ZERO;
        List<Show> shows = showsOf(a);
        for (Show s : shows) {
            goods.addAll(s.goods);
            for (Order o : st.liveOrders(s.liveId)) {
                orders++;
                if (o.paymentTime > 0) paid = paid.add(o.orderAmount);
            }
        }
        return map("livedGoodsNums", String.valueOf(goods.size()), "livedOrders", String.valueOf(orders),
                "livedNums", String.valueOf(shows.size()), "incomeNums", money(paid.multiply(INCOME_RATE)));
    }

    private Object starInfo(Req r) {
        Store.Member m = store.memberById(s(r.p("memberId")));
        if (m == null) return Reply.fail("401", "请先登录");
        Anchor a = st.anchorOfMember(m.id);
        if (a != null) review(a);
        Map<String, Object> out = sums(a);
        out.put("isAudited", a == null ? "" : a.isAudited);
        out.put("liveAnchorId", a == null || !"1".equals(a.isAudited) ? "" : a.anchorId);
        out.put("truename", a == null ? "" : a.truename);
        return Reply.result(out);
    }

    /** Step one: real name, ID number, mobile and ID photo. */
    private Object auditFirst(Req r) {
        Anchor a = anchorFor(s(r.p("memberId")));
        if (a == null) return Reply.fail("401", "请先登录");
        if ("1".equals(a.isAudited)) return fail("您已通过实名认证");
        if ("10".equals(a.isAudited)) return fail("认证审核中，请耐心等待");
        String name = s(r.p("truename")).trim(), id = s(r.p("anchorIdcard")).trim(), mobile = s(r.p("anchorMobile")).trim();
        if (name.isEmpty()) return fail("请填写真实姓名！");
        if (!id.matches("\\d{17}[\\dXx]")) return fail("身份证号码格式不正确");
        if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
        if (s(r.p("file")).isEmpty()) return fail("请上传身份证照片！");
        a.truename = name;
        a.idcard = id;
        a.mobile = mobile;
        a.idPhoto = r.p("file");
        a.bankCode = "";
        a.isAudited = "";
        return Reply.result(map("memberId", a.memberId, "liveAnchorId", a.anchorId));
    }

    /** Step two: the bank card; the certification then waits for review ("10"). */
    private Object audit(Req r) {
        Anchor a = st.anchorOfMember(s(r.p("memberId")));
        if (a == null || a.idcard.isEmpty()) return fail("请先完成实名信息");
        if ("1".equals(a.isAudited)) return fail("您已通过实名认证");
        String card = s(r.p("bankCode")).replace(" ", "");
        if (!card.matches("\\d{12,19}")) return fail("银行卡号格式不正确");
        a.bankCode = card;
        a.isAudited = "10";
        a.auditTime = System.currentTimeMillis();
        return Reply.result(map("memberId", a.memberId, "isAudited", a.isAudited));
    }

    // ---- creating a show ----

    private Object classes(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : store.categories) {
            String name = gv(c, "gcName", "name");
            out.add(map("gcId", gv(c, "gcId", "id"), "gcName", name, "gcName1", name, "gcImage", gv(c, "gcImage")));
        }
        return Reply.result(map("goodsClassResult", out));
    }

    private Anchor audited(String anchorId) {
        Anchor a = st.anchor(anchorId);
        if (a != null) review(a);
        return a != null && "1".equals(a.isAudited) ? a : null;
    }

    private Object createLivePre(Req r) {
        Anchor a = audited(s(r.p("liveAnchorId")));
        if (a == null) return fail("请先完成实名认证");
        String title = s(r.p("liveTitle")).trim();
        if (title.isEmpty()) return fail("请填写直播标题");
        if (s(r.p("file")).isEmpty()) return fail("请上传直播封面");
        for (Show s : st.shows) if (s.anchorId.equals(a.anchorId) && "live".equals(s.state)) endShow(s);
        st.shows.removeIf(x -> x.anchorId.equals(a.anchorId) && "pre".equals(x.state));
        Show s = new Show();
        s.liveId = st.newId();
        s.anchorId = a.anchorId;
        s.title = title;
        s.cover = r.p("file");
        s.classId = s(r.p("liveCategory"));
        s.description = s(r.p("liveDescription"));
        s.chatroomId = "room" + s.liveId;
        s.created = System.currentTimeMillis();
        st.shows.add(s);
        return Reply.result(map("liveId", s.liveId));
    }

    /** Whether a good's category is the first-level category classId or one of its children (any when classId is empty). */
    @SuppressWarnings("unchecked")
    private boolean inClass(Map<String, Object> g, String classId) {
        if (classId.isEmpty() || "-1".equals(classId)) return true;
        String gc = gv(g, "gcId");
        if (classId.equals(gc)) return true;
        for (Map<String, Object> c : store.categories) {
            if (!classId.equals(gv(c, "gcId", "id")) || !(c.get("children") instanceof List)) continue;
            for (Object o : (List<Object>) c.get("children")) if (gc.equals(gv((Map<String, Object>) o, "gcId", "id"))) return true;
        }
        return false;
    }

    private Map<String, Object> goodsRow(Map<String, Object> g) {
        return map("storeLiveGoodsId", s(g.get("id")), "goodsCommonid", s(g.get("id")), "goodsName", gv(g, "goodsName", "name"),
                "goodsImage", gv(g, "goodsImage", "image"), "goodsPrice", money(lowest(g)), "storeId", gv(g, "storeId"),
                "storeName", st.storeName(gv(g, "storeId")));
    }

    @SuppressWarnings("unchecked")
    private BigDecimal lowest(Map<String, Object> g) {
        BigDecimal min = null;
        for (Object o : (List<Object>) g.get("specs")) {
            BigDecimal p = st.price(g, (Map<String, Object>) o);
            if (min == null || p.compareTo(min) < 0) min = p;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    private Object searchGoods(Req r) {
        String classId = s(r.p("classId")), name = s(r.p("goodsName")).trim();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> g : store.goods) {
            if (inClass(g, classId) && (name.isEmpty() || gv(g, "goodsName", "name").contains(name))) all.add(goodsRow(g));
        }
        return Reply.result(ShopState.slice("goodsCommonResult", all, r.i("pageStart", 0), r.i("pageSize", 6), false));
    }

    /** Puts the anchor's prepared show on air with the chosen goods (at most 10). */
    private Object createLive(Req r) {
        Anchor a = audited(s(r.p("liveAnchorId")));
        if (a == null) return fail("请先完成实名认证");
        Show s = null;
        for (Show x : st.shows) if (x.anchorId.equals(a.anchorId) && "pre".equals(x.state)) s = x;
        if (s == null) return fail("请先填写直播信息");
        List<String> goods = new ArrayList<>();
        for (String id : s(r.p("livegoods")).split(",")) {
            if (!id.trim().isEmpty() && store.goodsById(id.trim()) != null && !goods.contains(id.trim())) goods.add(id.trim());
        }
        if (goods.isEmpty()) return fail("请至少选择一款直播商品");
        if (goods.size() > 10) return fail("最多选择10款直播商品");
        s.goods.clear();
        s.goods.addAll(goods);
        if (!s(r.p("liveGoodsClassId")).isEmpty()) s.classId = r.p("liveGoodsClassId");
        s.state = "live";
        s.started = System.currentTimeMillis();
        return Reply.result(map("liveId", s.liveId, "pushUrl", "rtmp://127.0.0.1/live/" + s.liveId, "chatroomId", s.chatroomId,
                "pullUrl", pullUrl(s)));
    }

    private static String pullUrl(Show s) {
        return "rtmp://127.0.0.1/live/" + s.liveId;
    }

    // ---- on air ----

    private int buyers(Show s, String goodsCommonid) {
        int n = 0;
        for (Order o : st.liveOrders(s.liveId)) for (Line l : o.lines) if (l.goodsCommonid.equals(goodsCommonid)) n++;
        return n;
    }

    private Object livingGoods(Req r) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : s.goods) {
            Map<String, Object> g = store.goodsById(id);
            if (g == null) continue;
            Map<String, Object> row = goodsRow(g);
            row.put("buyerNums", String.valueOf(buyers(s, id)));
            row.put("liveId", s.liveId);
            all.add(row);
        }
        return Reply.result(ShopState.slice("goodsCommonResult", all, r.i("pageStart", 0), r.i("pageSize", 6), true));
    }

    private Object goodsCount(Req r) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        Anchor a = st.anchor(s.anchorId);
        return Reply.result(map("counts", String.valueOf(s.goods.size()), "liveTitle", s.title,
                "anchorName", a == null ? "" : a.name, "memberAvatar", a == null ? "" : a.avatar));
    }

    /** delta 0 reads the viewers now watching; 1 and -1 count a viewer in or out. */
    private Object viewers(Req r, int delta) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        if (delta > 0 && "live".equals(s.state)) {
            s.viewers++;
            s.viewersAll++;
        } else if (delta < 0 && s.viewers > 0) {
            s.viewers--;
        }
        return Reply.result(map("counts", String.valueOf(s.viewers)));
    }

    private Object viewersAll(Req r) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        return Reply.result(map("counts", String.valueOf(s.viewersAll), "agreeNus", String.valueOf(s.likes)));
    }

    private void endShow(Show s) {
        if (!"live".equals(s.state)) return;
        s.state = "end";
        s.ended = System.currentTimeMillis();
        s.viewers = 0;
        st.addReplay(s);
    }

    private Object endShowReq(Req r) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        endShow(s);
        return Reply.result(map("liveId", s.liveId, "counts", String.valueOf(s.viewersAll)));
    }

    private Object addLikes(Req r) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        s.likes += Math.max(0, r.i("num", 0));
        return Reply.result(map("agreeNus", String.valueOf(s.likes)));
    }

    private Object likes(Req r) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        return Reply.result(map("agreeNus", String.valueOf(s.likes)));
    }

    // ---- the anchor's goods and buyers ----

    private Object sumInfo(Req r) {
        Anchor a = st.anchor(s(r.p("liveAnchorId")));
        if (a == null) return fail("主播不存在");
        return Reply.result(sums(a));
    }

    /** One row per good of each of the anchor's shows; sortType 0 newest show first, 1 by store. */
    private Object allLiveGoods(Req r) {
        Anchor a = st.anchor(s(r.p("liveAnchorId")));
        if (a == null) return fail("主播不存在");
        List<Show> shows = showsOf(a);
        shows.sort((x, y) -> Long.compare(y.started, x.started));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Show s : shows) {
            for (String id : s.goods) {
                Map<String, Object> g = store.goodsById(id);
                if (g == null) continue;
                Map<String, Object> row = goodsRow(g);
                row.put("liveId", s.liveId);
                row.put("liveTitle", s.title);
                row.put("orderNums", String.valueOf(buyers(s, id)));
                row.put("liveTime", String.valueOf(s.started));
                all.add(row);
            }
        }
        if (r.i("sortType", 0) == 1) all.sort((x, y) -> s(x.get("storeName")).compareTo(s(y.get("storeName"))));
        return Reply.result(ShopState.slice("goodsCommonResult", all, r.i("pageStart", 0), r.i("pageSize", 6), true));
    }

    private Object buyers(Req r) {
        Show s = st.show(s(r.p("liveId")));
        if (s == null) return fail("直播不存在");
        String goods = s(r.p("goodsCommonid"));
        List<Map<String, Object>> all = new ArrayList<>();
        List<Order> os = st.liveOrders(s.liveId);
        for (int i = os.size() - 1; i >= 0; i--) {
            Order o = os.get(i);
            Store.Member m = store.memberById(o.memberId);
            for (Line l : o.lines) {
                if (!l.goodsCommonid.equals(goods)) continue;
                all.add(map("memberName", m == null ? "" : m.name, "memberAvatar", m == null ? "" : m.avatar,
                        "goodsName", l.goodsName, "goodsSpecValue", l.goodsSpecValue, "goodsNum", String.valueOf(l.goodsNum),
                        "goodsPrice", money(l.goodsPrice), "orderSn", o.orderSn, "orderState", o.orderState,
                        "addTime", String.valueOf(o.addTime)));
            }
        }
        return Reply.result(ShopState.slice("goodsCommonResult", all, r.i("pageStart", 0), r.i("pageSize", 6), true));
    }

    // ---- watching ----

    private Object lives(Req r) {
        String classId = s(r.p("liveGoodsClassId"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = st.shows.size() - 1; i >= 0; i--) {
            Show s = st.shows.get(i);
            if (!"live".equals(s.state)) continue;
            if (!classId.isEmpty() && !"-1".equals(classId) && !classId.equals(s.classId)) continue;
            Anchor a = st.anchor(s.anchorId);
            all.add(map("liveId", s.liveId, "liveTitle", s.title, "liveImage", s.cover, "liveAnchorId", s.anchorId,
                    "anchorName", a == null ? "" : a.name, "memberAvatar", a == null ? "" : a.avatar,
                    "pullUrl", pullUrl(s), "videoPath", pullUrl(s), "chatroomId", s.chatroomId,
                    "onlineNums", String.valueOf(s.viewers), "liveGoodsClassId", s.classId,
                    "goodsNums", String.valueOf(s.goods.size()), "startTime", String.valueOf(s.started)));
        }
        return Reply.result(ShopState.slice("liveInfoResult", all, r.i("pageStart", 0), r.i("pageSize", 6), false));
    }

    private Object videos(Req r) {
        List<Map<String, Object>> all = new ArrayList<>(st.videos);
        all.sort((x, y) -> Long.compare(Long.parseLong(s(y.get("createTime"))), Long.parseLong(s(x.get("createTime")))));
        return Reply.result(ShopState.slice("videoResult", all, r.i("pageStart", 0), r.i("pageSize", 6), false));
    }

    private Object discovery(Req r) {
        List<Map<String, Object>> all = new ArrayList<>(st.articles);
        all.sort((x, y) -> Long.compare(Long.parseLong(s(y.get("addTime"))), Long.parseLong(s(x.get("addTime")))));
        return Reply.result(ShopState.slice("array", all, r.i("pageStart", 0), r.i("pageSize", 6), true));
    }
}
