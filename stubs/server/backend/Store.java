// Part of the stand-in for the shop's backend server (see Backend). In-memory state of the backend
// stand-in: members, SMS codes, the catalogue (from seed.json, where "{url}" stands for the stand-
// in's own address), feedback and uploaded files.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Store {

    public static class Member {
        /**
         * sex: "true" = female, "false" = male (as UserInfoActivity reads it); birthday: epoch
         * millis text, or "null" when unset; area: the detail under the region (memberAreainfo);
         * parent: the referrer's member id or "".
         */
        public String id, mobile, password, name, avatar, sex, birthday, area, sn, parent, token;
        public String provinceId = "", cityId = "", areaId = "", provinceText = "", cityText = "", areaText = "";
        public String truename = "", balance = "0.00", level = "1", type = "1", source = "5";
        /** QQ/WeChat id for third-party logins (loginSource + ":" + id), or null. */
        public String openId;
        /** yyyy-MM-dd of the last daily sign-in, or null. */
        public String signDay;
        public int points;
        public long created = System.currentTimeMillis();
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final Backend backend;
    private final Random random = new Random();
    private int nextId = 1000;

    public final List<Member> members = new ArrayList<>();
    /** mobile + "|" + type → last code sent. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** The whole seed (with "{url}" replaced), for sections other groups may read. */
    public final JSONObject seed;
    /**
     * Catalogue sections of the seed, values as strings. shops: id, storeName, storeLogo, scName,
     * gradeId, storeFreePrice, addTime (millis text). categories: gcId, gcName, gcImage, children
     * (gcId, gcName, gcImage). goods (one map per goods common): id (= goodsCommonid), goodsName,
     * storeId, gcId (second-level category), goodsImage, imageList (comma list), goodsMarketprice,
     * goodsPromotionType ("0" none, "3" special price), goodsPromotionPrice, goodsSalenum,
     * goodsState ("1" on sale), isTransportFree, goodsPurchasnum, addTime (millis text),
     * specName / specValue (JSON objects, absent for single-spec goods) and specs: the buyable
     * specs, each goodsId, spec (values joined by "/" in key order, "" for a single spec),
     * goodsPrice, goodsStorage. banners, menus: id, pictureUrl, associationType, linkDesignation,
     * pictureLink. coupons: id, discountName, discountType ("1" all goods, "2" listed goods,
     * "3" one store), discountAmount, discountAmountLimit, storeId, goods (goods common ids),
     * total, received, startTime, endTime (millis text).
     */
    public final List<Map<String, Object>> shops, categories, goods, banners, menus, coupons;
    /** Home goods blocks (id, name, imageUrl, imageSize, goods), home modules, weekly rob activities, recommended apps. */
    public final List<Map<String, Object>> blocks, modules, activities, apps;
    /** Reviews shown by evaluateGoodsList: goodsCommonid, memberName, memberAvatar, gevalContent, gevalGoodsspec, gevalAddtime (millis text). OrderApi appends new ones. */
    public final List<Map<String, Object>> reviews;
    /** Millis when this stand-in started; seed times given in hours are relative to it. */
    public final long started = System.currentTimeMillis();
    /** Feedback sent through ucenter/feedBack: memberId, contactInfo, contactName, contactQq, contactPhone, time. */
    public final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** Points changes: memberId, points (signed int), reason, time (yyyy-MM-dd HH:mm:ss). */
    public final List<Map<String, Object>> pointsLog = new ArrayList<>();
    /** Follows: memberId, favType ("goods"/"store"), favId, time. */
    public final List<Map<String, Object>> favorites = new ArrayList<>();
    /** Claimed coupons: id (own), memberId, couponId, state ("0" unused, "1" used), time. */
    public final List<Map<String, Object>> memberCoupons = new ArrayList<>();
    /**
     * Member values other groups compute (string results), read by AccountApi: OrderApi may put
     * "daifukuan", "daifahuo", "daishouhuo", "daipingjia" (order counts, loadMemberInfo) and
     * "orderAmount" (the member's total order amount, shown for invited guests). Absent → "0".
     */
    public final Map<String, java.util.function.Function<Member, String>> memberInfoExtras = new java.util.LinkedHashMap<>();

    Store(Backend backend) {
        this.backend = backend;
        String text;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("backend/seed.json not on the class path");
            text = new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seed = JSON.parseObject(text.replace("{url}", backend.url()), com.alibaba.fastjson.parser.Feature.OrderedField);
        shops = list("shops");
        categories = list("categories");
        goods = list("goods");
        banners = list("banners");
        menus = list("menus");
        coupons = list("coupons");
        reviews = list("reviews");
        blocks = list("blocks");
        modules = list("modules");
        activities = list("activities");
        apps = list("apps");
        // Seed times are given in hours relative to the start: hoursAgo, startHours, endHours.
        for (List<Map<String, Object>> l : java.util.Arrays.asList(shops, goods)) {
            for (Map<String, Object> m : l) m.put("addTime", hoursFromNow(-intOf(m.remove("hoursAgo"))));
        }
        for (Map<String, Object> m : reviews) m.put("gevalAddtime", hoursFromNow(-intOf(m.remove("hoursAgo"))));
        for (List<Map<String, Object>> l : java.util.Arrays.asList(coupons, activities)) {
            for (Map<String, Object> m : l) {
                m.put("startTime", hoursFromNow(intOf(m.remove("startHours"))));
                m.put("endTime", hoursFromNow(intOf(m.remove("endHours"))));
            }
        }
        for (Map<String, Object> m : list("favorites")) {
            m.put("time", now());
            favorites.add(m);
        }
        for (Map<String, Object> m : list("memberCoupons")) {
            m.put("id", newId());
            m.put("time", now());
            memberCoupons.add(m);
        }
        JSONArray ms = seed.getJSONArray("members");
        if (ms != null) {
            for (int i = 0; i < ms.size(); i++) {
                Member m = ms.getJSONObject(i).toJavaObject(Member.class);
                members.add(m);
            }
        }
        files.put("app.apk", "PK stand-in apk".getBytes(StandardCharsets.UTF_8));
    }

    private String hoursFromNow(int hours) {
        return String.valueOf(started + hours * 3600000L);
    }

    private static int intOf(Object o) {
        return o == null ? 0 : Integer.parseInt(String.valueOf(o).trim());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        JSONArray a = seed.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    public String url() {
        return backend.url();
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---- members ----

    public Member memberByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Member m : members) if (token.equals(m.token)) return m;
        return null;
    }

    public Member memberById(String id) {
        for (Member m : members) if (m.id != null && m.id.equals(id)) return m;
        return null;
    }

    public Member memberByMobile(String mobile) {
        for (Member m : members) if (m.mobile != null && m.mobile.equals(mobile)) return m;
        return null;
    }

    public Member memberBySn(String sn) {
        for (Member m : members) if (m.sn != null && m.sn.equals(sn)) return m;
        return null;
    }

    public Member memberByOpenId(String openId) {
        for (Member m : members) if (openId.equals(m.openId)) return m;
        return null;
    }

    /** A new member with its own id and member number (sn). */
    public Member addMember(String mobile, String password) {
        Member m = new Member();
        m.id = newId();
        m.mobile = mobile;
        m.password = password;
        m.name = mobile != null && mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : "用户" + m.id;
        m.avatar = url() + "files/avatar_default.png";
        m.sex = "false";
        m.birthday = "null";
        m.area = "";
        m.sn = "DF" + m.id;
        m.parent = "";
        members.add(m);
        return m;
    }

    /** Issues a token for the member (login/register); an existing one stays valid. */
    public String tokenFor(Member m) {
        return m.token != null ? m.token : issueToken(m);
    }

    /** Issues a fresh token for the member (login/register). */
    public String issueToken(Member m) {
        m.token = UUID.randomUUID().toString().replace("-", "");
        return m.token;
    }

    /** Adds (or with a negative n takes) points and records the change in pointsLog. */
    public void addPoints(Member m, int n, String reason) {
        m.points += n;
        Map<String, Object> e = new java.util.LinkedHashMap<>();
        e.put("memberId", m.id);
        e.put("points", n);
        e.put("reason", reason);
        e.put("time", now());
        pointsLog.add(e);
    }

    /** Current time as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    // ---- SMS codes ----

    /** Generates and keeps a random 6-digit code for mobile and type. */
    public String newCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        lastCodes.put(mobile, code);
        return code;
    }

    /** True when code is the last one sent to mobile for type; a matching code is used up. */
    public boolean useCode(String mobile, String type, String code) {
        String key = mobile + "|" + type;
        if (code == null || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }

    /** The last code sent to mobile (for tests), or null. */
    public String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    // ---- catalogue ----

    public Map<String, Object> goodsById(String id) {
        for (Map<String, Object> g : goods) if (String.valueOf(g.get("id")).equals(id)) return g;
        return null;
    }

    /** The spec entry (goodsId, spec, goodsPrice, goodsStorage) with this goodsId, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> specById(String goodsId) {
        Map<String, Object> g = goodsOfSpec(goodsId);
        if (g == null) return null;
        for (Object o : (List<Object>) g.get("specs")) {
            Map<String, Object> sp = (Map<String, Object>) o;
            if (String.valueOf(sp.get("goodsId")).equals(goodsId)) return sp;
        }
        return null;
    }

    /** The goods (common) that owns the spec goodsId, or null. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> goodsOfSpec(String goodsId) {
        for (Map<String, Object> g : goods) {
            for (Object o : (List<Object>) g.get("specs")) {
                if (String.valueOf(((Map<String, Object>) o).get("goodsId")).equals(goodsId)) return g;
            }
        }
        return null;
    }

    /** Price a buyer pays for one piece of the spec: the promotion price when goodsPromotionType is "3". */
    public double priceOf(Map<String, Object> goods, Map<String, Object> spec) {
        if ("3".equals(String.valueOf(goods.get("goodsPromotionType")))) {
            Object p = spec.get("goodsPromotionPrice");
            return Double.parseDouble(String.valueOf(p != null ? p : goods.get("goodsPromotionPrice")));
        }
        return Double.parseDouble(String.valueOf(spec.get("goodsPrice")));
    }

    public Map<String, Object> shopById(String id) {
        for (Map<String, Object> s : shops) if (String.valueOf(s.get("id")).equals(id)) return s;
        return null;
    }

    public Map<String, Object> couponById(String id) {
        for (Map<String, Object> c : coupons) if (String.valueOf(c.get("id")).equals(id)) return c;
        return null;
    }

    /** True when the member follows favId of favType ("goods"/"store"). */
    public boolean isFavorite(Member m, String favType, String favId) {
        if (m == null) return false;
        for (Map<String, Object> f : favorites) {
            if (m.id.equals(f.get("memberId")) && String.valueOf(favType).equals(f.get("favType"))
                    && String.valueOf(favId).equals(f.get("favId"))) return true;
        }
        return false;
    }

    // ---- files ----

    /** Keeps uploaded bytes; returns the name they are served under (files/<name>). */
    public String putFile(String fileName, byte[] data) {
        String name = newId() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, data);
        return name;
    }

    /** Bytes of files/<name>; a tiny PNG for any name not stored. */
    public byte[] file(String name) {
        byte[] b = files.get(name);
        return b != null ? b : PNG;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
