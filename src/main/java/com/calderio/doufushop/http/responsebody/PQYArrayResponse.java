/*
 * Holds a list response: code and message as text, the rows under commonListDate, and the next
 * page marker as text.
 */
package com.calderio.doufushop.http.responsebody;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务端返回数据的封装类(fastjson按属性名解析): code为"200"表示成功, 否则message为提示信息
 */
public class PQYArrayResponse {

    private String code;
    private String message;
    /**
     * Each row is a HashMap, matching the maps that MyJSON.parseObject builds for nested objects;
     * a missing key leaves the whole list null.
     */
    private ArrayList<HashMap<String, Object>> commonListDate;
    private String nextPage;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<HashMap<String, Object>> getCommonListDate() {
        return commonListDate;
    }

    public void setCommonListDate(ArrayList<HashMap<String, Object>> commonListDate) {
        this.commonListDate = commonListDate;
    }

    public String getNextPage() {
        return nextPage;
    }

    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }
}
