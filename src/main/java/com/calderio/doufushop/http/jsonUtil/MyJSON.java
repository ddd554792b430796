package com.calderio.doufushop.http.jsonUtil;

import com.alibaba.fastjson.JSON;

/**
 * JSON解析工具, 封装fastjson
 */
public class MyJSON {

    /**
     * 将json字符串解析为指定类型的对象; 解析失败时抛出fastjson的异常, 由调用方处理
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
