/*
 * Same list response as its parent, with nextPageNo added as text beside the inherited nextPage.
 */
package com.calderio.doufushop.http.responsebody;

/**
 * 服务端返回数据的封装类(fastjson按属性名解析): PQYArrayResponse的字段, 另加nextPageNo
 */
public class PQYArrayHotResponse extends PQYArrayResponse {

    private String nextPageNo;

    public String getNextPageNo() {
        return nextPageNo;
    }

    public void setNextPageNo(String nextPageNo) {
        this.nextPageNo = nextPageNo;
    }
}
