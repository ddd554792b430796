// Part of the stand-in for the shop's backend server (see Backend). Addresses, vouchers, points
// history and promotion figures of the member (the paths of MemberApi.register).
package backend;

import backend.ShopState.Address;
import backend.ShopState.Order;
import backend.ShopState.Voucher;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.ShopState.map;
import static backend.ShopState.money;
import static backend.ShopState.s;

public class MemberApi {
    /** Share of an invited member's paid orders credited to the promoter. */
    static final BigDecimal PROMO_RATE = new BigDecimal("0.05");

    private final ShopState st;
    private final Store store;

    private MemberApi(Backend b) {
        st = ShopState.of(b);
        store = b.store();
    }

    static void register(Backend b) {
        MemberApi a = new MemberApi(b);
        b.on("queryAddress", a::queryAddress);
        b.on("addnewAddress", a::addAddress);
        b.on("updateAddress", a::updateAddress);
        b.on("deleteAddress", a::deleteAddress);
        b.on("setDefaultAddress", a::setDefault);
        b.on("dfVoucher/dfVoucherController/getUserVoucher", a::vouchers);
        b.on("dfVoucher/dfVoucherController/activateVoucher", a::activate);
        b.on("user/v1/pointsList", a::points);
        b.on("promoInfo/promoInfoController/findPromoInfo", a::promoInfo);
    }

    // ---- addresses ----

