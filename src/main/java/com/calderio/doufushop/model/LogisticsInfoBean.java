package com.calderio.doufushop.model;

import java.util.List;

/**
 * Shipping track of an order, parsed with fastjson from the order's "expressDetail" string:
 * {"data":[{"context":"...","time":"..."}, ...]}.
 */
public class LogisticsInfoBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One step of the track.
     */
    public static class DataBean {

        private String context; //物流信息
        private String time;    //时间

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
