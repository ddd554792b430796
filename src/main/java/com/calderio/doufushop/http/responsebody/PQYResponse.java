/*
 * Holds a response whose payload object sits under commonMapDate rather than result, as a HashMap
 * from key to value.
 */
package com.calderio.doufushop.http.responsebody;

import java.util.HashMap;

/**
 * 服务端返回数据的封装类(fastjson按属性名解析): code为"200"表示成功, 否则message为提示信息
 */
public class PQYResponse {

    private String code;
    private String message;
    /**
     * A missing commonMapDate key leaves this null, so check it before reading entries.
     */
    private HashMap<String, Object> commonMapDate;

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

    public HashMap<String, Object> getCommonMapDate() {
        return commonMapDate;
    }

    public void setCommonMapDate(HashMap<String, Object> commonMapDate) {
        this.commonMapDate = commonMapDate;
    }
}
