/*
 * Holds a response whose result object is declared with text values, unlike PQYCommonResponse,
 * whose result takes any value type.
 */
package com.calderio.doufushop.http.responsebody;

import java.util.Map;

/**
 * 服务端返回数据的封装类(fastjson按属性名解析): code为"200"表示成功, 否则message为提示信息
 */
public class PQYHomeResponse {

    private String code;
    private String message;
    /**
     * Lookups return null for keys the server left out, and the whole map is null if result is
     * absent.
     */
    private Map<String, String> result;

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

    public Map<String, String> getResult() {
        return result;
    }

    public void setResult(Map<String, String> result) {
        this.result = result;
    }
}
