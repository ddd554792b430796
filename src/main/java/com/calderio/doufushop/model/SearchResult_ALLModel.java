/*
 * Data holder for one goods entry in a search result list, carrying price, shop, sales, category
 * and spec details. All eighteen fields are Strings, including prices, counts, ids and flags, and
 * each is read and written only through a getter and setter that pass the value through untouched,
 * so any parsing or validation is left to the caller.
 */
package com.calderio.doufushop.model;

/**
 * 说明：搜索商品列表的数据模型
 */

public class SearchResult_ALLModel {

    /**
     * Both prices are Strings, so comparing them as text misorders them: "9.00" sorts after
     * "12.50" because '9' is greater than '1'; convert to a number before comparing or computing
     * with them.
     */
    private String goodsMarketprice;        // 商品原价
    /**
     * This flag, like isNew, is a String rather than a boolean; the class fixes no encoding for
     * true or false, and an unset value is null rather than false.
     */
    private String isOwnShop;               // 是否平台自营
    private String goodsName;               // 商品名称
    private String storeId;                 // 店铺ID
    private String goodsImage;              // 商品图片
    /**
     * The sales count is text too; a null or non-numeric value makes Integer.parseInt throw
     * NumberFormatException, so check it before converting.
     */
    private String saleNum;                 // 成交量
    private String typeId;                  // 类型ID
    private String specName;                // 规格属性名称
    /**
     * The three category levels are separate fields declared in the order 3, 1, 2; that order has
     * no effect on behaviour.
     */
    private String gcId3;                   // 第三级商品分类ID
    private String isNew;                   // 是否新品
    private String gcId1;                   // 第一级商品分类ID
    private String goodsPrice;              // 商品现价
    private String gcId2;                   // 第二级商品分类ID
    private String gcName;                  // 商品分类名称
    /**
     * specName and specValue form a name and value pair held in two independent fields; setting
     * one does not touch the other.
     */
    private String specValue;               // 规格属性值
    private String id;                      //商品ID
    private String storeName;               // 店铺名称
    private String _version_;               // 版本

    public String getGoodsMarketprice() {
        return goodsMarketprice;
    }

    public void setGoodsMarketprice(String goodsMarketprice) {
        this.goodsMarketprice = goodsMarketprice;
    }

    public String getIsOwnShop() {
        return isOwnShop;
    }

    public void setIsOwnShop(String isOwnShop) {
        this.isOwnShop = isOwnShop;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getGcId3() {
        return gcId3;
    }

    public void setGcId3(String gcId3) {
        this.gcId3 = gcId3;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getGcId1() {
        return gcId1;
    }

    public void setGcId1(String gcId1) {
        this.gcId1 = gcId1;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGcId2() {
        return gcId2;
    }

    public void setGcId2(String gcId2) {
        this.gcId2 = gcId2;
    }

    public String getGcName() {
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public String getSpecValue() {
        return specValue;
    }

    public void setSpecValue(String specValue) {
        this.specValue = specValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Under JavaBeans naming these accessors expose a property called _version_, matching the
     * field with its underscores.
     */
    public String get_version_() {
        return _version_;
    }

    public void set_version_(String _version_) {
        this._version_ = _version_;
    }
}
