/*
 * Holds two groups of values: private fields behind getters and setters, and public fields that
 * callers read and write directly. Prices are mixed: goodsPrice and goodsPriceMax are Strings kept
 * as received, while promotion and market prices are doubles. Int fields start at 0 until set.
 */
package com.calderio.doufushop.model;

import java.util.List;

/**
 * Goods data of the product detail screen (filled by hand from commodity/commodityCommonInfo and
 * commodity/commodityInfo) and of the hot-goods grid. Some values are public fields, as the
 * callers read them.
 */
public class HotProductModel {

    private String goodsCommonid;       //商品公共ID
    private String goodsImage;          //图片地址
    private String goodsName;           //商品名称
    private String goodsPrice;          //商品价格
    /**
     * When this is "", only goodsPrice applies; otherwise goodsPrice and goodsPriceMax together
     * give a range, such as "10" to "25".
     */
    private String goodsPriceMax;       //最高价格, "" 表示单一价格
    private String storeName;           //店铺名称
    private String goodsState;          //"0" 下架
    /**
     * Since int fields start at 0, an unset promotion type reads as no promotion.
     */
    private int goodsPromotionType;     //0 无促销, 3 降价
    private int goodsStorage;           //库存
    private int goodsSalenum;           //销量
    private int storeId;                //店铺ID
    /**
     * An unset favState is 0 and so reads as not followed.
     */
    private int favState;               //1 已关注, 0 未关注
    private double goodsPromotionPrice; //促销价格
    private double goodsMarketprice;    //原价

    public double storeFreePrice;       //店铺满额包邮金额
    public int isTransportFree;         //1 满额包邮
    /**
     * One string for all images; splitting "a.jpg,b.jpg" on the comma gives two addresses.
     */
    public String imageList;            //图片地址, 逗号分隔
    public String specName;             //规格名称
    public String specValue;            //规格参数
    /**
     * Stays null until filled, so readers must allow for a missing list as well as an empty one.
     */
    public List<Coupon> mListCoupon;    //优惠券
    public int goodsId;                 //规格商品ID
    public String goodsPurchasnum;      //限购数量

    /**
     * 满减优惠券: totalPrice 满, subtractPrice 减.
     */
    public static class Coupon {
        public int storeId;
        public double subtractPrice;
        public double totalPrice;
    }

    public String getGoodsCommonid() {
        return goodsCommonid;
    }

    public void setGoodsCommonid(String goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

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

    public String getGoodsPriceMax() {
        return goodsPriceMax;
    }

    public void setGoodsPriceMax(String goodsPriceMax) {
        this.goodsPriceMax = goodsPriceMax;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public int getGoodsPromotionType() {
        return goodsPromotionType;
    }

    public void setGoodsPromotionType(int goodsPromotionType) {
        this.goodsPromotionType = goodsPromotionType;
    }

    public int getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public int getGoodsSalenum() {
        return goodsSalenum;
    }

    public void setGoodsSalenum(int goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getFavState() {
        return favState;
    }

    public void setFavState(int favState) {
        this.favState = favState;
    }

    public double getGoodsPromotionPrice() {
        return goodsPromotionPrice;
    }

    public void setGoodsPromotionPrice(double goodsPromotionPrice) {
        this.goodsPromotionPrice = goodsPromotionPrice;
    }

    public double getGoodsMarketprice() {
        return goodsMarketprice;
    }

    public void setGoodsMarketprice(double goodsMarketprice) {
        this.goodsMarketprice = goodsMarketprice;
    }
}
