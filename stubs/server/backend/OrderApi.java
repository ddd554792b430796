// Part of the stand-in for the shop's backend server (see Backend). Cart, order confirmation and
// submission, payment, order lists and details, reviews and returns (the paths of
// OrderApi.register). Carts are kept per member, or per device key (appUserKey) for a guest; a
// guest cart joins the member's cart on the first request that carries both.
package backend;

import backend.ShopState.Address;
import backend.ShopState.Line;
import backend.ShopState.Order;
import backend.ShopState.Pending;
import backend.ShopState.Ret;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.ShopState.dec;
import static backend.ShopState.gv;
import static backend.ShopState.map;
import static backend.ShopState.money;
import static backend.ShopState.num;
import static backend.ShopState.s;

public class OrderApi {
    private final ShopState st;
    private final Store store;
    private final Random random = new Random();

    private OrderApi(Backend b) {
        st = ShopState.of(b);
        store = b.store();
    }

    static void register(Backend b) {
        final OrderApi a = new OrderApi(b);
        b.store().memberInfoExtras.put("daifukuan", m -> a.count(m, "10", null));
        b.store().memberInfoExtras.put("daifahuo", m -> a.count(m, "20", null));
        b.store().memberInfoExtras.put("daishouhuo", m -> a.count(m, "30", null));
        b.store().memberInfoExtras.put("daipingjia", m -> a.count(m, "40", "0"));
        b.store().memberInfoExtras.put("orderAmount", a::paidAmount);
        b.on("shopcart/getShopCart", a::getShopCart);
        b.on("shopcart/getShopCartNum", a::getShopCartNum);
        b.on("shopcart/joinShopCartGoodsInfo", r -> a.joinCart(r, true));
        b.on("shopcart/joinShopCart", r -> a.joinCart(r, false));
        b.on("shopcart/removeShopCart", a::removeCart);
        b.on("ucenter/orderVerify", a::orderVerify);
        b.on("submitOrder", a::submitOrder);
        b.on("liveStar/purchaseGoods", a::purchaseGoods);
        b.on("ucenter/deliveryPaySuccess", a::deliveryPaySuccess);
        b.on("ucenter/payInfo", a::payInfo);
        b.on("wxpay/app/paySubmit", a::paySubmit);
        b.on("ucenter/paySuccess", a::paySuccess);
        b.on("coupon/couponSplitOrder", a::couponSplitOrder);
        b.on("orderList", a::orderList);
        b.on("ucenter/cancellationOrder", a::cancelOrder);
        b.on("ucenter/confirmationGoods", a::confirmGoods);
        b.on("ucenter/orderInfo", a::orderInfo);
        b.on("commodity/joinEvaluateGoods", a::evaluate);
        b.on("rest/returnOfGoodsController/applicationReturn", a::applyReturn);
        b.on("rest/returnOfGoodsController/getApplicationReturn", a::getApplicationReturn);
        b.on("rest/returnOfGoodsController/doRefund", a::doRefund);
        b.on("rest/returnOfGoodsController/isUseVoucher", a::isUseVoucher);
        b.on("rest/returnOfGoodsController/getRefundGoodsList", a::refundList);
        b.on("rest/returnOfGoodsController/getRefundGoods", a::refundGoods);
        b.on("rest/returnOfGoodsController/cancelReturn", a::cancelReturn);
        b.on("rest/returnOfGoodsController/getFailReason", a::failReason);
        b.on("rest/returnOfGoodsController/getBusinessAddress", a::businessAddress);
        b.on("rest/returnOfGoodsController/saveLogisticsInformation", a::saveLogistics);
    }

    static Map<String, Object> login() {
        return Reply.fail("401", "请先登录");
    }

    static Map<String, Object> str(String result, String message) {
        Map<String, Object> r = Reply.str(result);
        r.put("message", message);
        return r;
    }

    String count(Store.Member m, String state, String eval) {
        int n = 0;
        for (Order o : st.orders) {
            if (o.memberId.equals(m.id) && o.orderState.equals(state) && (eval == null || eval.equals(o.evaluationState))) n++;
        }
        return String.valueOf(n);
    }

    String paidAmount(Store.Member m) {
        BigDecimal t = BigDecimal.ZERO;
        for (Order o : st.orders) {
            if (o.memberId.equals(m.id) && o.paymentTime > 0 && !"0".equals(o.orderState)) t = t.add(o.orderAmount);
        }
        return money(t);
    }

    // ---- cart ----

    /** The cart of the request: the member's (taking in the device's guest cart) or the device's; null without either. */
    private Map<String, Integer> cart(Req r) {
        Store.Member m = r.member();
        String key = s(r.p("appUserKey"));
        if (m == null) {
            if (key.isEmpty()) return null;
            return st.carts.computeIfAbsent("k:" + key, k -> new LinkedHashMap<>());
        }
        LinkedHashMap<String, Integer> mine = st.carts.computeIfAbsent("m:" + m.id, k -> new LinkedHashMap<>());
        LinkedHashMap<String, Integer> guest = key.isEmpty() ? null : st.carts.remove("k:" + key);
        if (guest != null) {
            for (Map.Entry<String, Integer> e : guest.entrySet()) mine.merge(e.getKey(), e.getValue(), Integer::sum);
        }
        return mine;
    }

