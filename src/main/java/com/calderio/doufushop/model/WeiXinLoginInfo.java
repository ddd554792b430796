package com.calderio.doufushop.model;

/**
 * WeChat's sns/oauth2/access_token reply, parsed with fastjson. Only the two values the login
 * reads are kept.
 */
public class WeiXinLoginInfo {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
