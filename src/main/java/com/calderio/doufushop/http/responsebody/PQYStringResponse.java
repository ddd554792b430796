/*
 * Holds a response with two text payloads, commonStringDate and result; each is filled only when
 * the server sends that key and is null otherwise.
 */
package com.calderio.doufushop.http.responsebody;

/**
 * 服务端返回数据的封装类(fastjson按属性名解析): code为"200"表示成功, 否则message为提示信息
 */
public class PQYStringResponse {

    private String code;
    private String message;
    private String commonStringDate;
    /**
     * Here result is declared as text, while PQYCommonResponse declares the same key as a HashMap;
     * pick the class that matches what the server sends.
     */
    private String result;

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

    public String getCommonStringDate() {
        return commonStringDate;
    }

    public void setCommonStringDate(String commonStringDate) {
        this.commonStringDate = commonStringDate;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