    private Object queryAddress(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Address a : st.addressesOf(m.id)) out.add(OrderApi.addressMap(a));
        return Reply.list(out);
    }

    /** Fills an address from the form; null when complete, else the failure reply. */
    private Map<String, Object> fill(Address a, Req r, String areaKey) {
        String name = s(r.p("receiverName")).trim(), phone = s(r.p("mobPhone")).trim(), info = s(r.p("areaInfo")).trim();
        String pid = s(r.p("proviceId")), cid = s(r.p("cityId")), aid = s(r.p(areaKey));
        if (name.isEmpty() || phone.isEmpty() || info.isEmpty() || ShopState.num(pid, -1) < 0 || ShopState.num(cid, -1) < 0
                || ShopState.num(aid, -1) < 0) {
            return Reply.fail("400", "请填写完整");
        }
        if (!phone.matches("1\\d{10}")) return Reply.fail("400", "手机号格式不正确！");
        a.receiverName = name;
        a.mobPhone = phone;
        a.areaInfo = info;
        a.proviceId = pid;
        a.cityId = cid;
        a.areaId = aid;
        String[] t = s(r.p("addressText")).trim().split("\\s+");
        a.proviceIdText = t.length > 0 ? t[0] : "";
        a.cityIdText = t.length > 1 ? t[1] : "";
        a.areaIdText = t.length > 2 ? t[2] : "";
        return null;
    }

    private Object addAddress(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        Address a = new Address();
        Map<String, Object> fail = fill(a, r, "area_id");
        if (fail != null) return fail;
        a.addressId = st.newId();
        a.memberId = m.id;
        a.isDefault = st.addressesOf(m.id).isEmpty() ? "1" : "0";
        st.addresses.add(a);
        return OrderApi.str("1", "保存成功");
    }

    private Object updateAddress(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        Address a = st.address(m.id, s(r.p("addressId")));
        if (a == null) return Reply.fail("404", "地址不存在");
        Address copy = new Address();
        Map<String, Object> fail = fill(copy, r, "areaId");
        if (fail != null) return fail;
        fill(a, r, "areaId");
        return OrderApi.str("1", "修改成功");
    }

    private Object deleteAddress(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        Address a = st.address(m.id, s(r.p("addressId")));
        if (a == null) return Reply.fail("404", "地址不存在");
        st.addresses.remove(a);
        List<Address> left = st.addressesOf(m.id);
        if ("1".equals(a.isDefault) && !left.isEmpty()) left.get(0).isDefault = "1";
        return OrderApi.str("1", "删除成功");
    }

    private Object setDefault(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        Address a = st.address(m.id, s(r.p("addressId")));
        if (a == null) return Reply.fail("404", "地址不存在");
        for (Address x : st.addressesOf(m.id)) x.isDefault = x == a ? "1" : "0";
        return OrderApi.str("1", "设置成功");
    }

    // ---- vouchers ----

    private static Map<String, Object> voucherMap(Voucher v) {
        return map("promoCode", v.code, "voucherCode", v.code, "voucherName", v.voucherName, "voucherType", v.voucherType,
                "amount", money(v.amount), "voucherStartTime", String.valueOf(v.start), "voucherEndTime", String.valueOf(v.end),
                "isUse", v.used);
    }

    /** isUse "1": usable vouchers; "2": used or expired ones. Offset paging (pageStart, pageSize). */
    private Object vouchers(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        boolean usable = !"2".equals(r.p("isUse"));
        long now = System.currentTimeMillis();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Voucher v : st.vouchers) {
            if (!v.memberId.equals(m.id)) continue;
            boolean ok = "0".equals(v.used) && v.end > now;
            if (ok == usable) all.add(voucherMap(v));
        }
        return Reply.result(ShopState.slice("voucheList", all, r.i("pageStart", 0), r.i("pageSize", 6), true));
    }

    private Object activate(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        String code = s(r.p("VoucherCode")).trim();
        for (Voucher v : st.vouchers) {
            if (!v.code.equalsIgnoreCase(code)) continue;
            if (!v.memberId.isEmpty()) return Reply.fail("400", "该代金券已被激活");
            if (v.end < System.currentTimeMillis()) return Reply.fail("400", "该代金券已过期");
            v.memberId = m.id;
            return OrderApi.str("0", "激活成功");
        }
        return Reply.fail("404", "代金券码不存在");
    }

    // ---- points ----

    private static String use(String reason) {
        if (reason == null) return "3";
        if (reason.contains("签到") || reason.toLowerCase().contains("sign")) return "1";
        if (reason.contains("购物") || reason.contains("订单") || reason.toLowerCase().contains("order")) return "2";
        return "3";
    }

    private static String millis(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }

    private Object points(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = store.pointsLog.size() - 1; i >= 0; i--) {
            Map<String, Object> e = store.pointsLog.get(i);
            if (!m.id.equals(s(e.get("memberId")))) continue;
            int n = ShopState.num(e.get("points"), 0);
            all.add(map("plPointsUse", use(s(e.get("reason"))), "plOption", n >= 0 ? "1" : "2",
                    "plPointsAmount", String.valueOf(Math.abs(n)), "plDesc", s(e.get("reason")),
                    "plAddtime", millis(s(e.get("time")))));
        }
        all.sort((a, b) -> Long.compare(ShopState.dec(b.get("plAddtime")).longValue(), ShopState.dec(a.get("plAddtime")).longValue()));
        Map<String, Object> out = ShopState.slice("array", all, r.i("pageStart", 0), r.i("pageSize", 10), true);
        out.put("memberPoints", String.valueOf(m.points));
        return Reply.result(out);
    }

    // ---- promotion ----

    /** Members who named this one as referrer, and the share of their paid orders. */
    private Object promoInfo(Req r) {
        Store.Member m = r.member();
        if (m == null) return OrderApi.login();
        int users = 0;
        BigDecimal paid = BigDecimal.ZERO;
        for (Store.Member g : store.members) {
            if (!m.id.equals(g.parent)) continue;
            users++;
            for (Order o : st.orders) {
                if (o.memberId.equals(g.id) && o.paymentTime > 0 && !"0".equals(o.orderState)) paid = paid.add(o.orderAmount);
            }
        }
        return Reply.result(map("balance", money(paid.multiply(PROMO_RATE)), "numberOfUser", String.valueOf(users)));
    }
}
