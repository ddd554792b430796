/*
 * A goods cell whose values are all Strings kept as received, including prices and the sales
 * count, so nothing here parses or formats them. goodsMarketprice and storeId have setters but no
 * getters. Every field is null until its setter runs.
 */
package com.calderio.doufushop.model;

/**
 * One goods cell of a store page, filled by hand from commodityList.
 */
public class ShopGoodsListModel {

    private String goodsImage;
    private String goodsName;
    private String goodsPrice;
    private String goodsSalenum;
    private String goodsCommonid;
    private String goodsMarketprice;
    private String storeId;

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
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

    public String getGoodsSalenum() {
        return goodsSalenum;
    }

    public void setGoodsSalenum(String goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public String getGoodsCommonid() {
        return goodsCommonid;
    }

    public void setGoodsCommonid(String goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

    /**
     * Write-only here: goodsMarketprice and storeId have no getters in this class.
     */
    public void setGoodsMarketprice(String goodsMarketprice) {
        this.goodsMarketprice = goodsMarketprice;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
