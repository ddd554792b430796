/*
 * String fields for a store page's head, null until set. gradeId and scName have setters only.
 */
package com.calderio.doufushop.model;

/**
 * Head data of a store page, filled by hand from store/storeInfo.
 */
public class ShopDetailsModel {

    private String storeId;
    private String storeLogo;
    private String gradeId;
    private String storeName;
    private String scName;
    /**
     * A String here, compared as text such as "1", unlike the int favState used in
     * HotProductModel.
     */
    private String favState;    //"1" 已关注, "0" 未关注

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    /**
     * gradeId and scName are written but never read back through this class.
     */
    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getFavState() {
        return favState;
    }

    public void setFavState(String favState) {
        this.favState = favState;
    }
}
