package com.calderio.doufushop.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands the goods to buy (maps with goodsId, goodsCommonId, goodsCount) from the cart or the
 * product page to OrderConfirmActivity. One shared instance.
 */
public class OrderConfirmDataCenter {
    private static OrderConfirmDataCenter dataCenter = null;
    private List<Map<String, String>> data = new ArrayList<>();

    public static OrderConfirmDataCenter getInstance() {
        if (dataCenter == null) dataCenter = new OrderConfirmDataCenter();
        return dataCenter;
    }

    public List<Map<String, String>> getData() {
        return data;
    }

    public void setData(List<Map<String, String>> data) {
        this.data = data;
    }
}
