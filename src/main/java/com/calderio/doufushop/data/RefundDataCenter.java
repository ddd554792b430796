package com.calderio.doufushop.data;

import java.util.HashMap;

/**
 * Hands the orderId and goodsId of the goods to return from the order detail to
 * ApplyRefundActivity. One shared instance.
 */
public class RefundDataCenter {
    private static RefundDataCenter dataCenter = null;
    private HashMap<String, String> data = new HashMap<>();

    public static RefundDataCenter getInstance() {
        if (dataCenter == null) dataCenter = new RefundDataCenter();
        return dataCenter;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
