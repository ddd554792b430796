/*
 * Parses JSON text with fastjson and binds it to a bean class after turning the parsed tree into
 * plain collections, so nested data arrives as HashMap and ArrayList values rather than fastjson's
 * own types.
 */
package com.calderio.doufushop.http.jsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON解析工具, 封装fastjson
 */
public class MyJSON {

    /**
     * 将json字符串解析为指定类型的对象; 解析失败时抛出fastjson的异常, 由调用方处理。
     * 嵌套的对象和数组解析为 HashMap 和 ArrayList（调用方按这两种类型取值）
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        JSONObject json = JSON.parseObject(text);
        // When fastjson yields no object, the caller gets null, not an empty bean.
        if (json == null) {
            return null;
        }
        return TypeUtils.castToJavaBean(plain(json), clazz);
    }

    /**
     * Rebuilds the tree depth first: each object becomes a HashMap and each array an ArrayList,
     * with their contents converted the same way; other values pass through as parsed.
     */
    private static Object plain(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((JSONObject) value).entrySet()) {
                map.put(e.getKey(), plain(e.getValue()));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (Object o : (JSONArray) value) {
                list.add(plain(o));
            }
            return list;
        }
        return value;
    }
}
