/*
 * The same three-hook callback shape, with success receiving a PQYHomeResponse. Here the
 * pre-filter's parameters are named like the failure hook's.
 */
package com.calderio.doufushop.http.callback;

import com.calderio.doufushop.http.responsebody.PQYHomeResponse;

public interface HttpHomeCallBack {
	public boolean httpCallBackPreFilter(String errorNo, String strMsg);

	public boolean doOkHttpFailure(String errorNo, String strMsg);

	public boolean doSuccess(PQYHomeResponse response, String listTag);
}
