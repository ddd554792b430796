package com.calderio.doufushop.http.responsebody;

/**
 * 服务端返回数据的封装类(fastjson按属性名解析): 与PQYCommonResponse相同的code, message, result
 */
public class PQYGoodResponse extends PQYCommonResponse {
}
