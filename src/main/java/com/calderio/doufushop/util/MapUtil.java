/*
 * Reads values from maps without null checks at call sites: each getter returns an empty string
 * when the map is null, the key is absent or the value is null or fails the emptiness check.
 */
package com.calderio.doufushop.util;

import java.util.Map;

public class MapUtil {

	/**
	 * 得到Map中的字符串
	 */
	public static String getStringInMap(Map<String,String> map, String key){
		if(map == null){
			return "";
		}else if(!map.containsKey(key)){
			return "";
		}else if(StringUtil.isNull(map.get(key))){
			return "";
		}
		return map.get(key);
	}
	
	/**
	 * 得到Map中的对象
	 */
	public static Object getObjectInMap(Map<String,Object> map, String key){
		if(map == null){
			return "";
		}else if(!map.containsKey(key)){
			return "";
		}else if(map.get(key) == null){
			return "";
		}
		return map.get(key);
	}
	
	/**
	 * 得到Map<String,Object>中的字符串
	 */
	public static String getStringInObjectMap(Map<String,Object> map, String key){
		if(map == null){
			return "";
		}else if(!map.containsKey(key)){
			return "";
		}else if(map.get(key) == null){
			return "";
		}
		// The cast throws ClassCastException if the stored value is not a String.
		return (String)map.get(key);
	}
}
