// Part of the stand-in for the shop's backend server (see Backend). State the order, member and
// live handler groups share: carts, orders and their lines, returns, addresses, vouchers, anchors,
// live shows, replays and discover articles. One per Backend, seeded from backend/orders.json and
// backend/live.json. Seed goods are named by their position in the catalogue ("g": index of
// Store.goods, "s": index of its specs) and members by position in Store.members, so the seed does
// not depend on the catalogue's ids; times are hours before start.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ShopState {

    /** Milliseconds after which the stand-in merchant moves a new return on (0 → 1, 3 → 4 → 5). */
    public static long merchantMillis = 5000;

    public static class Line {
        public String recId, orderId, goodsId, goodsCommonid, goodsName, goodsImage, goodsSpecValue, gcId,
                goodsWeight = "0", goodsComment = "", goodsState = "0", goodsEvaluation = "0", storeLiveGoodsId = "";
        public BigDecimal goodsPrice;
        public int goodsNum;
    }

    public static class Order {
        public String orderId, orderSn, paySn, memberId, storeId, storeName, orderState = "10", evaluationState = "0",
                paymentCode = "", tradeNo = "", couponId = "", addressArea = "", receiverName = "", receiverPhone = "",
                expressName = "", shippingCode = "", liveId = "";
        public BigDecimal goodsAmount = BigDecimal.ZERO, shippingFee = BigDecimal.ZERO, couponAmount = BigDecimal.ZERO,
                orderAmount = BigDecimal.ZERO;
        public long addTime, paymentTime, shippingTime;
        public final List<Line> lines = new ArrayList<>();
        /** Logistics track, newest first: {context, time}. */
        public final List<Map<String, Object>> track = new ArrayList<>();
    }

    /** A return (or refund) of one order line. refundState: -1 cancelled, 0 applied, 1 agreed, 2 refused, 3 sent back, 4 refunding, 5 refunded. */
    public static class Ret {
        public String refundId, refundSn, orderId, goodsId, memberId, refundState = "0", refundType = "", reason = "",
                urls = "", refuseReason = "", refuseReasonType = "", shippingCode = "", expressCode = "";
        public long addTime, updated;
        /** True for returns the stand-in merchant moves on by itself; seeded ones stay put. */
        public boolean auto;
    }

    public static class Address {
        public String addressId, memberId, receiverName, mobPhone, areaInfo, proviceId, cityId, areaId,
                proviceIdText = "", cityIdText = "", areaIdText = "", isDefault = "0";
    }

    public static class Voucher {
        public String code, voucherName, voucherType = "0", memberId = "", used = "0";
        public BigDecimal amount;
        public long start, end;
    }

    /** Held by ucenter/orderVerify until submitOrder: goods (spec id → count), address and coupon. */
    public static class Pending {
        public final LinkedHashMap<String, Integer> goods = new LinkedHashMap<>();
        public String addressId, couponId;
    }

    public static class Anchor {
        public String anchorId, memberId = "", name, avatar, truename = "", mobile = "", idcard = "", idPhoto = "",
                bankCode = "", isAudited = "";
        public long auditTime;
    }

    public static class Show {
        public String liveId, anchorId, title, cover, classId = "", description = "", state = "pre", chatroomId;
        public final List<String> goods = new ArrayList<>();
        public int viewers, viewersAll, likes;
        public long created, started, ended;
    }

    final Backend backend;
    final Store store;
    private int nextId = 20000;

    /** Cart key ("m:" + memberId or "k:" + appUserKey) → spec id → count. */
    public final Map<String, LinkedHashMap<String, Integer>> carts = new LinkedHashMap<>();
    public final Map<String, Pending> pending = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Ret> returns = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Voucher> vouchers = new ArrayList<>();
    /** paySn → prepay id issued by wxpay/app/paySubmit. */
    public final Map<String, String> prepays = new LinkedHashMap<>();
    public final List<Anchor> anchors = new ArrayList<>();
    public final List<Show> shows = new ArrayList<>();
    /** Replays: videoId, liveId, videoTitle, videoImage, videoUrl, anchorName, memberAvatar, watchNums, createTime. */
    public final List<Map<String, Object>> videos = new ArrayList<>();
    /** Discover articles: id, title, titlePic, contentUrl (relative: the app puts FIND_URL before it), addTime. */
    public final List<Map<String, Object>> articles = new ArrayList<>();
    /** Return address of every store: memberName, storeAddress, storePhone, storeZip. */
    public final Map<String, Object> returnAddress;
    public final List<Map<String, Object>> expresses;

    private static final Map<Backend, ShopState> STATES = new WeakHashMap<>();

    public static synchronized ShopState of(Backend b) {
        ShopState s = STATES.get(b);
        if (s == null) {
            s = new ShopState(b);
            STATES.put(b, s);
        }
        return s;
    }

    private ShopState(Backend b) {
        backend = b;
        store = b.store();
        JSONObject o = load("/backend/orders.json");
        JSONObject l = load("/backend/live.json");
        returnAddress = o.getJSONObject("returnAddress");
        expresses = listOf(o.getJSONArray("expresses"));
        seedOrders(o);
        seedLive(l);
    }

    // ---- helpers ----

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public long hoursAgo(double h) {
        return store.started - (long) (h * 3600000L);
    }

    public static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** Millis as yyyy-MM-dd HH:mm:ss. */
    public static String fmt(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    public static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static BigDecimal dec(Object o) {
        if (o == null || "".equals(String.valueOf(o))) return BigDecimal.ZERO;
        try {
            return new BigDecimal(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static int num(Object o, int def) {
        try {
            return Integer.parseInt(String.valueOf(o).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** First present value among the keys of a catalogue map, as text ("" when none). */
    public static String gv(Map<String, Object> m, String... keys) {
        if (m == null) return "";
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null && !"".equals(String.valueOf(v))) return String.valueOf(v);
        }
        return "";
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Rows from offset start, size n, with hasNext: the offset paging the app's list screens use. */
    public static Map<String, Object> slice(String key, List<? extends Map> all, int start, int n, boolean emptyAsText) {
        if (start < 0) start = 0;
        if (n < 1) n = 10;
        int from = Math.min(start, all.size());
        int to = Math.min(from + n, all.size());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, all.isEmpty() && emptyAsText ? "" : new ArrayList<Map>(all.subList(from, to)));
        r.put("hasNext", to < all.size() ? "true" : "false");
        r.put("nextPageStart", String.valueOf(to));
        return r;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> listOf(JSONArray a) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private JSONObject load(String res) {
        try (InputStream in = ShopState.class.getResourceAsStream(res)) {
            if (in == null) throw new IllegalStateException(res + " not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{url}", backend.url());
            return JSON.parseObject(text, com.alibaba.fastjson.parser.Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- catalogue access ----

    @SuppressWarnings("unchecked")
    public Map<String, Object> seedGoods(int g) {
        return store.goods.get(g % store.goods.size());
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> seedSpec(Map<String, Object> goods, int s) {
        List<Object> specs = (List<Object>) goods.get("specs");
        return (Map<String, Object>) specs.get(s % specs.size());
    }

    /**
     * The spec for seed line (g, s) of an order of store storeId: goods g when it belongs to that
     * store, else the next goods of the store; a spec already in the order is skipped when another is left.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object>[] seedLine(String storeId, int g, int sp, List<String> used) {
        int n = store.goods.size();
        Map<String, Object>[] fallback = null;
        for (int k = 0; k < n; k++) {
            Map<String, Object> goods = seedGoods(g + k);
            if (storeId != null && !storeId.equals(gv(goods, "storeId"))) continue;
            List<Object> specs = (List<Object>) goods.get("specs");
            for (int j = 0; j < specs.size(); j++) {
                Map<String, Object> spec = (Map<String, Object>) specs.get((sp + j) % specs.size());
                Map<String, Object>[] pair = new Map[]{goods, spec};
                if (!used.contains(s(spec.get("goodsId")))) return pair;
                if (fallback == null) fallback = pair;
            }
        }
        return fallback != null ? fallback : new Map[]{seedGoods(g), seedSpec(seedGoods(g), sp)};
    }

    /** The first-level category a good's category belongs to. */
    @SuppressWarnings("unchecked")
    public String topClass(Map<String, Object> g) {
        String gc = gv(g, "gcId");
        for (Map<String, Object> c : store.categories) {
            if (gc.equals(gv(c, "gcId"))) return gc;
            if (c.get("children") instanceof List) {
                for (Object o : (List<Object>) c.get("children")) if (gc.equals(gv((Map<String, Object>) o, "gcId"))) return gv(c, "gcId");
            }
        }
        return gc;
    }

    public Store.Member seedMember(int m) {
        return store.members.get(m % store.members.size());
    }

    public String storeName(String storeId) {
        return gv(store.shopById(storeId), "storeName", "name");
    }

    /** Unit price the buyer pays for a spec. */
    public BigDecimal price(Map<String, Object> goods, Map<String, Object> spec) {
        return BigDecimal.valueOf(store.priceOf(goods, spec)).setScale(2, RoundingMode.HALF_UP);
    }

    public int storage(Map<String, Object> spec) {
        return num(spec.get("goodsStorage"), 0);
    }

    /** Writes a changed stock back in the type the seed used. */
    public void setStorage(Map<String, Object> spec, int n) {
        Object old = spec.get("goodsStorage");
        spec.put("goodsStorage", old instanceof String ? (Object) String.valueOf(n) : (Object) n);
    }

    /** A new order line for count pieces of the spec. */
    public Line line(Order o, Map<String, Object> goods, Map<String, Object> spec, int count) {
        Line l = new Line();
        l.recId = newId();
        l.orderId = o.orderId;
        l.goodsId = s(spec.get("goodsId"));
        l.goodsCommonid = s(goods.get("id"));
        l.goodsName = gv(goods, "goodsName", "name");
        l.goodsImage = gv(spec, "goodsImage").isEmpty() ? gv(goods, "goodsImage", "image") : gv(spec, "goodsImage");
        l.goodsSpecValue = gv(spec, "spec", "goodsSpecValue", "specValue");
        l.gcId = gv(goods, "gcId", "gcId3", "gcId2", "gcId1");
        l.goodsWeight = gv(goods, "goodsWeight").isEmpty() ? "0" : gv(goods, "goodsWeight");
        l.goodsPrice = price(goods, spec);
        l.goodsNum = count;
        return l;
    }

    /** Shipping fee of one store's goods: free from the store's free-shipping amount or when every good ships free. */
    public BigDecimal shipping(String storeId, BigDecimal goodsAmount, List<Map<String, Object>> goods) {
        boolean allFree = !goods.isEmpty();
        for (Map<String, Object> g : goods) if (!"1".equals(gv(g, "isTransportFree"))) allFree = false;
        if (allFree) return BigDecimal.ZERO;
        Map<String, Object> shop = store.shopById(storeId);
        BigDecimal free = dec(gv(shop, "storeFreePrice"));
        if (free.signum() > 0 && goodsAmount.compareTo(free) >= 0) return BigDecimal.ZERO;
        String fee = gv(shop, "shippingFee", "storeShippingFee");
        return fee.isEmpty() ? new BigDecimal("10.00") : dec(fee);
    }

    public void total(Order o) {
        BigDecimal g = BigDecimal.ZERO;
        for (Line l : o.lines) g = g.add(l.goodsPrice.multiply(BigDecimal.valueOf(l.goodsNum)));
        o.goodsAmount = g;
        BigDecimal t = g.add(o.shippingFee).subtract(o.couponAmount);
        o.orderAmount = t.signum() < 0 ? BigDecimal.ZERO : t;
    }

    public Order order(String orderId) {
        for (Order o : orders) if (o.orderId.equals(orderId)) return o;
        return null;
    }

    public List<Order> ordersOfPaySn(String paySn) {
        List<Order> out = new ArrayList<>();
        if (paySn != null) for (Order o : orders) if (paySn.equals(o.paySn)) out.add(o);
        return out;
    }

    public Line line(Order o, String goodsId) {
        if (o == null) return null;
        for (Line l : o.lines) if (l.goodsId.equals(goodsId) || l.recId.equals(goodsId)) return l;
        return null;
    }

    public Ret ret(String refundId) {
        for (Ret r : returns) if (r.refundId.equals(refundId)) return r;
        return null;
    }

    /** The latest return of an order line, or null. */
    public Ret retOf(String orderId, String goodsId) {
        Ret found = null;
        for (Ret r : returns) if (r.orderId.equals(orderId) && r.goodsId.equals(goodsId)) found = r;
        return found;
    }

    /** The order line's goodsState for a return state. */
    public static String lineStateOf(String refundState) {
        switch (refundState) {
            case "-1": return "-1";
            case "2": return "4";
            case "4": return "2";
            case "5": return "3";
            default: return "1";
        }
    }

    public void setRetState(Ret r, String state) {
        r.refundState = state;
        r.updated = System.currentTimeMillis();
        Line l = line(order(r.orderId), r.goodsId);
        if (l != null) l.goodsState = lineStateOf(state);
    }

    /** The stand-in merchant: agrees to a new return, and receives and refunds a sent-back one, each after merchantMillis. */
    public void merchant() {
        long now = System.currentTimeMillis();
        for (Ret r : returns) {
            if (!r.auto || now - r.updated < merchantMillis) continue;
            if ("0".equals(r.refundState)) setRetState(r, "1");
            else if ("3".equals(r.refundState)) setRetState(r, "4");
            else if ("4".equals(r.refundState)) setRetState(r, "5");
        }
    }

    public List<Address> addressesOf(String memberId) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) if (a.memberId.equals(memberId)) out.add(a);
        return out;
    }

    public Address address(String memberId, String addressId) {
        for (Address a : addresses) if (a.memberId.equals(memberId) && a.addressId.equals(addressId)) return a;
        return null;
    }

    public Address defaultAddress(String memberId) {
        List<Address> mine = addressesOf(memberId);
        for (Address a : mine) if ("1".equals(a.isDefault)) return a;
        return mine.isEmpty() ? null : mine.get(0);
    }

    public Anchor anchorOfMember(String memberId) {
        for (Anchor a : anchors) if (a.memberId.equals(memberId)) return a;
        return null;
    }

    public Anchor anchor(String anchorId) {
        for (Anchor a : anchors) if (a.anchorId.equals(anchorId)) return a;
        return null;
    }

    public Show show(String liveId) {
        for (Show s : shows) if (s.liveId.equals(liveId)) return s;
        return null;
    }

    /** Orders placed from a live show (any state but cancelled). */
    public List<Order> liveOrders(String liveId) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (liveId.equals(o.liveId) && !"0".equals(o.orderState)) out.add(o);
        return out;
    }

    // ---- seed ----

    private void seedOrders(JSONObject o) {
        JSONArray as = o.getJSONArray("addresses");
        for (int i = 0; as != null && i < as.size(); i++) {
            JSONObject j = as.getJSONObject(i);
            Address a = new Address();
            a.addressId = j.getString("addressId");
            a.memberId = seedMember(j.getIntValue("m")).id;
            a.receiverName = j.getString("receiverName");
            a.mobPhone = j.getString("mobPhone");
            a.areaInfo = j.getString("areaInfo");
            a.proviceId = j.getString("proviceId");
            a.cityId = j.getString("cityId");
            a.areaId = j.getString("areaId");
            a.proviceIdText = j.getString("proviceIdText");
            a.cityIdText = j.getString("cityIdText");
            a.areaIdText = j.getString("areaIdText");
            a.isDefault = j.getString("isDefault");
            addresses.add(a);
        }
        JSONArray os = o.getJSONArray("orders");
        for (int i = 0; os != null && i < os.size(); i++) {
            JSONObject j = os.getJSONObject(i);
            Store.Member m = seedMember(j.getIntValue("m"));
            Order or = new Order();
            or.orderId = j.getString("orderId");
            or.orderSn = j.getString("orderSn");
            or.paySn = j.getString("paySn");
            or.memberId = m.id;
            or.orderState = j.getString("orderState");
            or.evaluationState = j.containsKey("evaluationState") ? j.getString("evaluationState") : "0";
            or.paymentCode = s(j.getString("paymentCode"));
            or.tradeNo = s(j.getString("tradeNo"));
            or.liveId = s(j.getString("liveId"));
            or.addTime = hoursAgo(j.getDoubleValue("hours"));
            if (!"10".equals(or.orderState) && !"0".equals(or.orderState)) or.paymentTime = or.addTime + 600000L;
            Address a = defaultAddress(m.id);
            if (a != null) fillAddress(or, a);
            JSONArray ls = j.getJSONArray("lines");
            List<Map<String, Object>> goodsOfOrder = new ArrayList<>();
            for (int k = 0; k < ls.size(); k++) {
                JSONObject lj = ls.getJSONObject(k);
                List<String> used = new ArrayList<>();
                for (Line x : or.lines) used.add(x.goodsId);
                Map<String, Object>[] pair = seedLine(or.storeId, lj.getIntValue("g"), lj.getIntValue("s"), used);
                Map<String, Object> g = pair[0];
                Map<String, Object> sp = pair[1];
                if (or.storeId == null) {
                    or.storeId = gv(g, "storeId");
                    or.storeName = storeName(or.storeId);
                }
                Line l = line(or, g, sp, lj.getIntValue("n"));
                l.goodsComment = s(lj.getString("comment"));
                if (lj.containsKey("rec")) l.recId = lj.getString("rec");
                if ("1".equals(or.evaluationState)) l.goodsEvaluation = "1";
                or.lines.add(l);
                goodsOfOrder.add(g);
            }
            BigDecimal g = BigDecimal.ZERO;
            for (Line l : or.lines) g = g.add(l.goodsPrice.multiply(BigDecimal.valueOf(l.goodsNum)));
            or.shippingFee = shipping(or.storeId, g, goodsOfOrder);
            or.couponAmount = j.getBooleanValue("zero") ? g.add(or.shippingFee) : dec(j.getString("couponAmount"));
            total(or);
            if (j.containsKey("express")) {
                or.expressName = j.getString("express");
                or.shippingCode = j.getString("shippingCode");
                or.shippingTime = or.addTime + 3600000L;
                JSONArray tr = j.getJSONArray("track");
                for (int k = 0; tr != null && k < tr.size(); k++) {
                    JSONObject t = tr.getJSONObject(k);
                    or.track.add(map("context", t.getString("context"), "time", fmt(hoursAgo(t.getDoubleValue("hours")))));
                }
            }
            orders.add(or);
        }
        JSONArray rs = o.getJSONArray("returns");
        for (int i = 0; rs != null && i < rs.size(); i++) {
            JSONObject j = rs.getJSONObject(i);
            Order or = order(j.getString("orderId"));
            Line l = or.lines.get(j.getIntValue("line"));
            Ret r = new Ret();
            r.refundId = j.getString("refundId");
            r.refundSn = j.getString("refundSn");
            r.orderId = or.orderId;
            r.goodsId = l.goodsId;
            r.memberId = or.memberId;
            r.refundType = j.getString("refundType");
            r.reason = s(j.getString("reason"));
            r.refuseReason = s(j.getString("refuseReason"));
            r.refuseReasonType = s(j.getString("refuseReasonType"));
            r.addTime = hoursAgo(j.getDoubleValue("hours"));
            r.updated = r.addTime;
            returns.add(r);
            setRetState(r, j.getString("refundState"));
        }
        JSONArray vs = o.getJSONArray("vouchers");
        for (int i = 0; vs != null && i < vs.size(); i++) {
            JSONObject j = vs.getJSONObject(i);
            Voucher v = new Voucher();
            v.code = j.getString("code");
            v.voucherName = j.getString("voucherName");
            v.voucherType = j.getString("voucherType");
            v.amount = dec(j.getString("amount"));
            v.start = hoursAgo(-j.getDoubleValue("fromHours"));
            v.end = hoursAgo(-j.getDoubleValue("toHours"));
            v.memberId = j.containsKey("m") ? seedMember(j.getIntValue("m")).id : "";
            v.used = j.containsKey("used") ? j.getString("used") : "0";
            vouchers.add(v);
        }
        JSONArray ps = o.getJSONArray("points");
        for (int i = 0; ps != null && i < ps.size(); i++) {
            JSONObject j = ps.getJSONObject(i);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("memberId", seedMember(j.getIntValue("m")).id);
            e.put("points", j.getIntValue("points"));
            e.put("reason", j.getString("reason"));
            e.put("time", fmt(hoursAgo(j.getDoubleValue("hours"))));
            store.pointsLog.add(e);
        }
    }

    public void fillAddress(Order or, Address a) {
        or.receiverName = a.receiverName;
        or.receiverPhone = a.mobPhone;
        or.addressArea = a.receiverName + " " + a.mobPhone + " " + a.proviceIdText + a.cityIdText + a.areaIdText + a.areaInfo;
    }

    private void seedLive(JSONObject l) {
        JSONArray as = l.getJSONArray("anchors");
        for (int i = 0; as != null && i < as.size(); i++) {
            JSONObject j = as.getJSONObject(i);
            Anchor a = new Anchor();
            a.anchorId = j.getString("anchorId");
            if (j.containsKey("m")) {
                Store.Member m = seedMember(j.getIntValue("m"));
                a.memberId = m.id;
                a.name = m.name;
                a.avatar = m.avatar;
            } else {
                a.name = j.getString("name");
                a.avatar = j.getString("avatar");
            }
            a.truename = s(j.getString("truename"));
            a.mobile = s(j.getString("mobile"));
            a.idcard = s(j.getString("idcard"));
            a.bankCode = s(j.getString("bankCode"));
            a.isAudited = s(j.getString("isAudited"));
            anchors.add(a);
        }
        JSONArray ss = l.getJSONArray("shows");
        for (int i = 0; ss != null && i < ss.size(); i++) {
            JSONObject j = ss.getJSONObject(i);
            Show s = new Show();
            s.liveId = j.getString("liveId");
            s.anchorId = j.getString("anchorId");
            s.title = j.getString("title");
            s.cover = j.getString("cover");
            s.state = j.getString("state");
            s.chatroomId = "room" + s.liveId;
            s.created = hoursAgo(j.getDoubleValue("hours"));
            s.started = s.created;
            if ("end".equals(s.state)) s.ended = s.started + 3600000L;
            JSONArray gs = j.getJSONArray("goods");
            for (int k = 0; k < gs.size(); k++) {
                Map<String, Object> g = seedGoods(gs.getIntValue(k));
                if (s.classId.isEmpty()) s.classId = topClass(g);
                if (!s.goods.contains(s(g.get("id")))) s.goods.add(s(g.get("id")));
            }
            s.viewers = j.getIntValue("viewers");
            s.viewersAll = j.getIntValue("viewersAll");
            s.likes = j.getIntValue("likes");
            shows.add(s);
            if ("end".equals(s.state)) addReplay(s);
        }
        JSONArray ar = l.getJSONArray("articles");
        for (int i = 0; ar != null && i < ar.size(); i++) {
            JSONObject j = ar.getJSONObject(i);
            String page = "<html><head><meta charset=\"utf-8\"><title>" + j.getString("title") + "</title></head><body><h1>"
                    + j.getString("title") + "</h1><p>" + j.getString("text") + "</p></body></html>";
            String name = store.putFile("discover" + (i + 1) + ".html", page.getBytes(StandardCharsets.UTF_8));
            articles.add(map("id", String.valueOf(i + 1), "title", j.getString("title"), "titlePic", j.getString("titlePic"),
                    "contentUrl", "files/" + name, "addTime", String.valueOf(hoursAgo(j.getDoubleValue("hours")))));
        }
    }

    /** The replay an ended show leaves in liveStar/videoList. */
    public void addReplay(Show s) {
        Anchor a = anchor(s.anchorId);
        videos.add(0, map("videoId", s.liveId, "liveId", s.liveId, "videoTitle", s.title, "liveTitle", s.title,
                "videoImage", s.cover, "liveImage", s.cover, "videoUrl", store.url() + "files/replay_" + s.liveId + ".mp4",
                "videoPath", store.url() + "files/replay_" + s.liveId + ".mp4", "anchorName", a == null ? "" : a.name,
                "memberAvatar", a == null ? "" : a.avatar, "liveAnchorId", s.anchorId, "chatroomId", s.chatroomId,
                "watchNums", String.valueOf(s.viewersAll), "createTime", String.valueOf(s.ended)));
    }
}
