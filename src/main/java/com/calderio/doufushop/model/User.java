/*
 * Keeps the member's profile as one shared User, created on the first call to the synchronized
 * getInstence and dropped by destroy, after which the next getInstence call starts from a fresh,
 * empty object. Almost all fields are Strings stored and returned unchanged; the exceptions are
 * getMemberBirthday, which turns an empty birthday into the text "null", and getRegistTime, which
 * parses the stored millisecond count into a yyyy-MM-dd date. The token and anchor id start as
 * empty strings, every other field as null, and toString prints the raw fields rather than going
 * through those getters.
 */
package com.calderio.doufushop.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 说明：登陆成功之后的用户完整信息
 */
public class User
{

// 唯一实例
    private static User instence;
    // 用户名称memberName
    private String memberName;
    // 用户头像memberAvatar
    private String memberAvatar;
    // 用户手机号memberMobile
    private String memberMobile;
    // 用户类型memberType
    private String memberType;
    // 分享码memberShareCode
    private String memberShareCode;
    // 用户余额memberBalance
    private String memberBalance;
    // 用户等级memberLevel
    private String memberLevel;
    // 父级用户id memberParentId
    private String memberParentId;
    // 用户注册来源 memberSource
    private String memberSource;
    // 用户生日 memberBirthday
    private String memberBirthday;
    // 用户编号 memberSn
    private String memberSn;
    // 用户ID memberId
    private String memberId;
    // 主播ID
    private String liveAnchorId = "";
    // 性别memberSex
    private String memberSex;
    // 订单状态
    private String orderState;

    /**
     * The token defaults to an empty string rather than null, but setToken(null) can still store
     * null, so a missing-token check must test for both.
     */
    private String token = "";

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getMemberSex() {
        return memberSex;
    }

    /**
     * isMemberSex returns the same String as getMemberSex despite its boolean-style name; both
     * read memberSex, which is kept apart from the sex field.
     */
    public String isMemberSex() {
        return memberSex;
    }

    public void setMemberSex(String memberSex) {
        this.memberSex = memberSex;
    }

    // 性别
    private String sex;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    // 注册时间
    private String registTime;
    // 真实名字 memberTruename
    private String memberTruename;
    private String cityText;
    private String areaText;
    private String provinceText;
    private String memberAreainfo;

    /**
     * Returns real null when memberBirthday was never set or set to null, because "".equals(null)
     * is false; only an empty string becomes the four-letter text "null", e.g.
     * setMemberBirthday("") then this returns "null".
     */
    public String getMemberBirthday() {
        if (!"".equals(memberBirthday))
        {
            return memberBirthday;
        } else

            return "null";

    }

    public void setMemberBirthday(String memberBirthday) {
        this.memberBirthday = memberBirthday;
    }

    public String getCityText() {
        return cityText;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Treats registTime as milliseconds since the epoch and formats it in the JVM's default time
     * zone, e.g. "86400000" gives 1970-01-02 in UTC. A null, empty or non-numeric registTime makes
     * Long.parseLong throw NumberFormatException, so a digit string must be set before this is
     * called.
     */
    public String getRegistTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date(Long.parseLong(registTime)));
        return date;
    }

    public String getMemberParentId() {
        return memberParentId;
    }

    public void setMemberParentId(String memberParentId) {
        this.memberParentId = memberParentId;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    /**
     * This overload ignores its city argument and returns the same cityText as getCityText().
     */
    public String getCityText(String city) {
        return cityText;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    public String getAreaText() {
        return areaText;
    }

    public void setAreaText(String areaText) {
        this.areaText = areaText;
    }

    public String getProvinceText() {
        return provinceText;
    }

    public void setProvinceText(String provinceText) {
        this.provinceText = provinceText;
    }

    public String getMemberAreainfo() {
        return memberAreainfo;
    }

    public void setMemberAreainfo(String memberAreainfo) {
        this.memberAreainfo = memberAreainfo;
    }

    public String getMemberTruename() {
        return memberTruename;
    }

    public void setMemberTruename(String memberTruename) {
        this.memberTruename = memberTruename;
    }

    /**
     * 获取唯一实例（同步创建）
     *
     * @return
     */
    public synchronized static User getInstence() {
        // The static synchronized method locks on User.class, so concurrent first calls create
        // only one User.
        if (instence == null) {
            instence = new User();
        }
        return instence;
    }

    /**
     * destroy is an instance method yet clears the static instance, so any User works as the
     * receiver; references already held elsewhere still point to the old object and keep its data.
     */
    public void destroy() {
        if (instence != null) {
            instence = null;
        }
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMemberMobile() {
        return memberMobile;
    }

    public void setMemberMobile(String memberMobile) {
        this.memberMobile = memberMobile;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getMemberShareCode() {
        return memberShareCode;
    }

    public void setMemberShareCode(String memberShareCode) {
        this.memberShareCode = memberShareCode;
    }

    public String getMemberSn() {
        return memberSn;
    }

    public void setMemberSn(String memberSn) {
        this.memberSn = memberSn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMemberBalance() {
        return memberBalance;
    }

    public void setMemberBalance(String memberBalance) {
        this.memberBalance = memberBalance;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMemberSource() {
        return memberSource;
    }

    public void setMemberSource(String memberSource) {
        this.memberSource = memberSource;
    }

    /**
     * The anchor id also starts as an empty string, and it is the one instance field toString
     * leaves out.
     */
    public String getLiveAnchorId() {
        return liveAnchorId;
    }

    public void setLiveAnchorId(String liveAnchorId) {
        this.liveAnchorId = liveAnchorId;
    }

    /**
     * Reads memberBirthday and registTime straight from the fields, so an empty birthday prints as
     * '' rather than "null" and a null or non-numeric registTime cannot make it throw.
     */
    @Override
    public String toString() {
        return "User{" +
                "memberName='" + memberName + '\'' +
                ", memberAvatar='" + memberAvatar + '\'' +
                ", memberMobile='" + memberMobile + '\'' +
                ", memberType='" + memberType + '\'' +
                ", sex='" + sex + '\'' +
                ", memberShareCode='" + memberShareCode + '\'' +
                ", memberBalance='" + memberBalance + '\'' +
                ", memberLevel='" + memberLevel + '\'' +
                ", memberParentId='" + memberParentId + '\'' +
                ", memberSource='" + memberSource + '\'' +
                ", memberBirthday='" + memberBirthday + '\'' +
                ", memberSn='" + memberSn + '\'' +
                ", memberId='" + memberId + '\'' +
                ", memberSex='" + memberSex + '\'' +
                ", orderState='" + orderState + '\'' +
                ", token='" + token + '\'' +
                ", memberTruename='" + memberTruename + '\'' +
                ", cityText='" + cityText + '\'' +
                ", areaText='" + areaText + '\'' +
                ", provinceText='" + provinceText + '\'' +
                ", memberAreainfo='" + memberAreainfo + '\'' +
                ", registTime='" + registTime + '\'' +
                '}';
    }
}