    private Object getShopCart(Req r) {
        Map<String, Integer> cart = cart(r);
        if (cart == null) return login();
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : cart.entrySet()) {
            Map<String, Object> g = store.goodsOfSpec(e.getKey());
            Map<String, Object> sp = store.specById(e.getKey());
            if (g == null || sp == null) continue;
            String storeId = gv(g, "storeId");
            Map<String, Object> group = groups.computeIfAbsent(storeId, k -> map("storeName", st.storeName(k), "storeId", k,
                    "dfGoodsList", new ArrayList<Map<String, Object>>()));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("dfGoodsList");
            String price = money(dec(sp.get("goodsPrice")));
            list.add(map("goodsId", e.getKey(), "goodsCommonid", s(g.get("id")), "goodsName", gv(g, "goodsName", "name"),
                    "goodsImage", gv(g, "goodsImage", "image"),
                    "goodsPromotionPrice", money(st.price(g, sp)), "goodsPromotionType", gv(g, "goodsPromotionType").isEmpty() ? "0" : gv(g, "goodsPromotionType"),
                    "goodsSpecValue", gv(sp, "spec", "goodsSpecValue", "specValue"),
                    "goodsMarketprice", money(dec(gv(sp, "goodsMarketprice").isEmpty() ? gv(g, "goodsMarketprice") : gv(sp, "goodsMarketprice"))),
                    "goodsPrice", price, "shopCartNum", String.valueOf(e.getValue()),
                    "goodsStorage", String.valueOf(st.storage(sp))));
        }
        return Reply.list(new ArrayList<Map>(groups.values()));
    }

    private Object getShopCartNum(Req r) {
        Map<String, Integer> cart = cart(r);
        int n = 0;
        if (cart != null) for (int c : cart.values()) n += c;
        return Reply.map(map("num", String.valueOf(n)));
    }

    /** "goodsId_count": add adds count pieces (product page), otherwise the line is set to count (cart). */
    private Object joinCart(Req r, boolean add) {
        Map<String, Integer> cart = cart(r);
        if (cart == null) return login();
        String[] p = s(r.p("shopping")).split("_");
        if (p.length < 2) return Reply.fail("400", "参数错误");
        String goodsId = p[0].trim();
        int n = num(p[1], 0);
        Map<String, Object> g = store.goodsOfSpec(goodsId);
        Map<String, Object> sp = store.specById(goodsId);
        if (g == null || sp == null) return Reply.fail("404", "商品已下架");
        if (n < 1) return Reply.fail("400", "数量不正确");
        int total = add ? n + cart.getOrDefault(goodsId, 0) : n;
        if (total > st.storage(sp)) return Reply.fail("400", "库存不足！");
        cart.put(goodsId, total);
        return str("1", "");
    }

    private Object removeCart(Req r) {
        Map<String, Integer> cart = cart(r);
        if (cart == null) return login();
        for (String id : s(r.p("goodsId")).split("_")) cart.remove(id.trim());
        return str("1", "");
    }

    // ---- confirm and submit ----

    /** One store's part of an order being confirmed. */
    private static class Part {
        String storeId;
        final List<Line> lines = new ArrayList<>();
        final List<Map<String, Object>> goods = new ArrayList<>();
        BigDecimal goodsAmount = BigDecimal.ZERO, shipping = BigDecimal.ZERO, discount = BigDecimal.ZERO;
    }

    private List<Part> parts(Map<String, Integer> goods) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Order scratch = new Order();
        for (Map.Entry<String, Integer> e : goods.entrySet()) {
            Map<String, Object> g = store.goodsOfSpec(e.getKey());
            Map<String, Object> sp = store.specById(e.getKey());
            if (g == null || sp == null) continue;
            Part p = parts.computeIfAbsent(gv(g, "storeId"), k -> {
                Part q = new Part();
                q.storeId = k;
                return q;
            });
            Line l = st.line(scratch, g, sp, e.getValue());
            p.lines.add(l);
            p.goods.add(g);
            p.goodsAmount = p.goodsAmount.add(l.goodsPrice.multiply(BigDecimal.valueOf(l.goodsNum)));
        }
        for (Part p : parts.values()) p.shipping = st.shipping(p.storeId, p.goodsAmount, p.goods);
        return new ArrayList<>(parts.values());
    }

    /** The goods amount of the parts a coupon applies to. */
    private BigDecimal eligible(Map<String, Object> coupon, Part p) {
        String type = gv(coupon, "discountType");
        if ("3".equals(type)) return p.storeId.equals(gv(coupon, "storeId")) ? p.goodsAmount : BigDecimal.ZERO;
        if ("2".equals(type)) {
            Object ids = coupon.get("goods");
            BigDecimal t = BigDecimal.ZERO;
            for (Line l : p.lines) {
                boolean in = false;
                if (ids instanceof java.util.Collection) for (Object id : (java.util.Collection<?>) ids) in |= l.goodsCommonid.equals(s(id));
                if (in) t = t.add(l.goodsPrice.multiply(BigDecimal.valueOf(l.goodsNum)));
            }
            return t;
        }
        return p.goodsAmount;
    }

    private BigDecimal eligible(Map<String, Object> coupon, List<Part> parts) {
        BigDecimal t = BigDecimal.ZERO;
        for (Part p : parts) t = t.add(eligible(coupon, p));
        return t;
    }

    /** Coupons the member claimed and has not used whose threshold the order reaches. */
    private List<Map<String, Object>> usableCoupons(Store.Member m, List<Part> parts) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> mc : store.memberCoupons) {
            if (!m.id.equals(s(mc.get("memberId"))) || !"0".equals(s(mc.get("state")))) continue;
            Map<String, Object> c = store.couponById(s(mc.get("couponId")));
            if (c == null) continue;
            if (dec(gv(c, "endTime")).longValue() > 0 && dec(gv(c, "endTime")).longValue() < now) continue;
            if (dec(gv(c, "startTime")).longValue() > now) continue;
            BigDecimal base = eligible(c, parts);
            if (base.signum() <= 0 || base.compareTo(dec(gv(c, "discountAmountLimit"))) < 0) continue;
            out.add(c);
        }
        return out;
    }

    /** The member's unused claim of a coupon (by coupon id or claim id), or null. */
    private Map<String, Object> claim(Store.Member m, String id) {
        for (Map<String, Object> mc : store.memberCoupons) {
            if (m.id.equals(s(mc.get("memberId"))) && "0".equals(s(mc.get("state")))
                    && (id.equals(s(mc.get("couponId"))) || id.equals(s(mc.get("id"))))) return mc;
        }
        return null;
    }

    /** Shares the coupon's amount among the parts it applies to, in proportion to their goods. */
    private void discount(Map<String, Object> coupon, List<Part> parts) {
        BigDecimal base = eligible(coupon, parts);
        BigDecimal amount = dec(gv(coupon, "discountAmount")).min(base);
        BigDecimal left = amount;
        Part last = null;
        for (Part p : parts) {
            BigDecimal e = eligible(coupon, p);
            if (e.signum() <= 0) continue;
            p.discount = amount.multiply(e).divide(base, 2, RoundingMode.DOWN);
            left = left.subtract(p.discount);
            last = p;
        }
        if (last != null) last.discount = last.discount.add(left);
    }

    private static Map<String, Integer> parseGoods(String text) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (String item : text.split("\\|")) {
            String[] p = item.split("_");
            if (p.length >= 2 && num(p[1], 0) > 0) out.merge(p[0].trim(), num(p[1], 0), Integer::sum);
        }
        return out;
    }

    private Object orderVerify(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Pending pd = st.pending.computeIfAbsent(m.id, k -> new Pending());
        // New goods start afresh; a new address keeps the coupon; a request with neither sets the coupon (none when absent).
        if (r.p("orderGoods") != null) {
            pd.goods.clear();
            pd.goods.putAll(parseGoods(r.p("orderGoods")));
            pd.addressId = null;
            pd.couponId = r.p("couponId");
        } else if (r.p("addressId") != null) {
            pd.addressId = r.p("addressId");
            if (r.p("couponId") != null) pd.couponId = r.p("couponId");
        } else {
            pd.couponId = r.p("couponId");
        }
        if (pd.goods.isEmpty()) return Reply.fail("400", "请选择要购买的商品");
        List<Part> parts = parts(pd.goods);
        if (parts.isEmpty()) return Reply.fail("404", "商品已下架");
        List<Map<String, Object>> usable = usableCoupons(m, parts);
        Map<String, Object> chosen = null;
        Map<String, Object> mc = pd.couponId == null ? null : claim(m, pd.couponId);
        for (Map<String, Object> c : usable) if (mc != null && s(c.get("id")).equals(s(mc.get("couponId")))) chosen = c;
        if (chosen == null) pd.couponId = null;
        else discount(chosen, parts);
        Address a = pd.addressId == null ? st.defaultAddress(m.id) : st.address(m.id, pd.addressId);
        List<Map<String, Object>> couponList = new ArrayList<>();
        for (Map<String, Object> c : usable) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : c.entrySet()) if (!(e.getValue() instanceof java.util.Collection)) row.put(e.getKey(), s(e.getValue()));
            row.put("couponId", s(c.get("id")));
            Map<String, Object> own = claim(m, s(c.get("id")));
            row.put("memberCouponId", own == null ? "" : s(own.get("id")));
            row.put("isSelected", c == chosen ? "true" : "false");
            if (c == chosen) couponList.add(0, row);
            else couponList.add(row);
        }
        List<Map<String, Object>> infos = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO, shipping = BigDecimal.ZERO, goodsAmount = BigDecimal.ZERO;
        for (Part p : parts) {
            BigDecimal amount = p.goodsAmount.add(p.shipping).subtract(p.discount).max(BigDecimal.ZERO);
            total = total.add(amount);
            shipping = shipping.add(p.shipping);
            goodsAmount = goodsAmount.add(p.goodsAmount);
            List<Map<String, Object>> rows = new ArrayList<>();
            int count = 0;
            for (int i = 0; i < p.lines.size(); i++) {
                Line l = p.lines.get(i);
                count += l.goodsNum;
                rows.add(map("goodsId", l.goodsId, "goodsCommonid", l.goodsCommonid, "goodsName", l.goodsName,
                        "goodsImage", l.goodsImage, "goodsNum", String.valueOf(l.goodsNum), "goodsPrice", money(l.goodsPrice),
                        "goodsSpecValue", l.goodsSpecValue, "goodsPromotionType", gv(p.goods.get(i), "goodsPromotionType").isEmpty() ? "0" : gv(p.goods.get(i), "goodsPromotionType"),
                        "goodsWeight", l.goodsWeight, "storeCouponStatus", p.discount.signum() > 0 ? "1" : "0"));
            }
            infos.add(map("storeName", st.storeName(p.storeId), "storeId", p.storeId, "shippingFee", money(p.shipping),
                    "goodsAmount", money(p.goodsAmount), "couponAmount", money(p.discount), "orderAmount", money(amount),
                    "orderGoodsNum", String.valueOf(count), "dfOrderGoodsList", rows));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("orderAmount", money(total));
        out.put("goodsAmount", money(goodsAmount));
        out.put("shippingFee", money(shipping));
        out.put("couponAmount", money(goodsAmount.add(shipping).subtract(total)));
        out.put("couponId", chosen == null ? "" : s(chosen.get("id")));
        out.put("couponList", couponList);
        out.put("dfAddress", a == null ? "" : addressMap(a));
        out.put("orderInfoList", infos);
        return Reply.map(out);
    }

    static Map<String, Object> addressMap(Address a) {
        return map("addressId", a.addressId, "memberId", a.memberId, "receiverName", a.receiverName, "mobPhone", a.mobPhone,
                "areaInfo", a.areaInfo, "proviceId", a.proviceId, "cityId", a.cityId, "areaId", a.areaId,
                "proviceIdText", a.proviceIdText, "cityIdText", a.cityIdText, "areaIdText", a.areaIdText, "isDefault", a.isDefault);
    }

    private String paySn() {
        return String.valueOf(st.store.started / 1000 % 100000000L) + st.newId();
    }

    private String orderSn(long time) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(time)) + st.newId();
    }

    /** Creates one unpaid order per store from the parts; returns them (sharing one paySn). */
    private List<Order> createOrders(Store.Member m, List<Part> parts, Address a, Map<String, String> comments, String couponId, String liveId) {
        String paySn = paySn();
        long now = System.currentTimeMillis();
        List<Order> out = new ArrayList<>();
        for (Part p : parts) {
            Order o = new Order();
            o.orderId = st.newId();
            o.orderSn = orderSn(now);
            o.paySn = paySn;
            o.memberId = m.id;
            o.storeId = p.storeId;
            o.storeName = st.storeName(p.storeId);
            o.addTime = now;
            o.liveId = liveId == null ? "" : liveId;
            o.shippingFee = p.shipping;
            o.couponAmount = p.discount;
            if (p.discount.signum() > 0) o.couponId = couponId;
            st.fillAddress(o, a);
            for (Line l : p.lines) {
                l.orderId = o.orderId;
                l.recId = st.newId();
                l.goodsComment = comments.getOrDefault(l.goodsId, "");
                l.storeLiveGoodsId = liveId == null ? "" : l.goodsCommonid;
                o.lines.add(l);
                Map<String, Object> sp = store.specById(l.goodsId);
                st.setStorage(sp, st.storage(sp) - l.goodsNum);
            }
            st.total(o);
            st.orders.add(o);
            out.add(o);
        }
        return out;
    }

    private static Map<String, String> parseComments(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String item : s(text).split("\\|")) {
            int u = item.indexOf('_');
            if (u > 0) out.put(item.substring(0, u).trim(), item.substring(u + 1));
        }
        return out;
    }

    /** Checks stock for the goods; null when every spec has enough, else the failure reply. */
    private Map<String, Object> stockCheck(Map<String, Integer> goods) {
        for (Map.Entry<String, Integer> e : goods.entrySet()) {
            Map<String, Object> sp = store.specById(e.getKey());
            if (sp == null) return Reply.fail("404", "商品已下架");
            if (st.storage(sp) < e.getValue()) return Reply.fail("400", "库存不足！");
        }
        return null;
    }

    private Object submitOrder(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Pending pd = st.pending.get(m.id);
        if (pd == null || pd.goods.isEmpty()) return Reply.fail("400", "请先确认订单");
        Address a = pd.addressId == null ? st.defaultAddress(m.id) : st.address(m.id, pd.addressId);
        if (a == null) return Reply.fail("400", "请填写收货地址！");
        Map<String, Object> fail = stockCheck(pd.goods);
        if (fail != null) return fail;
        List<Part> parts = parts(pd.goods);
        Map<String, Object> mc = pd.couponId == null ? null : claim(m, pd.couponId);
        Map<String, Object> coupon = mc == null ? null : store.couponById(s(mc.get("couponId")));
        if (coupon != null && usableCoupons(m, parts).contains(coupon)) {
            discount(coupon, parts);
            mc.put("state", "1");
        } else {
            coupon = null;
        }
        List<Order> made = createOrders(m, parts, a, parseComments(r.p("goodsComments")), coupon == null ? "" : s(coupon.get("id")), null);
        Map<String, Integer> cart = st.carts.get("m:" + m.id);
        if (cart != null) for (String id : pd.goods.keySet()) cart.remove(id);
        st.pending.remove(m.id);
        return Reply.map(payReply(made));
    }

    private Map<String, Object> payReply(List<Order> made) {
        BigDecimal total = BigDecimal.ZERO, shipping = BigDecimal.ZERO;
        for (Order o : made) {
            total = total.add(o.orderAmount);
            shipping = shipping.add(o.shippingFee);
        }
        return map("paySn", made.get(0).paySn, "isZero", total.signum() == 0 ? "true" : "false",
                "orderAmount", money(total), "shippingFee", money(shipping), "orderId", made.get(0).orderId,
                "orderSn", made.get(0).orderSn);
    }

    /** Buying one live show's good: an order of that good marked with the show. */
    private Object purchaseGoods(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        ShopState.Show show = st.show(s(r.p("liveId")));
        if (show == null) return Reply.fail("404", "直播不存在");
        String goodsId = s(r.p("goodsId"));
        int n = num(r.p("goodsNum"), 0);
        Map<String, Object> g = store.goodsOfSpec(goodsId);
        if (g == null || n < 1) return Reply.fail("404", "商品已下架");
        if (!show.goods.contains(s(g.get("id")))) return Reply.fail("400", "该商品不在本场直播中");
        Map<String, Integer> goods = new LinkedHashMap<>();
        goods.put(goodsId, n);
        Map<String, Object> fail = stockCheck(goods);
        if (fail != null) return fail;
        Pending pd = st.pending.get(m.id);
        Address a = pd == null || pd.addressId == null ? st.defaultAddress(m.id) : st.address(m.id, pd.addressId);
        if (a == null) return Reply.fail("400", "请填写收货地址！");
        List<Order> made = createOrders(m, parts(goods), a, parseComments(r.p("goodsComments")), "", show.liveId);
        st.pending.remove(m.id);
        return Reply.result(payReply(made));
    }

    // ---- pay ----

    private void markPaid(List<Order> os, String code, String tradeNo) {
        long now = System.currentTimeMillis();
        for (Order o : os) {
            o.orderState = "20";
            o.paymentCode = code;
            o.tradeNo = tradeNo;
            o.paymentTime = now;
        }
    }

    private List<Order> unpaid(Store.Member m, String paySn) {
        List<Order> out = new ArrayList<>();
        for (Order o : st.ordersOfPaySn(paySn)) if ((m == null || o.memberId.equals(m.id)) && "10".equals(o.orderState)) out.add(o);
        return out;
    }

    private static BigDecimal sum(List<Order> os) {
        BigDecimal t = BigDecimal.ZERO;
        for (Order o : os) t = t.add(o.orderAmount);
        return t;
    }

    /** Settles an order whose amount is zero (coupons cover it): no payment channel is involved. */
    private Object deliveryPaySuccess(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        List<Order> os = unpaid(m, r.p("paySn"));
        if (os.isEmpty()) return Reply.fail("404", "订单不存在或已支付");
        if (sum(os).signum() != 0) return Reply.fail("400", "订单金额不为零，请选择支付方式");
        String tradeNo = "V" + st.newId();
        markPaid(os, "voucherpay", tradeNo);
        return Reply.map(map("paysn", os.get(0).paySn, "tradeNo", tradeNo, "gmtPayment", String.valueOf(os.get(0).paymentTime),
                "totalFee", "0.00", "paymentCode", "voucherpay"));
    }

    /** What is to pay for a paySn, or for one unpaid order of the list (which then gets a paySn of its own). */
    private Object payInfo(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        List<Order> os;
        if (r.p("orderId") != null) {
            Order o = st.order(r.p("orderId"));
            if (o == null || !o.memberId.equals(m.id) || !"10".equals(o.orderState)) return Reply.fail("404", "订单不存在或已支付");
            if (st.ordersOfPaySn(o.paySn).size() > 1) o.paySn = paySn();
            os = Collections.singletonList(o);
        } else {
            os = unpaid(m, r.p("paySn"));
            if (os.isEmpty()) return Reply.fail("404", "订单不存在或已支付");
        }
        return Reply.map(payReply(os));
    }

    /** The WeChat pay request for a paySn (or an orderId): the parameters PayReq takes, signed. */
    private Object paySubmit(Req r) {
        String paySn = r.p("paySn");
        if (paySn == null && r.p("orderId") != null && st.order(r.p("orderId")) != null) paySn = st.order(r.p("orderId")).paySn;
        List<Order> os = unpaid(null, paySn);
        if (os.isEmpty()) return Reply.fail("404", "订单不存在或已支付");
        // The prepay id is built locally from the current time and a new id, and WeChat Pay is
        // never called; in a real WeChat Pay app payment the prepay id is issued by WeChat's
        // unified order API.
        String prepay = "wx" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + st.newId();
        st.prepays.put(paySn, prepay);
        Map<String, Object> p = new java.util.TreeMap<>();
        // The appid, the partnerid and the signing key appended below are fixed values in this
        // stub; with WeChat Pay they are the merchant's registered app id, merchant number and API
        // key.
        p.put("appid", "wxstandin0000000");
        p.put("noncestr", Long.toHexString(random.nextLong()));
        p.put("package", "Sign=WXPay");
        p.put("partnerid", "1000000000");
        p.put("prepayid", prepay);
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        sb.append("key=standinkey");
        Map<String, Object> out = new LinkedHashMap<>(p);
        out.put("sign", md5(sb.toString()).toUpperCase());
        out.put("packageValue", "Sign=WXPay");
        out.put("paySn", paySn);
        out.put("totalFee", money(sum(os)));
        return Reply.map(out);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app reports a finished WeChat payment: accepted for a paySn whose pay request was issued. */
    private Object paySuccess(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        String paySn = s(r.p("paySn"));
        List<Order> os = unpaid(m, paySn);
        if (os.isEmpty()) return Reply.fail("404", "订单不存在或已支付");
        if (!st.prepays.containsKey(paySn)) return Reply.fail("400", "未找到支付记录");
        String tradeNo = "4200" + st.newId() + (100000 + random.nextInt(900000));
        markPaid(os, "wxpay", tradeNo);
        return Reply.map(map("totalFee", money(sum(os)), "paysn", paySn, "paymentCode", "wxpay", "tradeNo", tradeNo,
                "gmtPayment", String.valueOf(os.get(0).paymentTime)));
    }

    /** The coupon's share is set on each order at submission; this confirms the paid orders carry it. */
    private Object couponSplitOrder(Req r) {
        List<Order> os = st.ordersOfPaySn(r.p("paySn"));
        if (os.isEmpty()) return Reply.fail("404", "订单不存在");
        return str(String.valueOf(os.size()), "");
    }

    // ---- lists and detail ----

    private Map<String, Object> lineMap(Order o, Line l) {
        return map("recId", l.recId, "orderId", o.orderId, "goodsId", l.goodsId, "goodsCommonid", l.goodsCommonid,
                "storeId", o.storeId, "buyerId", o.memberId, "gcId", l.gcId, "goodsWeight", l.goodsWeight,
                "goodsEvaluation", l.goodsEvaluation, "goodsState", l.goodsState, "goodsName", l.goodsName,
                "goodsPrice", money(l.goodsPrice), "goodsNum", String.valueOf(l.goodsNum), "goodsImage", l.goodsImage,
                "goodsComment", l.goodsComment, "goodsSpecValue", l.goodsSpecValue, "storeLiveGoodsId", l.storeLiveGoodsId);
    }

    private Map<String, Object> orderMap(Order o) {
        int count = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Line l : o.lines) {
            count += l.goodsNum;
            rows.add(lineMap(o, l));
        }
        return map("orderId", o.orderId, "orderSn", o.orderSn, "paySn", o.paySn, "orderState", o.orderState,
                "evaluationState", o.evaluationState, "orderGoodsNum", String.valueOf(count), "goodsAmount", money(o.goodsAmount),
                "shippingFee", money(o.shippingFee), "couponAmount", o.couponAmount.signum() > 0 ? money(o.couponAmount) : "",
                "orderAmount", money(o.orderAmount), "storeId", o.storeId, "storeName", o.storeName,
                "addTime", ShopState.fmt(o.addTime), "paymentCode", o.paymentCode, "dfOrderGoodsList", rows);
    }

    private Object orderList(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        st.merchant();
        String state = s(r.p("orderState")).trim(), eval = s(r.p("evaluationState")).trim();
        List<Map<String, Object>> all = new ArrayList<>();
        List<Order> mine = new ArrayList<>(st.orders);
        mine.sort((x, y) -> Long.compare(y.addTime, x.addTime));
        for (Order o : mine) {
            if (!o.memberId.equals(m.id)) continue;
            if (!state.isEmpty() && !state.equals(o.orderState)) continue;
            if (!eval.isEmpty() && !eval.equals(o.evaluationState)) continue;
            all.add(orderMap(o));
        }
        return Reply.page(all, r.i("pageNo", 1), r.i("pageSize", 10));
    }

    private Order mine(Req r, Store.Member m) {
        Order o = st.order(s(r.p("orderId")));
        return o != null && o.memberId.equals(m.id) ? o : null;
    }

    private Object cancelOrder(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Order o = mine(r, m);
        if (o == null) return Reply.fail("404", "订单不存在");
        if (!"10".equals(o.orderState)) return Reply.fail("400", "只能取消未付款的订单");
        o.orderState = "0";
        for (Line l : o.lines) {
            Map<String, Object> sp = store.specById(l.goodsId);
            if (sp != null) st.setStorage(sp, st.storage(sp) + l.goodsNum);
        }
        if (!o.couponId.isEmpty()) {
            for (Map<String, Object> mc : store.memberCoupons) {
                if (m.id.equals(s(mc.get("memberId"))) && o.couponId.equals(s(mc.get("couponId"))) && "1".equals(s(mc.get("state")))) {
                    mc.put("state", "0");
                    break;
                }
            }
        }
        return str("1", "取消订单成功");
    }

    private Object confirmGoods(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Order o = mine(r, m);
        if (o == null) return Reply.fail("404", "订单不存在");
        if (!"30".equals(o.orderState)) return Reply.fail("400", "订单尚未发货");
        o.orderState = "40";
        o.evaluationState = "0";
        o.track.add(0, map("context", "已签收，签收人：" + o.receiverName, "time", ShopState.fmt(System.currentTimeMillis())));
        int points = o.orderAmount.intValue();
        if (points > 0) store.addPoints(m, points, "购物返积分");
        return str("1", "确认收货成功");
    }

    private Object orderInfo(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        st.merchant();
        Order o = mine(r, m);
        if (o == null) return Reply.fail("404", "订单不存在");
        Map<String, Object> out = orderMap(o);
        out.put("addressArea", o.addressArea);
        out.put("receiverName", o.receiverName);
        out.put("receiverPhone", o.receiverPhone);
        out.put("expressName", o.expressName);
        out.put("shippingCode", o.shippingCode);
        out.put("tradeNo", o.tradeNo);
        out.put("paymentTime", o.paymentTime > 0 ? ShopState.fmt(o.paymentTime) : "");
        out.put("expressDetail", o.track.isEmpty() ? "" : com.alibaba.fastjson.JSON.toJSONString(map("data", o.track)));
        return Reply.map(out);
    }

    /** One review per good of a received order, shown in that good's review list. */
    private Object evaluate(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Order o = st.order(s(r.p("gevalOrderid")));
        if (o == null || !o.memberId.equals(m.id)) return Reply.fail("404", "订单不存在");
        if (!"40".equals(o.orderState)) return Reply.fail("400", "确认收货后才能评价");
        if (!"0".equals(o.evaluationState)) return Reply.fail("400", "该订单已评价");
        String text = s(r.p("gevalContent")).trim();
        if (text.isEmpty()) return Reply.fail("400", "请填写评价内容");
        Map<String, String> byGoods = new LinkedHashMap<>(); // "goodsId_text|goodsId_text"
        for (String part : text.split("\\|")) {
            if (part.indexOf('_') > 0) byGoods.put(part.substring(0, part.indexOf('_')), part.substring(part.indexOf('_') + 1));
        }
        for (Line l : o.lines) {
            Map<String, Object> rv = new LinkedHashMap<>();
            rv.put("goodsCommonid", l.goodsCommonid);
            rv.put("memberName", m.name);
            rv.put("memberAvatar", m.avatar);
            rv.put("gevalContent", byGoods.containsKey(l.goodsId) ? byGoods.get(l.goodsId) : text);
            rv.put("gevalGoodsspec", l.goodsSpecValue);
            rv.put("gevalAddtime", String.valueOf(System.currentTimeMillis()));
            store.reviews.add(rv);
            l.goodsEvaluation = "1";
        }
        o.evaluationState = "1";
        return str("1", "评价成功");
    }

    // ---- returns ----

    private Ret newReturn(Order o, Line l, String type, String reason, String urls, String state) {
        Ret x = new Ret();
        x.refundId = st.newId();
        x.refundSn = "T" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + x.refundId;
        x.orderId = o.orderId;
        x.goodsId = l.goodsId;
        x.memberId = o.memberId;
        x.refundType = type;
        x.reason = reason;
        x.urls = urls;
        x.addTime = System.currentTimeMillis();
        x.auto = true;
        st.returns.add(x);
        st.setRetState(x, state);
        return x;
    }

    private static boolean canReturn(Line l) {
        return "0".equals(l.goodsState) || "-1".equals(l.goodsState);
    }

    private Object applyReturn(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Order o = mine(r, m);
        Line l = st.line(o, s(r.p("orderGoodsId")));
        if (l == null) return Reply.fail("404", "订单商品不存在");
        if (!"30".equals(o.orderState) && !"40".equals(o.orderState)) return Reply.fail("400", "该订单不能申请退货");
        if (!canReturn(l)) return Reply.fail("400", "该商品已申请退货");
        String type = s(r.p("refundType"));
        if (num(type, 0) < 1) return Reply.fail("400", "请选择退货原因");
        Ret x = newReturn(o, l, type, s(r.p("refundReason")), s(r.p("urls")), "0");
        return Reply.result(map("refundId", x.refundId, "refundSn", x.refundSn));
    }

    /** A refund of a paid, unshipped good: goes straight to refunding. */
    private Object doRefund(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Order o = mine(r, m);
        Line l = st.line(o, s(r.p("orderGoodsId")));
        if (l == null) return Reply.fail("404", "订单商品不存在");
        if (!"20".equals(o.orderState)) return Reply.fail("400", "该订单不能直接退款");
        if (!canReturn(l)) return Reply.fail("400", "该商品已申请退款");
        Ret x = newReturn(o, l, "0", "未发货退款", "", "4");
        return Reply.result(map("refundId", x.refundId, "refundSn", x.refundSn));
    }

    private Object isUseVoucher(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Order o = mine(r, m);
        if (o == null) return Reply.fail("404", "订单不存在");
        if ("voucherpay".equals(o.paymentCode)) return str("0", "代金券支付的订单不支持退款");
        return str("1", "");
    }

    private Map<String, Object> retMap(Ret x) {
        Order o = st.order(x.orderId);
        Line l = st.line(o, x.goodsId);
        Map<String, Object> out = map("recId", x.refundId, "refundId", x.refundId, "refundSn", x.refundSn,
                "refundState", x.refundState, "refundType", x.refundType, "refundReason", x.reason, "urls", x.urls,
                "orderId", o.orderId, "orderSn", o.orderSn, "goodsId", l.goodsId, "goodsCommonid", l.goodsCommonid,
                "goodsName", l.goodsName, "goodsImageUlr", l.goodsImage, "goodsNum", String.valueOf(l.goodsNum),
                "goodsPrice", money(l.goodsPrice), "goodsState", l.goodsState,
                "refundAmount", money(l.goodsPrice.multiply(BigDecimal.valueOf(l.goodsNum))),
                "addTime", String.valueOf(x.addTime), "shippingCode", x.shippingCode, "expressCode", x.expressCode);
        boolean address = "1".equals(x.refundState) || "3".equals(x.refundState) || "4".equals(x.refundState) || "5".equals(x.refundState);
        out.put("storeAddress", address && !"0".equals(x.refundType) ? s(returnAddress(o).get("storeAddress")) : "");
        out.put("storePhone", address && !"0".equals(x.refundType) ? s(returnAddress(o).get("storePhone")) : "");
        return out;
    }

    private Object refundList(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        st.merchant();
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = st.returns.size() - 1; i >= 0; i--) {
            Ret x = st.returns.get(i);
            if (x.memberId.equals(m.id)) all.add(retMap(x));
        }
        all.sort((a, b) -> Long.compare(Long.parseLong(s(b.get("addTime"))), Long.parseLong(s(a.get("addTime")))));
        return Reply.result(ShopState.slice("refundGoods", all, r.i("pageStart", 0), r.i("pageSize", 6), false));
    }

    private Ret mineRet(Req r, Store.Member m) {
        Ret x = st.ret(s(r.p("recId")));
        if (x == null) x = st.ret(s(r.p("refundId")));
        return x != null && x.memberId.equals(m.id) ? x : null;
    }

    private Object refundGoods(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        st.merchant();
        Ret x = mineRet(r, m);
        if (x == null) return Reply.fail("404", "退货记录不存在");
        return Reply.result(retMap(x));
    }

    private Object getApplicationReturn(Req r) {
        return refundGoods(r);
    }

    private Ret lineRet(Req r, Store.Member m) {
        Ret x = st.retOf(s(r.p("orderId")), s(r.p("orderGoodsId")));
        return x != null && x.memberId.equals(m.id) ? x : null;
    }

    private Object cancelReturn(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        st.merchant();
        Ret x = lineRet(r, m);
        if (x == null) return Reply.fail("404", "退货记录不存在");
        if (!"0".equals(x.refundState) && !"1".equals(x.refundState) && !"3".equals(x.refundState)) {
            return Reply.fail("400", "当前状态不能取消退货");
        }
        st.setRetState(x, "-1");
        return str("1", "取消退货成功");
    }

    private Object failReason(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Ret x = lineRet(r, m);
        if (x == null || !"2".equals(x.refundState)) return Reply.fail("404", "没有拒绝记录");
        return Reply.result(map("refuseReason", x.refuseReason, "refuseReasonType", x.refuseReasonType));
    }

    private Map<String, Object> returnAddress(Order o) {
        Map<String, Object> shop = store.shopById(o.storeId);
        Map<String, Object> d = st.returnAddress;
        String addr = gv(shop, "storeAddress", "address");
        String phone = gv(shop, "storePhone", "storeTel", "phone");
        return map("memberName", gv(shop, "sellerName", "memberName").isEmpty() ? s(d.get("memberName")) : gv(shop, "sellerName", "memberName"),
                "storeAddress", addr.isEmpty() ? s(d.get("storeAddress")) : addr,
                "storeId", o.storeId, "storeName", o.storeName,
                "storePhone", phone.isEmpty() ? s(d.get("storePhone")) : phone,
                "storeZip", gv(shop, "storeZip", "zip").isEmpty() ? s(d.get("storeZip")) : gv(shop, "storeZip", "zip"));
    }

    private Object businessAddress(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        Ret x = lineRet(r, m);
        if (x == null) return Reply.fail("404", "退货记录不存在");
        Map<String, Object> out = returnAddress(st.order(x.orderId));
        List<Map<String, Object>> ex = new ArrayList<>();
        for (Map<String, Object> e : st.expresses) ex.add(map("expressName", s(e.get("expressName")), "expressCode", s(e.get("expressCode"))));
        out.put("expressResults", ex);
        return Reply.result(out);
    }

    /** The buyer sent the goods back: tracking number recorded, the return waits for the merchant. */
    private Object saveLogistics(Req r) {
        Store.Member m = r.member();
        if (m == null) return login();
        st.merchant();
        Ret x = lineRet(r, m);
        if (x == null) return Reply.fail("404", "退货记录不存在");
        if (!"1".equals(x.refundState)) return Reply.fail("400", "商家尚未同意退货");
        String code = s(r.p("shippingCode")).trim();
        if (code.isEmpty()) return Reply.fail("400", "请输入快递单号！");
        x.shippingCode = code;
        x.expressCode = s(r.p("expressCode"));
        st.setRetState(x, "3");
        return Reply.result(map("refundId", x.refundId, "refundState", x.refundState));
    }
}
