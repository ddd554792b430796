/*
 * Bundles a request address with a map of named parameters. Parameters are added one at a time or
 * replaced as a whole map.
 */
package com.calderio.doufushop.http.requestbody;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 访问服务器的地址以及请求参数信息
 *
 */
public class PQYRequestData implements Serializable {
	private static final long serialVersionUID = 2720429558849096062L;

	// 请求接口地址
	String requestUrl;
	// 请求接口参数的参数集合
	Map<String, Object> params = new HashMap<String, Object>();

	/**
	 * Returns the live map, not a copy, so changes made through it alter this request.
	 */
	public Map getParams() {
		return params;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public void setUrl(String url) {
		requestUrl = url;
	}

	public String readUrl() {
		return requestUrl;
	}

	/**
	 * A repeated key replaces the earlier value. After setParams(null), this call throws
	 * NullPointerException.
	 */
	public void putParam(String key, Object value) {
		params.put(key, value);
	}

}
