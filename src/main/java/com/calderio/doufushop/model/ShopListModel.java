/*
 * A store row with String logo, name, category and id, each null until set.
 */
package com.calderio.doufushop.model;

/**
 * One store row of the store lists (search results, hot/new stores).
 */
public class ShopListModel {

    private String storeLogo;
    private String storeName;
    private String scName;      //店铺分类
    /**
     * Of the store row's values, only storeId identifies the store; the others are for display.
     */
    private String storeId;

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
