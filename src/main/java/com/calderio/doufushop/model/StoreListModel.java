package com.calderio.doufushop.model;

/**
 * One store row (logo, name, category) of an older store list.
 */
public class StoreListModel {

    private String storeLogo;
    private String storeName;
    private String scName;      //店铺分类

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getScName() {
        return scName;
    }
}
