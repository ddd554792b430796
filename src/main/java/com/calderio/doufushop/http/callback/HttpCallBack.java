/*
 * Callback contract for requests answered with a PQYResponse: pre-filter, failure and success
 * hooks, each returning a boolean.
 */
package com.calderio.doufushop.http.callback;

import com.calderio.doufushop.http.responsebody.PQYResponse;

/**
 * http通信的接口，用于hhtp通信过程中提供返回回调,在流程中无任何操作情况下，在httpUtils进行回调
 */
public interface HttpCallBack {
	public boolean httpCallBackPreFilter(String netState, String msg);

	public boolean doOkHttpFailure(String errorNo, String strMsg);

	public boolean doSuccess(PQYResponse response, String listTag);
}
