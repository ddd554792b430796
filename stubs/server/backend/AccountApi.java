// Part of the stand-in for the shop's backend server (see Backend). Accounts: mobile check, SMS
// codes, register, reset, logins, profile, sign-in, referrer, feedback, app update.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {

    static void register(Backend b) {
        final Store s = b.store();

        b.on("ucenter/existMemberMobile", req -> {
            String mobile = req.p("memberMobile");
            if (!isMobile(mobile)) return Reply.fail("500", "请输入正确的手机号");
            if (s.memberByMobile(mobile) != null) return Reply.fail("500", "该手机号已注册");
            return Reply.str("0");
        });

        // type 0: register (the mobile must be new), 1: reset password (the mobile must exist)
        b.on("validCode/smsValidCode", req -> {
            String mobile = req.p("mobile");
            String type = req.p("validCodeType");
            if (!isMobile(mobile)) return Reply.fail("500", "请输入正确的手机号");
            boolean known = s.memberByMobile(mobile) != null;
            if ("0".equals(type) && known) return Reply.fail("500", "该手机号已注册");
            if ("1".equals(type) && !known) return Reply.fail("500", "该手机号未注册");
            if (!"0".equals(type) && !"1".equals(type)) return Reply.fail("500", "验证码类型错误");
            s.newCode(mobile, type);
            return withMessage(Reply.str(""), "验证码已发送");
        });

        b.on("ucenter/register", req -> {
            String mobile = req.p("memberMobile");
            String password = req.p("password");
            if (!isMobile(mobile)) return Reply.fail("500", "请输入正确的手机号");
            if (s.memberByMobile(mobile) != null) return Reply.fail("500", "该手机号已注册");
            if (empty(password)) return Reply.fail("500", "请输入密码");
            if (!s.useCode(mobile, "0", req.p("verificationCode"))) return Reply.fail("500", "验证码错误");
            Store.Member m = s.addMember(mobile, password);
            if (req.p("memberSource") != null) m.source = req.p("memberSource");
            if (req.p("memberType") != null) m.type = req.p("memberType");
            s.tokenFor(m);
            return Reply.str(m.id);
        });

        b.on("ucenter/resetPwd", req -> {
            String mobile = req.p("mobile");
            Store.Member m = s.memberByMobile(mobile);
            if (m == null) return Reply.fail("500", "该手机号未注册");
            if (empty(req.p("password"))) return Reply.fail("500", "请输入密码");
            if (!s.useCode(mobile, "1", req.p("verificationCode"))) return Reply.fail("500", "验证码错误");
            m.password = req.p("password");
            return Reply.str("1");
        });

        // loginSource 5: mobile + password; 3 (QQ) / 4 (WeChat): find or create by thirdpartyId
        b.on("ucenter/login", req -> {
            String source = req.p("loginSource");
            Store.Member m;
            if ("5".equals(source)) {
                m = s.memberByMobile(req.p("memberMobile"));
                if (m == null) return Reply.fail("500", "该手机号未注册");
                if (m.password == null || !m.password.equalsIgnoreCase(String.valueOf(req.p("password")))) {
                    return Reply.fail("500", "密码错误");
                }
            } else if ("3".equals(source) || "4".equals(source)) {
                String third = req.p("thirdpartyId");
                if (empty(third)) return Reply.fail("500", "第三方登录失败");
                m = s.memberByOpenId(source + ":" + third);
                if (m == null) {
                    m = s.addMember(null, null);
                    m.openId = source + ":" + third;
                    m.source = source;
                    if (!empty(req.p("memberName"))) m.name = req.p("memberName");
                    if (!empty(req.p("memberAvatar"))) m.avatar = req.p("memberAvatar");
                    // the app sends "1" for male and "0" for female
                    if ("0".equals(req.p("memberSex"))) m.sex = "true";
                }
            } else {
                return Reply.fail("500", "不支持的登录方式");
            }
            s.tokenFor(m);
            Map<String, Object> r = memberMap(s, m);
            r.put("loginSource", source);
            return Reply.map(r);
        });

        b.on("ucenter/feedBack", req -> {
            if (empty(req.p("contactInfo"))) return Reply.fail("500", "请填写反馈内容");
            Store.Member m = req.member();
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("memberId", m == null ? "" : m.id);
            f.put("contactInfo", req.p("contactInfo"));
            f.put("contactName", nz(req.p("contactName")));
            f.put("contactQq", nz(req.p("contactQq")));
            f.put("contactPhone", nz(req.p("contactPhone")));
            f.put("time", Store.now());
            s.feedbacks.add(f);
            return withMessage(Reply.str("1"), "反馈成功");
        });

        b.on("loadMemberInfo", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            Map<String, Object> r = memberMap(s, m);
            r.put("memberSource", m.source);
            r.put("memberShareCode", s.url() + "files/qrcode_" + m.sn + ".png");
            r.put("memberRegTime", String.valueOf(m.created));
            r.put("memberBirthday", m.birthday == null ? "null" : m.birthday);
            r.put("memberSex", m.sex);
            r.put("provinceText", m.provinceText);
            r.put("cityText", m.cityText);
            r.put("areaText", m.areaText);
            r.put("memberAreainfo", m.area == null ? "" : m.area);
            r.put("memberTruename", m.truename);
            Store.Member parent = s.memberById(m.parent);
            r.put("parentMemberNm", parent == null ? "" : parent.name);
            for (String k : new String[]{"daifukuan", "daifahuo", "daishouhuo", "daipingjia"}) {
                r.put(k, extra(s, k, m));
            }
            int coupons = 0;
            for (Map<String, Object> mc : s.memberCoupons) {
                if (m.id.equals(mc.get("memberId")) && "0".equals(mc.get("state"))) {
                    Map<String, Object> c = s.couponById(String.valueOf(mc.get("couponId")));
                    if (c != null && Long.parseLong(String.valueOf(c.get("endTime"))) > System.currentTimeMillis()) coupons++;
                }
            }
            r.put("couponNum", String.valueOf(coupons));
            r.put("memberPoints", String.valueOf(m.points));
            r.put("signInState", String.valueOf(today().equals(m.signDay)));
            return Reply.map(r);
        });

        b.on("index/signIn", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            if (today().equals(m.signDay)) return Reply.fail("500", "今天已经签到过了");
            m.signDay = today();
            int n = s.seed.getIntValue("signInPoints");
            s.addPoints(m, n, "签到");
            return withMessage(Reply.str(String.valueOf(n)), "签到成功，积分+" + n);
        });

        b.on("rest/appUpdate/appUpdateForAndroid", req -> {
            JSONObject u = s.seed.getJSONObject("appUpdate");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("versionCode", u.getString("versionCode"));
            r.put("versionName", u.getString("versionName"));
            r.put("updateExplain", u.getString("updateExplain"));
            r.put("url", s.url() + "files/" + u.getString("file"));
            return Reply.result(r);
        });

        // memberSn is what the member types or scans: a member number, or else a mobile
        b.on("ucenter/findMemberInfoByMemberSn", req -> {
            Store.Member p = referrer(s, req.p("memberSn"));
            if (p == null) return Reply.fail("500", "该会员不存在");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("memberId", p.id);
            r.put("memberName", p.name);
            r.put("memberAvatar", p.avatar);
            r.put("memberSn", p.sn);
            return Reply.map(r);
        });

        b.on("ucenter/setMemberParent", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            Store.Member p = referrer(s, req.p("memberSn"));
            if (p == null) return Reply.fail("500", "该会员不存在");
            if (p == m) return Reply.fail("500", "不能绑定自己");
            if (!empty(m.parent)) return Reply.fail("500", "已绑定推荐人，不可修改");
            for (Store.Member up = p; up != null; up = s.memberById(up.parent)) {
                if (up == m) return Reply.fail("500", "不能绑定自己邀请的会员");
            }
            m.parent = p.id;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("memberParentId", p.id);
            r.put("parentMemberNm", p.name);
            return Reply.map(r);
        });

        b.on("ucenter/getInvitePeople", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Member g : s.members) {
                if (!m.id.equals(g.parent)) continue;
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("memberId", g.id);
                e.put("memberName", g.name);
                e.put("memberAvatar", g.avatar);
                e.put("memberRegTime", String.valueOf(g.created));
                e.put("orderAmount", extra(s, "orderAmount", g));
                l.add(e);
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("inviteNum", String.valueOf(l.size()));
            r.put("invite1", l);
            return Reply.map(r);
        });

        // the birthday arrives as shown (yyyy-MM-dd or a prompt), the region as ids, the detail as memberAreainfo
        b.on("updateUserInfoForAndroid", req -> {
            Store.Member m = req.member();
            if (m == null) return Reply.fail("500", "请先登录");
            if (!empty(req.p("memberName"))) m.name = req.p("memberName");
            if (!empty(req.p("memberAvatar"))) m.avatar = req.p("memberAvatar");
            if (!empty(req.p("memberSex"))) m.sex = "true".equals(req.p("memberSex")) ? "true" : "false";
            String birth = req.p("userBirthday");
            if (birth != null && birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
                try {
                    m.birthday = String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(birth).getTime());
                } catch (ParseException e) {
                    return Reply.fail("500", "生日格式错误");
                }
            }
            if (!empty(req.p("memberMobile")) && !req.p("memberMobile").equals(m.mobile)) {
                if (!isMobile(req.p("memberMobile"))) return Reply.fail("500", "请输入正确的手机号");
                if (s.memberByMobile(req.p("memberMobile")) != null) return Reply.fail("500", "该手机号已注册");
                m.mobile = req.p("memberMobile");
            }
            String[] region = region(req.p("memberProvinceid"), req.p("memberCityid"), req.p("memberAreaid"));
            if (region != null) {
                m.provinceId = req.p("memberProvinceid");
                m.cityId = req.p("memberCityid");
                m.areaId = req.p("memberAreaid");
                m.provinceText = region[0];
                m.cityText = region[1];
                m.areaText = region[2];
            }
            if (req.p("memberAreainfo") != null) m.area = req.p("memberAreainfo").trim();
            return Reply.str("1");
        });
    }

    /** The fields every login reply and the profile share. */
    private static Map<String, Object> memberMap(Store s, Store.Member m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("memberId", m.id);
        r.put("memberMobile", m.mobile == null ? "" : m.mobile);
        r.put("memberName", m.name);
        r.put("memberAvatar", m.avatar);
        r.put("memberParentId", empty(m.parent) ? "-1" : m.parent);
        r.put("memberBalance", m.balance);
        r.put("memberLevel", m.level);
        r.put("memberSn", m.sn);
        r.put("memberType", m.type);
        r.put("token", m.token == null ? "" : m.token);
        return r;
    }

    private static Store.Member referrer(Store s, String key) {
        if (empty(key)) return null;
        key = key.trim();
        Store.Member p = s.memberBySn(key);
        if (p == null) p = s.memberBySn(key.toUpperCase());
        if (p == null) p = s.memberByMobile(key);
        return p;
    }

    private static String extra(Store s, String key, Store.Member m) {
        java.util.function.Function<Store.Member, String> f = s.memberInfoExtras.get(key);
        String v = f == null ? null : f.apply(m);
        return v == null ? "0" : v;
    }

    static Map<String, Object> withMessage(Map<String, Object> reply, String message) {
        reply.put("message", message);
        return reply;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** Province, city and area names of the ids in the app's region list (its assets), or null. */
    private static String[] region(String pid, String cid, String aid) {
        try {
            String json = new String(Files.readAllBytes(Paths.get("src/main/assets/address_data.json")), StandardCharsets.UTF_8);
            for (Object po : JSON.parseArray(json)) {
                JSONObject p = (JSONObject) po;
                if (!p.getString("id").equals(pid)) continue;
                for (Object co : p.getJSONArray("city")) {
                    JSONObject c = (JSONObject) co;
                    if (!c.getString("id").equals(cid)) continue;
                    for (Object ao : c.getJSONArray("area")) {
                        JSONObject a = (JSONObject) ao;
                        if (a.getString("id").equals(aid)) return new String[]{p.getString("name"), c.getString("name"), a.getString("name")};
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }
}
