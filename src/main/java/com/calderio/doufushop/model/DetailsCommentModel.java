/*
 * Data holder for one product review: store, order and goods ids, the reviewer's avatar and name,
 * the goods spec, the review text, an anonymity flag and the time it was added. Every field is
 * private and reached only through its own getter and setter, which store and return the value
 * unchanged with no checks.
 */
package com.calderio.doufushop.model;

public class DetailsCommentModel {

    private int gevalStoreid;       //店铺ID
    /**
     * Unlike the other id fields this one carries no label; like them it is an int that reads as 0
     * until set.
     */
    private int goodsCommonid;
    private String memberAvatar;    //头像
    private String memberName;      //用户名
    private String gevalGoodsspec;  //商品规格
    private int gevalOrderid;       //订单ID
    private int gevalGoodsid;       //商品ID
    private String gevalContent;    //评价内容
    /**
     * Anonymity is kept as an int rather than a boolean; the class gives no meaning to its values
     * and it defaults to 0.
     */
    private int gevalIsanonymous;   //匿名评价
    /**
     * The time is a long with no unit or format applied here, so any conversion to a readable date
     * is up to the caller.
     */
    private long gevalAddtime;      //评价时间

    /**
     * String getters return null for any field never set, while the int and long fields read as 0.
     */
    public String getGevalGoodsspec() {
        return this.gevalGoodsspec;
    }

    public void setGevalGoodsspec(String gevalGoodsspec) {
        this.gevalGoodsspec = gevalGoodsspec;
    }

    public int getGevalOrderid() {
        return this.gevalOrderid;
    }

    public void setGevalOrderid(int gevalOrderid) {
        this.gevalOrderid = gevalOrderid;
    }

    public int getGevalGoodsid() {
        return this.gevalGoodsid;
    }

    public void setGevalGoodsid(int gevalGoodsid) {
        this.gevalGoodsid = gevalGoodsid;
    }

    public String getGevalContent() {
        return this.gevalContent;
    }

    public void setGevalContent(String gevalContent) {
        this.gevalContent = gevalContent;
    }

    public int getGevalIsanonymous() {
        return this.gevalIsanonymous;
    }

    public void setGevalIsanonymous(int gevalIsanonymous) {
        this.gevalIsanonymous = gevalIsanonymous;
    }

    public long getGevalAddtime() {
        return this.gevalAddtime;
    }

    public void setGevalAddtime(long gevalAddtime) {
        this.gevalAddtime = gevalAddtime;
    }

    public int getGevalStoreid() {
        return this.gevalStoreid;
    }

    public void setGevalStoreid(int gevalStoreid) {
        this.gevalStoreid = gevalStoreid;
    }

    public int getGoodsCommonid() {
        return this.goodsCommonid;
    }

    public void setGoodsCommonid(int goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

    public String getMemberAvatar() {
        return this.memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
