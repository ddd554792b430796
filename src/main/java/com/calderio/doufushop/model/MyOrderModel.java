/*
 * Every value, including amounts and state codes, is a String copied as received, so callers parse
 * amounts such as "12.50" themselves. The state is compared as text, for example "20", not as a
 * number. The goods list stays null until setGoods, and getGoods hands out that same list. orderSn
 * and goodsAmount have setters but no getters.
 */
package com.calderio.doufushop.model;

import java.util.ArrayList;

/**
 * One order of the order lists (a store's part of a purchase), filled by hand from orderList.
 * Its goods are MyOrderGoods, created with {@code model.new MyOrderGoods()}.
 */
public class MyOrderModel {

    private String orderId;         //订单ID
    private String orderSn;         //订单编号
    /**
     * Because this is a String, checks must use equals("20") and the like; == compares references
     * and may fail on equal text.
     */
    private String orderState;      //0 已取消, 10 未付款, 20 待发货, 30 已发货, 40 已完成
    private String oderGoodsNum;    //商品件数
    private String goodsAmount;     //商品金额
    private String orderAmount;     //订单金额
    private String shippingFee;     //运费
    private String evaluationState; //0 未评价
    private String storeId;         //店铺ID
    private String storeName;       //店铺名称
    /**
     * Stays null until setGoods; getGoods returns this same ArrayList, so changes made through it
     * change the order.
     */
    private ArrayList<MyOrderGoods> goods;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * orderSn can be set but not read back through this class.
     */
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOderGoodsNum() {
        return oderGoodsNum;
    }

    public void setOderGoodsNum(String oderGoodsNum) {
        this.oderGoodsNum = oderGoodsNum;
    }

    /**
     * goodsAmount can be set but not read back through this class.
     */
    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getEvaluationState() {
        return evaluationState;
    }

    public void setEvaluationState(String evaluationState) {
        this.evaluationState = evaluationState;
    }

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

    public ArrayList<MyOrderGoods> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<MyOrderGoods> goods) {
        this.goods = goods;
    }

    /**
     * One goods line of the order.
     */
    public class MyOrderGoods {

        /**
         * Shadows the outer orderId. Inside this class, getOrderId and setOrderId use only this
         * field, so the two ids can differ unless both are set.
         */
        private String orderId;
        private String goodsId;
        private String goodsCommonid;
        /**
         * Also shadows the outer storeId; it is only written here, and no getter exists.
         */
        private String storeId;
        private String buyerId;
        private String gcId;
        private String goodsWeight;
        private String goodsEvaluation;
        private String goodsState;      //"0" 可申请售后
        private String goodsName;
        private String goodsPrice;
        private String goodsNum;
        private String goodsImage;
        private String goodsComment;
        private String goodsSpecValue;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsCommonid() {
            return goodsCommonid;
        }

        public void setGoodsCommonid(String goodsCommonid) {
            this.goodsCommonid = goodsCommonid;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        /**
         * buyerId, gcId, goodsWeight, goodsEvaluation and goodsComment have setters only; nothing
         * in this class reads them back.
         */
        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public void setGcId(String gcId) {
            this.gcId = gcId;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setGoodsEvaluation(String goodsEvaluation) {
            this.goodsEvaluation = goodsEvaluation;
        }

        public String getGoodsState() {
            return goodsState;
        }

        public void setGoodsState(String goodsState) {
            this.goodsState = goodsState;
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

        public String getGoodsImage() {
            return goodsImage;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public void setGoodsComment(String goodsComment) {
            this.goodsComment = goodsComment;
        }

        public String getGoodsSpecValue() {
            return goodsSpecValue;
        }

        public void setGoodsSpecValue(String goodsSpecValue) {
            this.goodsSpecValue = goodsSpecValue;
        }
    }
}
