/*
 * Holds one store's block of the cart: the store's text fields, its group selection flag and its
 * list of goods lines, each a Goods inner instance tied to this bean. ShoppingCartBiz works on a
 * list of these beans. It flips isGroupSelected and each Goods' isChildSelected, and keeps the
 * store flag true only while all of that store's goods are selected. It also sums the count and
 * price of the selected goods. Numeric fields stay as server text and are parsed only when summed
 * or changed, so a selected goods with a non-numeric count or price makes those Biz calls throw.
 */
package com.calderio.doufushop.greendao.entity;

import java.util.ArrayList;

/**
 * One store group of the cart or of an order confirmation, filled by hand from the server's
 * list. Its goods are Goods, created with {@code bean.new Goods()}. The selection flags are kept
 * by ShoppingCartBiz.
 */
public class ShoppingCartBean {

    private String storeId;
    private String storeName;
    private String shippingFee;     //运费
    /**
     * ShoppingCartBiz does not read this; its totals come from the selected goods' own prices and
     * counts, so this value can differ from what the cart shows.
     */
    private String orderAmount;     //该店铺订单金额
    private String orderGoodsNum;   //该店铺商品件数
    /**
     * ShoppingCartBiz.isSelectAll reads only this flag of each store, not the goods flags, so code
     * that changes a goods flag by hand must set this one to match.
     */
    private boolean isGroupSelected;
    /**
     * ShoppingCartBiz loops over this list with no null check, so it must be set, even if empty,
     * before any Biz method gets the bean.
     */
    private ArrayList<Goods> goods;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderGoodsNum() {
        return orderGoodsNum;
    }

    public void setOrderGoodsNum(String orderGoodsNum) {
        this.orderGoodsNum = orderGoodsNum;
    }

    public boolean isGroupSelected() {
        return isGroupSelected;
    }

    public void setGroupSelected(boolean groupSelected) {
        isGroupSelected = groupSelected;
    }

    public ArrayList<Goods> getGoods() {
        return goods;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes to that list show up in this store's
     * goods.
     */
    public void setGoods(ArrayList<Goods> goods) {
        this.goods = goods;
    }

    /**
     * One goods line. All values are the server's text; shopCartNum and goodsStorage are numeric
     * text. The current price is set with setCurPrice and read with getPrice.
     */
    public class Goods {

        private String goodsID;
        private String goodsCommonid;
        private String goodsName;
        private String goodsImage;
        private String goodsSpecValue;      //规格
        private String mkPrice;             //原价
        private String curPrice;            //现价
        /**
         * Compared with "0".equals, so null or any other text, such as "1", makes the cart use
         * goodsPromotionPrice.
         */
        private String goodsPromotionType;  //"0" 无促销
        /**
         * Used as the unit price whenever the promotion type is not exactly "0", and must then be
         * numeric text for BigDecimal.
         */
        private String goodsPromotionPrice; //促销价
        /**
         * addOrReduceGoodsNum parses this, adds or takes one and writes it back, so "3" becomes
         * "4" or "2"; that method sets no bound of its own.
         */
        private String shopCartNum;         //数量
        private String goodsStorage;        //库存
        private String goodsWeight;
        private String storeCouponStatus;
        /**
         * Only goods with this set count in hasSelectedGoods and getShoppingCount; selectOne flips
         * it, and setGroup forces it to the store's new state.
         */
        private boolean isChildSelected;

        public String getGoodsID() {
            return goodsID;
        }

        public void setGoodsID(String goodsID) {
            this.goodsID = goodsID;
        }

        public String getGoodsCommonid() {
            return goodsCommonid;
        }

        public void setGoodsCommonid(String goodsCommonid) {
            this.goodsCommonid = goodsCommonid;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public String getGoodsSpecValue() {
            return goodsSpecValue;
        }

        public void setGoodsSpecValue(String goodsSpecValue) {
            this.goodsSpecValue = goodsSpecValue;
        }

        public String getMkPrice() {
            return mkPrice;
        }

        public void setMkPrice(String mkPrice) {
            this.mkPrice = mkPrice;
        }

        /**
         * Example of the total: a selected goods with promotion type "0", this price "12.50" and
         * count "2" adds 2 pieces and 25.00 in getShoppingCount, which rounds half up to two
         * decimals only at the end.
         */
        public String getPrice() {
            return curPrice;
        }

        public void setCurPrice(String curPrice) {
            this.curPrice = curPrice;
        }

        public String getGoodsPromotionType() {
            return goodsPromotionType;
        }

        public void setGoodsPromotionType(String goodsPromotionType) {
            this.goodsPromotionType = goodsPromotionType;
        }

        public String getGoodsPromotionPrice() {
            return goodsPromotionPrice;
        }

        public void setGoodsPromotionPrice(String goodsPromotionPrice) {
            this.goodsPromotionPrice = goodsPromotionPrice;
        }

        public String getShopCartNum() {
            return shopCartNum;
        }

        public void setShopCartNum(String shopCartNum) {
            this.shopCartNum = shopCartNum;
        }

        public String getGoodsStorage() {
            return goodsStorage;
        }

        public void setGoodsStorage(String goodsStorage) {
            this.goodsStorage = goodsStorage;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setStoreCouponStatus(String storeCouponStatus) {
            this.storeCouponStatus = storeCouponStatus;
        }

        public boolean isChildSelected() {
            return isChildSelected;
        }

        public void setChildSelected(boolean childSelected) {
            isChildSelected = childSelected;
        }
    }
}
