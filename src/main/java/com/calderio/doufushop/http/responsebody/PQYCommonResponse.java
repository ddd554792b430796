/*
 * Holds a response whose payload is one object, kept under result as a HashMap from key to value.
 */
package com.calderio.doufushop.http.responsebody;

import java.util.HashMap;

/**
 * 服务端返回数据的封装类(fastjson按属性名解析): code为"200"表示成功, 否则message为提示信息
 */
public class PQYCommonResponse {

    private String code;
    private String message;
    /**
     * Nested objects and lists inside result come as HashMap and ArrayList when parsed by
     * MyJSON.parseObject.
     */
    private HashMap<String, Object> result;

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

    public HashMap<String, Object> getResult() {
        return result;
    }

    public void setResult(HashMap<String, Object> result) {
        this.result = result;
    }
}
