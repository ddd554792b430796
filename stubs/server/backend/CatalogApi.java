// Part of the stand-in for the shop's backend server (see Backend). Catalogue: home page,
// categories, search, goods lists and details, stores, follows, coupons, weekly rob activities,
// recommended apps. Lists are computed over the seeded catalogue.
package backend;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CatalogApi {

    static void register(Backend b) {
        final Store s = b.store();

        b.on("homePage/v1/indexPropertiesResult", req -> {
            List<Map<String, Object>> modules = new ArrayList<>();
            for (Map<String, Object> mod : s.modules) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String k : new String[]{"diyId", "templateType", "diyShowType", "linkDesignation"}) m.put(k, str(mod.get(k)));
                List<Map<String, Object>> items = new ArrayList<>();
                switch (str(mod.get("templateType"))) {
                    case "1":
                        items.addAll(s.banners);
                        break;
                    case "2":
                        items.addAll(s.menus);
                        break;
                    case "3":
                        for (Map<String, Object> a : s.activities) if (!ended(a)) items.add(activity(a));
                        break;
                    case "4":
                        for (Map<String, Object> g : goodsOf(s, mod.get("goods"))) items.add(card(s, g));
                        break;
                    case "5":
                        for (Object id : (List<?>) mod.get("shops")) {
                            Map<String, Object> shop = s.shopById(str(id));
                            if (shop != null) items.add(shopGuide(s, shop));
                        }
                        break;
                }
                m.put("items", items);
                modules.add(m);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("searchPrompt", s.seed.getString("searchPrompt"));
            r.put("modules", modules);
            return Reply.result(r);
        });

        // reType 1: the home page's recommendations; 2: the empty cart's, best sellers first
        b.on("homePage/homePageController/getRecommendGoods", req -> {
            List<Map<String, Object>> l;
            if (req.i("reType", 1) == 2) {
                l = onSale(s.goods);
                l.sort(by(s, "1", false));
            } else {
                l = goodsOf(s, s.seed.getJSONArray("recommendGoods"));
            }
            return Reply.result(offsetPage(cards(s, l), req.i("pageStart", 0), req.i("pageSize", 10), "recommendGoods"));
        });

        b.on("index/iosStartPicture", req -> {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("pictureUrl", s.seed.getString("splashPicture"));
            return Reply.map(r);
        });

        b.on("commodity/firstClassification", req -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : s.categories) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("gcId", str(c.get("gcId")));
                m.put("gcName1", str(c.get("gcName")));
                m.put("gcName", str(c.get("gcName")));
                m.put("gcImage", str(c.get("gcImage")));
                l.add(m);
            }
            return Reply.list(l);
        });

        b.on("commodity/secondClassification", req -> {
            Map<String, Object> c = category(s, req.p("gcId"));
            if (c == null) return Reply.fail("500", "分类不存在");
            return Reply.list(children(c));
        });

        b.on("commodity/commodityListBySolr", req -> {
            String key = req.p("goodName") == null ? "" : req.p("goodName").trim().toLowerCase();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> g : onSale(s.goods)) {
                Map<String, Object> shop = s.shopById(str(g.get("storeId")));
                Map<String, Object> c = category(s, str(g.get("gcId")));
                String text = (str(g.get("goodsName")) + " " + (shop == null ? "" : str(shop.get("storeName")))
                        + " " + (c == null ? "" : str(c.get("gcName")))).toLowerCase();
                if (matches(text, key)) l.add(g);
            }
            if ("1".equals(req.p("sellCount"))) l.sort(by(s, "1", false));
            else if ("1".equals(req.p("priceSort"))) l.sort(by(s, "2", true));
            else if ("1".equals(req.p("isNew"))) l.sort(by(s, "3", false));
            return Reply.list(page(cards(s, l), req.i("pageNo", 1), req.i("pageSize", 6)));
        });

        b.on("store/storeListBySolr", req -> {
            String key = req.p("storeName") == null ? "" : req.p("storeName").trim().toLowerCase();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> shop : s.shops) {
                String text = (str(shop.get("storeName")) + " " + str(shop.get("scName"))).toLowerCase();
                if (matches(text, key)) l.add(shop);
            }
            Comparator<Map<String, Object>> sales = Comparator.comparingInt(shop -> storeSales(s, shop));
            if ("1".equals(req.p("isHot"))) {
                l.sort("1".equals(req.p("isDescOrAscHot")) ? sales : sales.reversed());
            } else if ("1".equals(req.p("storeSales"))) {
                l.sort("1".equals(req.p("storeDescOrAscSales")) ? sales : sales.reversed());
            } else if ("1".equals(req.p("storeisNew"))) {
                l.sort(Comparator.comparingLong((Map<String, Object> shop) -> Long.parseLong(str(shop.get("addTime")))).reversed());
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> shop : l) {
                Map<String, Object> m = store(shop);
                m.put("id", str(shop.get("id")));
                m.put("DfstoreName", str(shop.get("storeName")));
                m.put("storeSales", String.valueOf(storeSales(s, shop)));
                out.add(m);
            }
            return Reply.list(page(out, req.i("pageNo", 1), req.i("pageSize", 6)));
        });

        // type 0: category, 1: weekly rob activity, 2: home module, 5: coupon (3 scene, 4 tag: none seeded)
        // sortName 0: as listed, 1: sales, 2: price; sortType 0: descending, 1: ascending
        b.on("goods/v1/screenGoodsList", req -> {
            String id = req.p("id");
            List<Map<String, Object>> l;
            switch (String.valueOf(req.p("type"))) {
                case "0": {
                    Set<String> gcIds = new HashSet<>();
                    gcIds.add(id);
                    Map<String, Object> c = category(s, id);
                    if (c != null) for (Map<String, Object> ch : children(c)) gcIds.add(str(ch.get("gcId")));
                    l = new ArrayList<>();
                    for (Map<String, Object> g : onSale(s.goods)) if (gcIds.contains(str(g.get("gcId")))) l.add(g);
                    break;
                }
                case "1":
                    l = goodsOf(s, byId(s.activities, id) == null ? null : byId(s.activities, id).get("goods"));
                    break;
                case "2":
                    l = goodsOf(s, byKey(s.modules, "diyId", id) == null ? null : byKey(s.modules, "diyId", id).get("goods"));
                    break;
                case "5": {
                    Map<String, Object> c = s.couponById(id);
                    l = new ArrayList<>();
                    if (c != null) for (Map<String, Object> g : onSale(s.goods)) if (applies(c, g)) l.add(g);
                    break;
                }
                default:
                    l = new ArrayList<>();
            }
            String screenIds = req.p("screenIds");
            if (screenIds != null && !screenIds.trim().isEmpty()) {
                Set<String> ids = new HashSet<>();
                for (String x : screenIds.split(",")) ids.add(x.trim());
                List<Map<String, Object>> f = new ArrayList<>();
                for (Map<String, Object> g : l) if (ids.contains(str(g.get("gcId")))) f.add(g);
                l = f;
            }
            String sortName = String.valueOf(req.p("sortName"));
            if ("1".equals(sortName) || "2".equals(sortName)) l.sort(by(s, sortName, "1".equals(req.p("sortType"))));
            return Reply.result(offsetPage(cards(s, l), req.i("pageStart", 0), req.i("pageSize", 6), "goodsCommonResult"));
        });

        b.on("classify/v1/classifyScreen", req -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> c : s.categories) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("gcId", str(c.get("gcId")));
                m.put("gcName", str(c.get("gcName")));
                m.put("array", children(c));
                groups.add(m);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("classifyArray", groups);
            return Reply.result(r);
        });

        b.on("active/v1/activeList", req -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> a : s.activities) if (!ended(a)) l.add(activity(a));
            return Reply.result(offsetPage(l, req.i("pageStart", 0), req.i("pageSize", 6), "array"));
        });

        // sortName 0: as listed, 1: sales, 2: newest; sortType 0: ascending, 1: descending
        b.on("homePage/homePageController/indexGoodsResult", req -> {
            Map<String, Object> block = byId(s.blocks, req.p("indexId"));
            if (block == null) return Reply.fail("500", "专场不存在");
            List<Map<String, Object>> l = goodsOf(s, block.get("goods"));
            String sortName = String.valueOf(req.p("sortName"));
            if ("1".equals(sortName)) l.sort(by(s, "1", "0".equals(req.p("sortType"))));
            else if ("2".equals(sortName)) l.sort(by(s, "3", "0".equals(req.p("sortType"))));
            int size = req.i("pageSize", 10);
            Map<String, Object> r = offsetPage(cards(s, l), req.i("pageStart", 0), size > 0 ? size : 10, "indexGoods");
            r.put("name", str(block.get("name")));
            r.put("imageUrl", str(block.get("imageUrl")));
            r.put("imageSize", str(block.get("imageSize")));
            return Reply.result(r);
        });

        b.on("store/storeInfo", req -> {
            Map<String, Object> shop = s.shopById(req.p("storeId"));
            if (shop == null) return Reply.fail("500", "店铺不存在");
            Map<String, Object> m = store(shop);
            m.put("gradeId", str(shop.get("gradeId")));
            m.put("storeFreePrice", str(shop.get("storeFreePrice")));
            m.put("favState", s.isFavorite(req.member(), "store", str(shop.get("id"))) ? "1" : "0");
            int fans = 0;
            for (Map<String, Object> f : s.favorites) if ("store".equals(f.get("favType")) && str(shop.get("id")).equals(f.get("favId"))) fans++;
            m.put("storeCollect", String.valueOf(fans));
            m.put("goodsCount", String.valueOf(goodsOfStore(s, str(shop.get("id"))).size()));
            return Reply.map(m);
        });

        // pageNo is an item offset; sortName 1: sales, 2: price, 3: newest; sortType 0: descending
        b.on("commodityList", req -> {
            List<Map<String, Object>> l = new ArrayList<>();
            String storeId = req.p("storeId"), promo = req.p("goodsPromotionType");
            String gc2 = req.p("gcId2"), gc3 = req.p("gcId3");
            for (Map<String, Object> g : onSale(s.goods)) {
                if (!empty(storeId) && !storeId.equals(str(g.get("storeId")))) continue;
                if (!empty(promo) && !promo.equals(str(g.get("goodsPromotionType")))) continue;
                if (!empty(gc2) && !gc2.equals(str(g.get("gcId")))) continue;
                if (!empty(gc3) && !gc3.equals(str(g.get("gcId")))) continue;
                l.add(g);
            }
            String sortName = String.valueOf(req.p("sortName"));
            if ("1".equals(sortName) || "2".equals(sortName) || "3".equals(sortName)) {
                l.sort(by(s, sortName, "1".equals(req.p("sortType"))));
            }
            return Reply.offset(cards(s, l), req.i("pageNo", 0), req.i("pageSize", 10));
        });

        // follows toggle: "1" now followed, "0" no longer followed
        b.on("commodity/joinFavorites", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            String type = req.p("favType"), id = req.p("favId");
            if ("goods".equals(type)) {
                if (s.goodsById(id) == null) return Reply.fail("500", "商品不存在");
            } else if ("store".equals(type)) {
                if (s.shopById(id) == null) return Reply.fail("500", "店铺不存在");
            } else {
                return Reply.fail("500", "关注类型错误");
            }
            for (Map<String, Object> f : s.favorites) {
                if (m.id.equals(f.get("memberId")) && type.equals(f.get("favType")) && id.equals(f.get("favId"))) {
                    s.favorites.remove(f);
                    return AccountApi.withMessage(Reply.str("0"), "取消关注成功");
                }
            }
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("memberId", m.id);
            f.put("favType", type);
            f.put("favId", id);
            f.put("time", Store.now());
            s.favorites.add(f);
            return AccountApi.withMessage(Reply.str("1"), "关注成功");
        });

        // newest follow first; pageNo is an item offset
        b.on("favoritesList", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            String type = req.p("favType");
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = s.favorites.size() - 1; i >= 0; i--) {
                Map<String, Object> f = s.favorites.get(i);
                if (!m.id.equals(f.get("memberId")) || !String.valueOf(type).equals(f.get("favType"))) continue;
                String id = str(f.get("favId"));
                Map<String, Object> e;
                if ("goods".equals(type)) {
                    Map<String, Object> g = s.goodsById(id);
                    if (g == null) continue;
                    e = card(s, g);
                } else {
                    Map<String, Object> shop = s.shopById(id);
                    if (shop == null) continue;
                    e = store(shop);
                }
                e.put("favId", id);
                e.put("favTime", str(f.get("time")));
                l.add(e);
            }
            return Reply.offset(l, req.i("pageNo", 0), req.i("pageSize", 10));
        });

        b.on("commodity/commodityCommonInfo", req -> {
            Map<String, Object> g = s.goodsById(req.p("goodsCommonid"));
            if (g == null) return Reply.fail("500", "商品不存在");
            Map<String, Object> shop = s.shopById(str(g.get("storeId")));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsCommonid", str(g.get("id")));
            m.put("goodsName", str(g.get("goodsName")));
            m.put("goodsImage", str(g.get("goodsImage")));
            m.put("imageList", str(g.get("imageList")));
            m.put("storeId", str(g.get("storeId")));
            m.put("storeName", shop == null ? "" : str(shop.get("storeName")));
            m.put("storeFreePrice", shop == null ? "0" : str(shop.get("storeFreePrice")));
            m.put("isTransportFree", str(g.get("isTransportFree")));
            m.put("goodsPromotionType", str(g.get("goodsPromotionType")));
            double min = Double.MAX_VALUE, max = 0;
            int storage = 0;
            for (Map<String, Object> sp : specs(g)) {
                double p = Double.parseDouble(str(sp.get("goodsPrice")));
                min = Math.min(min, p);
                max = Math.max(max, p);
                storage += Integer.parseInt(str(sp.get("goodsStorage")));
            }
            m.put("goodsPrice", money(min));
            m.put("goodsPriceMax", max > min ? money(max) : "");
            m.put("goodsPromotionPrice", "3".equals(str(g.get("goodsPromotionType"))) ? str(g.get("goodsPromotionPrice")) : money(min));
            m.put("goodsMarketprice", str(g.get("goodsMarketprice")));
            m.put("goodsStorage", String.valueOf(storage));
            m.put("goodsSalenum", str(g.get("goodsSalenum")));
            m.put("goodsState", str(g.get("goodsState")));
            m.put("goodsPurchasnum", str(g.get("goodsPurchasnum")));
            if (g.get("specName") != null) {
                m.put("specName", JSON.toJSONString(g.get("specName")));
                m.put("specValue", JSON.toJSONString(g.get("specValue")));
            }
            m.put("favState", s.isFavorite(req.member(), "goods", str(g.get("id"))) ? "1" : "0");
            List<Map<String, Object>> cl = new ArrayList<>();
            for (Map<String, Object> c : s.coupons) {
                if (!valid(c) || !applies(c, g)) continue;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", str(c.get("id")));
                e.put("storeId", str(c.get("storeId")));
                e.put("subtractPrice", str(c.get("discountAmount")));
                e.put("totalPrice", str(c.get("discountAmountLimit")));
                cl.add(e);
            }
            m.put("couponList", cl);
            return Reply.map(m);
        });

        // one spec by its values ("红/M"), or the first spec in stock when no values are sent
        b.on("commodity/commodityInfo", req -> {
            Map<String, Object> g = s.goodsById(req.p("goodsCommonid"));
            if (g == null) return Reply.fail("500", "商品不存在");
            String want = req.p("goodsSpecValue");
            Map<String, Object> spec = null;
            for (Map<String, Object> sp : specs(g)) {
                if (want == null) {
                    if (spec == null || (Integer.parseInt(str(spec.get("goodsStorage"))) == 0
                            && Integer.parseInt(str(sp.get("goodsStorage"))) > 0)) spec = sp;
                } else if (want.equals(str(sp.get("spec")))) {
                    spec = sp;
                }
            }
            if (spec == null) return Reply.fail("500", "该规格不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsId", str(spec.get("goodsId")));
            m.put("goodsCommonid", str(g.get("id")));
            m.put("goodsName", str(g.get("goodsName")));
            m.put("goodsSpecValue", str(spec.get("spec")));
            m.put("goodsPrice", str(spec.get("goodsPrice")));
            m.put("goodsPromotionType", str(g.get("goodsPromotionType")));
            m.put("goodsPromotionPrice", money(s.priceOf(g, spec)));
            m.put("goodsImage", str(g.get("goodsImage")));
            m.put("isTransportFree", str(g.get("isTransportFree")));
            m.put("goodsStorage", str(spec.get("goodsStorage")));
            m.put("goodsPurchasnum", str(g.get("goodsPurchasnum")));
            return Reply.map(m);
        });

        b.on("evaluateGoodsList", req -> {
            String id = req.p("goodsCommonid");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> r : s.reviews) {
                if (!str(r.get("goodsCommonid")).equals(id)) continue;
                Map<String, Object> e = new LinkedHashMap<>();
                for (Map.Entry<String, Object> en : r.entrySet()) e.put(en.getKey(), str(en.getValue()));
                l.add(e);
            }
            l.sort(Comparator.comparingLong((Map<String, Object> e) -> Long.parseLong(str(e.get("gevalAddtime")))).reversed());
            return Reply.page(l, req.i("pageNo", 1), req.i("pageSize", 10));
        });

        // couponType 1: all goods, 2: store, 3: goods (the coupon centre's tabs); goodsCommonId /
        // shoppingGoods: only the coupons that apply to those goods
        b.on("coupon/couponList", req -> {
            Store.Member m = req.member();
            String type = req.p("couponType");
            String want = "1".equals(type) ? "1" : "2".equals(type) ? "3" : "3".equals(type) ? "2" : null;
            List<Map<String, Object>> forGoods = null;
            for (String key : new String[]{"goodsCommonId", "shoppingGoods"}) {
                if (empty(req.p(key))) continue;
                if (forGoods == null) forGoods = new ArrayList<>();
                for (String id : req.p(key).split(",")) {
                    Map<String, Object> g = s.goodsById(id.trim());
                    if (g != null) forGoods.add(g);
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : s.coupons) {
                if (!valid(c)) continue;
                if (want != null && !want.equals(str(c.get("discountType")))) continue;
                if (forGoods != null) {
                    boolean any = false;
                    for (Map<String, Object> g : forGoods) any |= applies(c, g);
                    if (!any) continue;
                }
                l.add(coupon(s, c, m));
            }
            return Reply.result(offsetPage(l, req.i("pageStart", 0), req.i("pageSize", 10), "voucheList"));
        });

        b.on("coupon/receive", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            Map<String, Object> c = s.couponById(req.p("id"));
            if (c == null || !valid(c)) return Reply.fail("500", "优惠券不存在或已过期");
            if (claimed(s, m, c) != null) return Reply.fail("500", "您已经领取过该优惠券");
            int received = Integer.parseInt(str(c.get("received")));
            if (received >= Integer.parseInt(str(c.get("total")))) return Reply.fail("500", "优惠券已被领完");
            c.put("received", received + 1);
            Map<String, Object> mc = new LinkedHashMap<>();
            mc.put("id", s.newId());
            mc.put("memberId", m.id);
            mc.put("couponId", str(c.get("id")));
            mc.put("state", "0");
            mc.put("time", Store.now());
            s.memberCoupons.add(mc);
            return AccountApi.withMessage(Reply.str(str(mc.get("id"))), "领取成功");
        });

        // type 0: usable (unused, not expired); 1: history (used or expired)
        b.on("coupon/couponUserList", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            boolean history = "1".equals(req.p("type"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = s.memberCoupons.size() - 1; i >= 0; i--) {
                Map<String, Object> mc = s.memberCoupons.get(i);
                if (!m.id.equals(mc.get("memberId"))) continue;
                Map<String, Object> c = s.couponById(str(mc.get("couponId")));
                if (c == null) continue;
                boolean expired = Long.parseLong(str(c.get("endTime"))) <= System.currentTimeMillis();
                String state = "1".equals(str(mc.get("state"))) ? "1" : expired ? "2" : "0";
                if (history == "0".equals(state)) continue;
                Map<String, Object> e = coupon(s, c, m);
                e.put("memberCouponId", str(mc.get("id")));
                e.put("couponId", str(c.get("id")));
                e.put("state", state);
                e.put("receiveTime", str(mc.get("time")));
                l.add(e);
            }
            return Reply.result(offsetPage(l, req.i("pageStart", 0), req.i("pageSize", 10), "voucheList"));
        });

        b.on("app/findAppManager", req ->
                Reply.result(offsetPage(new ArrayList<Map<String, Object>>(s.apps), req.i("pageStart", 0), req.i("pageSize", 10), "voucheList")));
    }

    // ---- goods ----

    /** The map list / screens show for one goods common. */
    static Map<String, Object> card(Store s, Map<String, Object> g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodsCommonid", str(g.get("id")));
        m.put("id", str(g.get("id")));
        m.put("goodsName", str(g.get("goodsName")));
        m.put("goodsImage", str(g.get("goodsImage")));
        m.put("goodsPrice", money(price(s, g)));
        m.put("goodsMarketprice", str(g.get("goodsMarketprice")));
        m.put("goodsPromotionType", str(g.get("goodsPromotionType")));
        m.put("goodsSalenum", str(g.get("goodsSalenum")));
        m.put("storeId", str(g.get("storeId")));
        Map<String, Object> shop = s.shopById(str(g.get("storeId")));
        m.put("storeName", shop == null ? "" : str(shop.get("storeName")));
        m.put("specValue", str(specs(g).get(0).get("spec")));
        return m;
    }

    private static List<Map<String, Object>> cards(Store s, List<Map<String, Object>> goods) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : goods) l.add(card(s, g));
        return l;
    }

    /** Lowest price a buyer pays for one piece. */
    private static double price(Store s, Map<String, Object> g) {
        double min = Double.MAX_VALUE;
        for (Map<String, Object> sp : specs(g)) min = Math.min(min, s.priceOf(g, sp));
        return min;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> specs(Map<String, Object> g) {
        return (List<Map<String, Object>>) (List<?>) g.get("specs");
    }

    /** Comparator by sortName 1: sales, 2: price, 3: newest. */
    private static Comparator<Map<String, Object>> by(Store s, String sortName, boolean ascending) {
        Comparator<Map<String, Object>> c;
        if ("1".equals(sortName)) c = Comparator.comparingInt(g -> Integer.parseInt(str(g.get("goodsSalenum"))));
        else if ("2".equals(sortName)) c = Comparator.comparingDouble(g -> price(s, g));
        else c = Comparator.comparingLong(g -> Long.parseLong(str(g.get("addTime"))));
        return ascending ? c : c.reversed();
    }

    private static List<Map<String, Object>> onSale(List<Map<String, Object>> goods) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : goods) if ("1".equals(str(g.get("goodsState")))) l.add(g);
        return l;
    }

    /** The on-sale goods of a list of goods common ids, in that order. */
    private static List<Map<String, Object>> goodsOf(Store s, Object ids) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                Map<String, Object> g = s.goodsById(str(id));
                if (g != null && "1".equals(str(g.get("goodsState")))) l.add(g);
            }
        }
        return l;
    }

    private static List<Map<String, Object>> goodsOfStore(Store s, String storeId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> g : onSale(s.goods)) if (storeId.equals(str(g.get("storeId")))) l.add(g);
        return l;
    }

    private static boolean matches(String text, String key) {
        for (String k : key.split("\\s+")) if (!k.isEmpty() && !text.contains(k)) return false;
        return true;
    }

    // ---- categories, stores, activities, coupons ----

    /** A first- or second-level category by gcId. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> category(Store s, String gcId) {
        for (Map<String, Object> c : s.categories) {
            if (str(c.get("gcId")).equals(gcId)) return c;
            for (Map<String, Object> ch : children(c)) if (str(ch.get("gcId")).equals(gcId)) return ch;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(Map<String, Object> c) {
        Object ch = c.get("children");
        return ch == null ? new ArrayList<>() : (List<Map<String, Object>>) ch;
    }

    private static Map<String, Object> store(Map<String, Object> shop) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("storeId", str(shop.get("id")));
        m.put("storeName", str(shop.get("storeName")));
        m.put("storeLogo", str(shop.get("storeLogo")));
        m.put("scName", str(shop.get("scName")));
        return m;
    }

    private static int storeSales(Store s, Map<String, Object> shop) {
        int n = 0;
        for (Map<String, Object> g : goodsOfStore(s, str(shop.get("id")))) n += Integer.parseInt(str(g.get("goodsSalenum")));
        return n;
    }

    /** A shop guide entry: the store with up to three of its goods. */
    private static Map<String, Object> shopGuide(Store s, Map<String, Object> shop) {
        Map<String, Object> m = store(shop);
        List<Map<String, Object>> gl = new ArrayList<>();
        for (Map<String, Object> g : goodsOfStore(s, str(shop.get("id")))) {
            if (gl.size() == 3) break;
            gl.add(card(s, g));
        }
        m.put("storeGoods", gl);
        return m;
    }

    private static boolean ended(Map<String, Object> a) {
        return Long.parseLong(str(a.get("endTime"))) <= System.currentTimeMillis();
    }

    /** activeState 1: not started yet, 2: running. */
    private static Map<String, Object> activity(Map<String, Object> a) {
        long now = System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"id", "activeName", "activeDescribe", "activePicture"}) m.put(k, str(a.get(k)));
        m.put("activeStartTime", str(a.get("startTime")));
        m.put("activeEndTime", str(a.get("endTime")));
        m.put("activeNowTime", String.valueOf(now));
        m.put("activeState", Long.parseLong(str(a.get("startTime"))) > now ? "1" : "2");
        return m;
    }

    private static boolean valid(Map<String, Object> c) {
        long now = System.currentTimeMillis();
        return Long.parseLong(str(c.get("startTime"))) <= now && now < Long.parseLong(str(c.get("endTime")));
    }

    /** discountType 1: every goods, 2: the listed goods, 3: the goods of one store. */
    static boolean applies(Map<String, Object> c, Map<String, Object> g) {
        switch (str(c.get("discountType"))) {
            case "1":
                return true;
            case "2":
                for (Object id : (List<?>) c.get("goods")) if (str(id).equals(str(g.get("id")))) return true;
                return false;
            case "3":
                return str(c.get("storeId")).equals(str(g.get("storeId")));
            default:
                return false;
        }
    }

    private static Map<String, Object> claimed(Store s, Store.Member m, Map<String, Object> c) {
        if (m == null) return null;
        for (Map<String, Object> mc : s.memberCoupons) {
            if (m.id.equals(mc.get("memberId")) && str(c.get("id")).equals(str(mc.get("couponId")))) return mc;
        }
        return null;
    }

    /** A coupon as the coupon screens show it; isReceive and per are for the given member. */
    private static Map<String, Object> coupon(Store s, Map<String, Object> c, Store.Member m) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (String k : new String[]{"id", "discountName", "discountType", "discountAmount", "discountAmountLimit", "storeId", "startTime", "endTime"}) {
            e.put(k, str(c.get(k)));
        }
        Map<String, Object> shop = s.shopById(str(c.get("storeId")));
        e.put("storeName", shop == null ? "" : str(shop.get("storeName")));
        int total = Integer.parseInt(str(c.get("total"))), received = Integer.parseInt(str(c.get("received")));
        e.put("total", String.valueOf(total));
        e.put("received", String.valueOf(received));
        e.put("per", received >= total ? "1" : String.valueOf((float) received / total));
        e.put("isReceive", claimed(s, m, c) != null ? "1" : "0");
        return e;
    }

    // ---- paging and values ----

    /** One page by item offset for the result-map replies: key → items, hasNext. */
    private static Map<String, Object> offsetPage(List<Map<String, Object>> all, int start, int size, String key) {
        if (start < 0) start = 0;
        if (size < 1) size = 10;
        int from = Math.min(start, all.size());
        int to = Math.min(from + size, all.size());
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, new ArrayList<>(all.subList(from, to)));
        r.put("hasNext", to < all.size() ? "true" : "false");
        r.put("total", String.valueOf(all.size()));
        return r;
    }

    /** One page by page number (from 1). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int pageNo, int size) {
        if (pageNo < 1) pageNo = 1;
        if (size < 1) size = 6;
        int from = Math.min((pageNo - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    private static Map<String, Object> byId(List<Map<String, Object>> l, String id) {
        return byKey(l, "id", id);
    }

    private static Map<String, Object> byKey(List<Map<String, Object>> l, String key, String value) {
        for (Map<String, Object> m : l) if (str(m.get(key)).equals(value)) return m;
        return null;
    }

    static String money(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
