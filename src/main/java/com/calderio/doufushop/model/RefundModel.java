/*
 * One after-sale line, all String fields that start as null until set. It carries the refund's
 * number, state and record id, plus the goods' image, name, price, count and state. goodsId and
 * orderSn can be set but have no getters, so they cannot be read back through this class.
 */
package com.calderio.doufushop.model;

/**
 * One after-sale (return/refund) line, filled by hand from getRefundGoodsList.
 */
public class RefundModel {

    private String refundSn;        //退款编号
    /**
     * The state is kept as the raw String; this class gives no meaning to its values.
     */
    private String refundState;     //退款状态
    /**
     * goodsImageUlr is the field's spelling; its getter and setter use the same name.
     */
    private String goodsImageUlr;   //商品图片
    private String goodsName;
    private String goodsPrice;
    private String goodsNum;
    private String goodsState;
    private String recId;           //退款记录ID
    private String goodsId;
    private String orderSn;

    public String getRefundSn() {
        return refundSn;
    }

    public void setRefundSn(String refundSn) {
        this.refundSn = refundSn;
    }

    public String getRefundState() {
        return refundState;
    }

    public void setRefundState(String refundState) {
        this.refundState = refundState;
    }

    public String getGoodsImageUlr() {
        return goodsImageUlr;
    }

    public void setGoodsImageUlr(String goodsImageUlr) {
        this.goodsImageUlr = goodsImageUlr;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    /**
     * Setter only; no getter exists for goodsId or orderSn.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
}
