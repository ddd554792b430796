/*
 * The same three boolean-returning hooks as the other callbacks, with the success hook receiving a
 * PQYGoodResponse and a list tag.
 */
package com.calderio.doufushop.http.callback;

import com.calderio.doufushop.http.responsebody.PQYGoodResponse;

public interface HttpGoodCallBack {
	public boolean httpCallBackPreFilter(String netState, String msg);

	public boolean doOkHttpFailure(String errorNo, String strMsg);

	public boolean doSuccess(PQYGoodResponse response, String listTag);
}
