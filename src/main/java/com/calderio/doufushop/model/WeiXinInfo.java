package com.calderio.doufushop.model;

/**
 * WeChat's sns/userinfo reply, parsed with fastjson. Only the values the login reads are kept.
 */
public class WeiXinInfo {

    private String openid;
    private String nickname;
    private int sex;            //1 男, 2 女
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
