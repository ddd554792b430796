package com.calderio.doufushop.http.callback;

import com.calderio.doufushop.http.responsebody.PQYArrayResponse;

/**
 * http通信的接口，用于hhtp通信过程中提供返回回调,在流程中无任何操作情况下，在httpUtils进行回调
 */
public interface HttpArrayCallBack {
	/**
	 * 进入流程的预先过滤接口[返回TRUE,会继续执行该流程,如果不需要继续执行,返回FALSE]-->通用流程:doOkHttpFailure()->httpCallBackPreFilter()->doSuccess()
	 * @param netState
	 * @param msg
	 * @return true 通用流程会继续执行,无需重写类中的该接口内容
	 *         false 通用流程会直接结束即流程中的接口,直接会执行doOkhttpFailure接口完毕,清空activity中启动框,无需重新通用流程,流程结束
	 */
	public boolean httpCallBackPreFilter(String netState, String msg);

	/**
	 * 请求接口失败的接口[返回TRUE,会继续执行该流程,如果不需要继续执行,返回FALSE]
	 * @param errorNo
	 * @param strMsg
	 */
	public boolean doOkHttpFailure(String errorNo, String strMsg);

	/**
	 * 接口调取成功回调函数[返回TRUE,会正常关闭该启动动画框,如果不需要,返回FALSE]
	 * @param response
	 * @param listTag
	 */
	public boolean doSuccess(PQYArrayResponse response, String listTag);
}
