/*
 * Sends the app's HTTP requests through one lazily built OkHttp client and delivers parsed JSON
 * replies to caller callbacks on the main thread. Each request method follows the same path. It
 * blanks null parameters, picks a base URL from the path and builds a form body (GET methods put
 * no body). It then either replays a response saved on the SD card, synchronously and without
 * network access, or enqueues the call on OkHttp's threads. On a 2xx reply the body is parsed into
 * a per-method response type and optionally saved to the SD card. The caller's pre-filter and then
 * a static "200" code check run before doSuccess. Parse errors, non-2xx statuses and I/O failures
 * go to doOkHttpFailure, with a toast shown when that returns false.
 */
package com.calderio.doufushop.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.callback.HttpGoodCallBack;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.jsonUtil.MyJSON;
import com.calderio.doufushop.http.requestbody.PQYRequestData;
import com.calderio.doufushop.http.responsebody.PQYArrayHotResponse;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYGoodResponse;
import com.calderio.doufushop.http.responsebody.PQYHomeResponse;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.SDcardLogUtil;
import com.calderio.doufushop.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * All request methods are static and share mOkHttpClient and handler. OkHttp invokes the enqueued
 * callbacks on its own worker threads, so every result that reaches caller code is posted to the
 * main looper first. uploadFile is the only instance method, and it uses the Activity's
 * runOnUiThread instead of handler.
 */
public class OkHttpManager {
    /**
     * One client shared by all request methods. It is created lazily by whichever request
     * method runs first.
     */
    public static OkHttpClient mOkHttpClient;
    /**
     * Log tag for the per-parameter lines and the raw response bodies written through LogGloble.
     */
    private static final String TAG = "httplog";
    /**
     * Bound to the main looper when the class is initialised. Posting to it moves callback code
     * off OkHttp's worker threads onto the UI thread, where toasts, dialogs and view updates
     * inside doSuccess are expected to run.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Passed to doOkHttpFailure as the message for parse errors and non-2xx statuses. onFailure
     * passes the IOException's own message instead, so a callback can compare against this
     * constant to tell "reached the server but got no usable data" from a connection failure.
     */
    public static String CONNECT_BUT_DATA_FAIL = "暂无数据!";


    //设置超时时间
    private static long READ_TIMEOUT = 30 * 1000;
    private static long WRITE_TIMEOUT = 30 * 1000;
    private static long CONNECT_TIMEOUT = 30 * 1000;

    /**
     * 将null的值改为""
     *
     * @param map
     */
    private static void requestFilter(Map<String, ?> map) {
        Set<? extends Map.Entry<String, ?>> entrySetMap = map.entrySet();

        for (Map.Entry<String, ?> entryMap : entrySetMap) {
            // The null test comes first, so instanceof is only reached for values that exist.
            if (entryMap.getValue() == null) {
                ((Map.Entry) entryMap).setValue("");
            } else if (entryMap.getValue() instanceof Map) {
                // Map集合迭代
                requestFilter((Map<String, ?>) entryMap.getValue());
            } else if (entryMap.getValue() instanceof List) {
                // List 集合迭代
                List<?> list = (List<?>) entryMap.getValue();
                // Only Map elements are recursed into. Other list elements, such as strings or
                // numbers, are neither changed nor inspected.
                for (Object o : list) {
                    if (o instanceof Map) {
                        Map oMap = (Map) o;
                        requestFilter(oMap);
                    }
                }
            }
        }
    }

    /**
     * 通用请求接口
     *
     * @param requestData
     * @param callBack
     */
    public static void requestPost(final PQYRequestData requestData, final HttpCallBack callBack) {
        Map<String, Object> requestParams = requestData.getParams();
        // Filtering must run before the form is built because builder.add calls toString on each
        // value. After filtering, top-level nulls are "" and no longer fail there. Nested Map or
        // List values are added as their toString text, not as separate fields.
        requestFilter(requestParams);
        String requestUrl;
        // Only the exact path "wxpay/app/paySubmit" is sent to weixin_pay_url. Every other path,
        // including variants with extra characters, is appended to BASE_SERVICE_URL. The base is
        // prepended by plain concatenation, so the separator between base and path must already be
        // part of one of them.
        if (requestData.readUrl().equals("wxpay/app/paySubmit")) {
            requestUrl = SystemConfig.weixin_pay_url + requestData.readUrl();
        } else {
            requestUrl = SystemConfig.BASE_SERVICE_URL + requestData.readUrl();
        }
        LogGloble.e("requestUrl===", requestUrl);
        // FormBody produces an application/x-www-form-urlencoded body. Fields are added in the
        // map's iteration order, so the order on the wire depends on the Map implementation that
        // getParams returns.
        FormBody.Builder builder = new FormBody.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                // Every key and value is written to the log at error level, including any
                // sensitive parameters.
                LogGloble.e(TAG, requestData.readUrl() + "---Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        try {
            // The client is built only while the field is null, and later calls reuse it along
            // with its connection pool. The plain new OkHttpClient() is replaced at once by a
            // newBuilder() copy that carries the three 30-second timeouts, and only that copy is
            // stored.
            if (mOkHttpClient == null) {

                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // With READ_SDCARD set, no request is sent. The reply saved earlier under the same path
        // key is read and handled synchronously on the calling thread, and the form body built
        // above is not used. If readLog returns "", nothing else happens and no callback runs.
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(requestData.readUrl());
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                // On the replay path only the caller's pre-filter runs. The static "200" code
                // check is skipped, and a null callBack simply ends the call.
                if (callBack == null || callBack.httpCallBackPreFilter(response, requestData.readUrl()))
                    return;
                PQYResponse responseData = MyJSON.parseObject(response, PQYResponse.class);
                callBack.doSuccess(responseData, requestData.readUrl());
            }
        } else {
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            // enqueue returns at once. OkHttp later calls onResponse or onFailure on one of its
            // dispatcher threads, which is why each branch below posts its callback work to
            // handler.
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 2xx responses are parsed here. Other status codes are reported through
                    // doOkHttpFailure, as in requestArrayPost and requestArrayHotPost.
                    if (response.isSuccessful()) {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be read only once here. result is final so the Runnables below can
                        // capture it.
                        final String result = response.body().string();
                        LogGloble.e(TAG, requestData.readUrl() + "=" + result);

                        try {
                            // Parsing runs on the worker thread. An exception from it, or from
                            // saveLog, jumps to the catch block, which reports the reply as bad
                            // data. In that case the caller's doSuccess is not called.
                            PQYResponse responseData = MyJSON.parseObject(result, PQYResponse.class);
                            // The reply is saved under readUrl, the key that readLog uses in the
                            // READ_SDCARD branch, so a session recorded with LOGSAVE_SDCARD can
                            // later be replayed offline.
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, requestData.readUrl());
                            }
                            if (callBack != null) {
                            // A final copy of the parsed object so the anonymous Runnable can
                            // capture it.
                            final PQYResponse finalResponseData = responseData;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The order matters. The caller's pre-filter gets the raw text
                                    // first, and returning true stops here. Next the static check
                                    // parses the text again and requires code "200". For example,
                                    // a reply with code "500" and a message shows that message as
                                    // a toast, dismisses the progress dialog and skips doSuccess.
                                    if (callBack.httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    if (httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    callBack.doSuccess(finalResponseData, requestData.readUrl());
                                }
                            });
                            }
                        } catch (Exception e) {
                            // This pre-filter call runs on the worker thread, not the main thread,
                            // and its return value is ignored. The main-thread work follows in the
                            // posted Runnable.
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, requestData.readUrl());
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    // The toast appears when there is no callback, or when
                                    // doOkHttpFailure returns false to say it did not handle the
                                    // failure itself.
                                    if (callBack == null || !callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        // The body was not read, so closing the response releases the connection.
                        // The dialog dismissal on the next line runs on this worker thread, not
                        // through handler.
                        response.close();
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A true return from doOkHttpFailure means the caller has
                                    // handled the bad status, and the generic toast is skipped.
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }


                @Override
                public void onFailure(Call call, final IOException e) {
                    // The message is taken from the IOException as is and may be null. It is
                    // passed to doOkHttpFailure unchanged.
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    // Without a callback the failure is only logged and the dialog dismissed. No
                    // toast is shown in that case.
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg,requestData.readUrl()))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Same flow as requestPost, but every path goes to BASE_SERVICE_URL and the reply is parsed
     * into PQYGoodResponse. The static code check still parses the text as PQYResponse through
     * httpCallBackPreFilter.
     */
    public static void requestGoodPost(final PQYRequestData requestData, final HttpGoodCallBack callBack) {
        Map<String, Object> requestParams = requestData.getParams();
        requestFilter(requestParams);
        String requestUrl = SystemConfig.BASE_SERVICE_URL + requestData.readUrl();
        LogGloble.e("requestUrl===", requestUrl);
        FormBody.Builder builder = new FormBody.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                LogGloble.e(TAG, requestData.readUrl() + "---Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        try {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(requestData.readUrl());
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, requestData.readUrl()))
                    return;
                PQYGoodResponse responseData = MyJSON.parseObject(response, PQYGoodResponse.class);
                callBack.doSuccess(responseData, requestData.readUrl());
            }
        } else {
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        // requestUrl is assigned once, so it is effectively final and can be used
                        // inside the anonymous callback. The log line therefore shows the full URL
                        // rather than the path.
                        LogGloble.e(TAG, requestUrl + "=" + result);

                        try {
                            PQYGoodResponse responseData = MyJSON.parseObject(result, PQYGoodResponse.class);
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, requestData.readUrl());
                            }
                            if (callBack != null) {
                            final PQYGoodResponse finalResponseData = responseData;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    // The second filter reads only the shared code and message
                                    // fields, so it works on this reply even though the reply is a
                                    // PQYGoodResponse.
                                    if (httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    callBack.doSuccess(finalResponseData, requestData.readUrl());
                                }
                            });
                            }
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, requestData.readUrl());
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    // Same rule as requestPost: the toast is shown when the
                                    // callback is absent or declines the failure by returning
                                    // false.
                                    if (callBack == null || !callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        response.close();
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL, requestData.readUrl()))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }


                @Override
                public void onFailure(Call call, final IOException e) {
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg,requestData.readUrl()))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Same flow as requestPost, with replies parsed into PQYHomeResponse. The comparison is
     * written constant-first. Only the exact update path "rest/appUpdate/appUpdateForAndroid" is
     * sent to UPDATE_URL, and all other paths go to BASE_SERVICE_URL.
     */
    public static void requestHomePost(final PQYRequestData requestData, final HttpHomeCallBack callBack) {
        Map<String, Object> requestParams = requestData.getParams();
        requestFilter(requestParams);
        String requestUrl;
        if ("rest/appUpdate/appUpdateForAndroid".equals(requestData.readUrl())) {
            requestUrl = SystemConfig.UPDATE_URL + requestData.readUrl();
        } else {
            requestUrl = SystemConfig.BASE_SERVICE_URL + requestData.readUrl();
        }
        LogGloble.e("requestUrl===", requestUrl);
        FormBody.Builder builder = new FormBody.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                LogGloble.e(TAG, requestData.readUrl() + "---Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        try {
            if (mOkHttpClient == null) {

                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(requestData.readUrl());
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            // As in the other methods, an empty replay string ends the call with no callback and
            // no toast.
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, requestData.readUrl()))
                    return;
                PQYHomeResponse responseData = MyJSON.parseObject(response, PQYHomeResponse.class);
                callBack.doSuccess(responseData, requestData.readUrl());
            }
        } else {
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        LogGloble.e(TAG, requestData.readUrl() + "=" + result);

                        try {
                            // The parsed object is handed to doSuccess only after both pre-filters
                            // return false, once the posted Runnable runs.
                            PQYHomeResponse responseData = MyJSON.parseObject(result, PQYHomeResponse.class);
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, requestData.readUrl());
                            }
                            if (callBack != null) {
                            final PQYHomeResponse finalResponseData = responseData;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    // The code check reparses the raw text as PQYResponse rather
                                    // than reusing the PQYHomeResponse already parsed, so the body
                                    // is parsed twice on success.
                                    if (httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    callBack.doSuccess(finalResponseData, requestData.readUrl());
                                }
                            });
                            }
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, requestData.readUrl());
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    // When the callback handles the parse failure and returns
                                    // true, only the dialog dismissal and the debug log happen.
                                    if (!callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        response.close();
                        // A non-2xx status skips parsing and saving entirely. The SD-card log is
                        // written only for 2xx replies that parse.
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL, requestData.readUrl()))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }


                @Override
                public void onFailure(Call call, final IOException e) {
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg,requestData.readUrl()))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Same flow as requestPost, with replies parsed into PQYCommonResponse. Any path containing
     * the substring "live" anywhere goes to LIVE_URL. For example, "live/room/list" and
     * "order/delivery" both match, because "delivery" contains "live". All other paths go to
     * BASE_SERVICE_URL.
     */
    public static void requestCommonPost(final PQYRequestData requestData, final HttpCommonCallBack callBack) {
        Map<String, Object> requestParams = requestData.getParams();
        requestFilter(requestParams);
        String requestUrl;
        // contains is a substring test, not a prefix or whole-segment test, so choose new path
        // names with that routing rule in mind.
        if (requestData.readUrl().contains("live")) {
            requestUrl = SystemConfig.LIVE_URL + requestData.readUrl();
        } else {
            requestUrl = SystemConfig.BASE_SERVICE_URL + requestData.readUrl();
        }
        LogGloble.e("requestUrl===", requestUrl);
        FormBody.Builder builder = new FormBody.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                LogGloble.e(TAG, requestData.readUrl() + "---Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        try {
            if (mOkHttpClient == null) {

                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(requestData.readUrl());
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, requestData.readUrl()))
                    return;
                PQYCommonResponse responseData = MyJSON.parseObject(response, PQYCommonResponse.class);
                callBack.doSuccess(responseData, requestData.readUrl());
            }
        } else {
            RequestBody body = builder.build();

            // When StringUtil.isNull reports the assembled URL, a toast is shown and the request
            // is not sent. Neither doSuccess nor doOkHttpFailure is called, and the progress
            // dialog is left as it is.
            if (StringUtil.isNull(requestUrl)) {
                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "网络异常");
            } else {
                Request request = new Request.Builder().url(requestUrl).post(body).build();
                mOkHttpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            final String result = response.body().string();
                            LogGloble.e(TAG, requestData.readUrl() + "=" + result);

                            try {
                                // The parsing and filtering below match the other POST methods,
                                // one nesting level deeper because of the URL check.
                                PQYCommonResponse responseData = MyJSON.parseObject(result, PQYCommonResponse.class);
                                if (SystemConfig.LOGSAVE_SDCARD) {
                                    SDcardLogUtil.saveLog(result, requestData.readUrl());
                                }
                                if (callBack != null) {
                                    final PQYCommonResponse finalResponseData = responseData;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callBack.httpCallBackPreFilter(result, requestData.readUrl()))
                                                return;
                                            // Reparses the text as PQYResponse for the shared
                                            // "200" rule before the typed result reaches
                                            // doSuccess.
                                            if (httpCallBackPreFilter(result, requestData.readUrl()))
                                                return;
                                            callBack.doSuccess(finalResponseData, requestData.readUrl());
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                if (callBack != null) {
                                    callBack.httpCallBackPreFilter(result, requestData.readUrl());
                                }
                                e.printStackTrace();
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogManager.getInstance().dissMissProgressDialog();
                                        if (!callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                        LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                    }
                                });

                            }

                        } else {
                            // Closing releases the unread response. The failure then goes to the
                            // callback with CONNECT_BUT_DATA_FAIL as its message.
                            response.close();
                            DialogManager.getInstance().dissMissProgressDialog();
                            if (callBack != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL, requestData.readUrl()))
                                            return;
                                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                    }
                                });
                            }
                        }
                    }


                    @Override
                    public void onFailure(Call call, final IOException e) {
                        final String msg = e.getMessage();
                        DialogManager.getInstance().dissMissProgressDialog();
                        LogGloble.e(TAG, "error Code = error msg= " + msg);
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.doOkHttpFailure(msg,requestData.readUrl()))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                                }
                            });
                        }
                    }

                });
            }
        }
    }

    /**
     * Same flow as requestPost, but every path goes to BASE_SERVICE_URL. Replies are parsed into
     * PQYArrayResponse and code-checked by httpArrayCallBackPreFilter, which reads the text with
     * that same type.
     */
    public static void requestArrayPost(final PQYRequestData requestData, final HttpArrayCallBack callBack) {
        Map<String, Object> requestParams = requestData.getParams();
        requestFilter(requestParams);
        String requestUrl = SystemConfig.BASE_SERVICE_URL + requestData.readUrl();
        // This log line shows only the path, not the full URL. The full URL appears later in the
        // response log.
        LogGloble.e("requestUrl===", requestData.readUrl());
        FormBody.Builder builder = new FormBody.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                LogGloble.e(TAG, requestData.readUrl() + "---Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        try {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(requestData.readUrl());
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, requestData.readUrl()))
                    return;
                PQYArrayResponse responseData = MyJSON.parseObject(response, PQYArrayResponse.class);
                callBack.doSuccess(responseData, requestData.readUrl());
            }
        } else {
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        LogGloble.e(TAG, requestUrl + "=" + result);

                        try {
                            // Any exception here is handled by the catch block below, which
                            // reports CONNECT_BUT_DATA_FAIL to the callback.
                            PQYArrayResponse responseData = MyJSON.parseObject(result, PQYArrayResponse.class);
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, requestData.readUrl());
                            }
                            if (callBack != null) {
                            final PQYArrayResponse finalResponseData = responseData;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    // The array-specific check applies the same rule as
                                    // httpCallBackPreFilter: continue only on code "200",
                                    // otherwise toast and stop.
                                    if (httpArrayCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    callBack.doSuccess(finalResponseData, requestData.readUrl());
                                }
                            });
                            }

                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, requestData.readUrl());
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    if (!callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        // As in the other methods, a non-2xx status is reported through
                        // doOkHttpFailure with CONNECT_BUT_DATA_FAIL. The "bad data" toast shows
                        // only when the caller does not handle it.
                        response.close();
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }


                @Override
                public void onFailure(Call call, final IOException e) {
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg,requestData.readUrl()))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * Same flow as requestPost, with replies parsed into PQYStringResponse and code-checked by
     * httpStringCallBackPreFilter. Only the exact path "validCode/smsValidCode" goes to
     * message_url. Every other path goes to BASE_SERVICE_URL.
     */
    public static void requestStringPost(final PQYRequestData requestData, final HttpStringCallBack callBack) {
        Map<String, Object> requestParams = requestData.getParams();
        requestFilter(requestParams);
        String requestUrl;
        if (requestData.readUrl().equals("validCode/smsValidCode")) {
            requestUrl = SystemConfig.message_url + requestData.readUrl();
        } else {
            requestUrl = SystemConfig.BASE_SERVICE_URL + requestData.readUrl();
        }
        LogGloble.e("requestUrl===", requestData.readUrl());
        FormBody.Builder builder = new FormBody.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                LogGloble.e(TAG, requestData.readUrl() + "---Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        try {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(requestData.readUrl());
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, requestData.readUrl()))
                    return;
                PQYStringResponse responseData = MyJSON.parseObject(response, PQYStringResponse.class);
                callBack.doSuccess(responseData, requestData.readUrl());
            }
        } else {
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            // An explicitly final copy of the chosen URL for use inside the callback. Logging it
            // shows whether the message_url or the BASE_SERVICE_URL route was taken.
            final String finalRequestUrl = requestUrl;
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        LogGloble.e(TAG, finalRequestUrl + "=" + result);

                        try {
                            // PQYStringResponse is parsed once here for doSuccess, and again
                            // inside httpStringCallBackPreFilter for the code check.
                            PQYStringResponse responseData = MyJSON.parseObject(result, PQYStringResponse.class);
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, requestData.readUrl());
                            }
                            if (callBack != null) {
                            final PQYStringResponse finalResponseData = responseData;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    // This pre-filter toasts the server's message for any code
                                    // other than "200", so callers see the server's own error
                                    // text.
                                    if (httpStringCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    callBack.doSuccess(finalResponseData, requestData.readUrl());
                                }
                            });
                            }
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, requestData.readUrl());
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    // As in requestArrayPost, the callback gets the first chance
                                    // to handle a parse failure before the generic toast.
                                    if (!callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        response.close();
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL, requestData.readUrl()))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }


                @Override
                public void onFailure(Call call, final IOException e) {
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg,requestData.readUrl()))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

            });
        }
    }


    /**
     * Same flow as requestArrayPost, with replies parsed into PQYArrayHotResponse and code-checked
     * by httpArrayHotCallBackPreFilter. Every path goes to BASE_SERVICE_URL.
     */
    public static void requestArrayHotPost(final PQYRequestData requestData, final HttpArrayHotCallBack callBack) {
        Map<String, Object> requestParams = requestData.getParams();
        requestFilter(requestParams);
        String requestUrl = SystemConfig.BASE_SERVICE_URL + requestData.readUrl();
        LogGloble.e("requestUrl===", requestData.readUrl());
        FormBody.Builder builder = new FormBody.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                LogGloble.e(TAG, requestData.readUrl() + "---Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.add(entry.getKey(), entry.getValue().toString());
            }
        }

        try {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(requestData.readUrl());
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, requestData.readUrl()))
                    return;
                PQYArrayHotResponse responseData = MyJSON.parseObject(response, PQYArrayHotResponse.class);
                callBack.doSuccess(responseData, requestData.readUrl());
            }
        } else {
            RequestBody body = builder.build();
            Request request = new Request.Builder().url(requestUrl).post(body).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        // requestUrl is effectively final, so the full URL can be logged from
                        // inside the callback.
                        LogGloble.e(TAG, requestUrl + "=" + result);

                        try {
                            PQYArrayHotResponse responseData = MyJSON.parseObject(result, PQYArrayHotResponse.class);
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, requestData.readUrl());
                            }
                            if (callBack != null) {
                            final PQYArrayHotResponse finalResponseData = responseData;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.httpCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    // The check uses the same reply type as doSuccess, so a reply
                                    // that passes here has the same shape the callback receives.
                                    if (httpArrayHotCallBackPreFilter(result, requestData.readUrl()))
                                        return;
                                    callBack.doSuccess(finalResponseData, requestData.readUrl());
                                }
                            });
                            }
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, requestData.readUrl());
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    if (!callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        // Non-2xx handling is the same as in every POST method: close the
                        // response, dismiss the dialog, then offer the failure to the callback
                        // before any toast.
                        response.close();
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL,requestData.readUrl()))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }


                @Override
                public void onFailure(Call call, final IOException e) {
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg,requestData.readUrl()))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

            });
        }
    }

    /**
     * GET version of requestPost. url is appended to BASE_SERVICE_URL, so any query string must
     * already be part of it. The same url is the SD-card replay key, the log label and the method
     * name passed to the callbacks. There are no parameters to filter and no form body.
     */
    public static void requestGet(final String url, final HttpCallBack callBack) {
        String requestUrl = SystemConfig.BASE_SERVICE_URL + url;
            LogGloble.e(TAG, url);
        try {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The replay branch works as in the POST methods, keyed by url instead of readUrl.
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(url);
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, url))
                    return;
                PQYResponse responseData = MyJSON.parseObject(response, PQYResponse.class);
                callBack.doSuccess(responseData, url);
            }
        } else {
            // A Request.Builder with no method call defaults to GET.
            Request request = new Request.Builder().url(requestUrl).build();

            mOkHttpClient.newCall(request).enqueue(new Callback() {
                // In these anonymous callbacks onFailure is written before onResponse. OkHttp
                // calls at most one of them per call, so their order in the source does not
                // matter.
                @Override
                public void onFailure(Call call, final IOException e) {
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg, url))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        LogGloble.e(TAG, url + "=" + result);

                        try {
                            // Declared final right here, so the Runnable can capture it directly
                            // without an extra copy.
                            final PQYResponse responseData = MyJSON.parseObject(result, PQYResponse.class);
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, url);
                            }
                            if (callBack != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack.httpCallBackPreFilter(result, url))
                                            return;
                                        // The same two-stage filter as the POST methods: the
                                        // caller first, then the static code check, then
                                        // doSuccess.
                                        if (httpCallBackPreFilter(result, url))
                                            return;
                                        callBack.doSuccess(responseData, url);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Unlike the POST methods, the parse-failure path here does not call
                            // doOkHttpFailure. The "server exception" toast is shown whether or
                            // not a callback exists.
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, url);
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        response.close();
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // For a non-2xx status the callback is still offered the
                                    // failure first, with CONNECT_BUT_DATA_FAIL as the message.
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL, url))
                                        return;
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }
            });
        }
    }


    /**
     * GET counterpart of requestArrayPost. It parses into PQYArrayResponse.
     */
    public static void requestArrayGet(final String url, final HttpArrayCallBack callBack) {
        // url is appended to BASE_SERVICE_URL, as in requestGet, and also serves as the replay key
        // and callback label.
        String requestUrl = SystemConfig.BASE_SERVICE_URL + url;
        LogGloble.e(TAG, url);
        try {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient();
                //设置超时
                mOkHttpClient = mOkHttpClient.newBuilder()
                        .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SystemConfig.READ_SDCARD) {
            DialogManager.getInstance().dissMissProgressDialog();
            String response = SDcardLogUtil.readLog(url);
            LogGloble.d(TAG, "  SD Response = \n    " + response);
            if (!"".equals(response)) {
                if (callBack == null || callBack.httpCallBackPreFilter(response, url))
                    return;
                // On the replay path the text is parsed directly into the array type, after only
                // the caller's pre-filter.
                PQYArrayResponse responseData = MyJSON.parseObject(response, PQYArrayResponse.class);
                callBack.doSuccess(responseData, url);
            }
        } else {
            Request request = new Request.Builder().url(requestUrl).build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    final String msg = e.getMessage();
                    DialogManager.getInstance().dissMissProgressDialog();
                    LogGloble.e(TAG, "error Code = error msg= " + msg);
                    if (callBack != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack.doOkHttpFailure(msg, url))
                                    return;
                                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "连接失败，请检查网络状态");
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        final String result = response.body().string();
                        LogGloble.e(TAG, url + "=" + result);

                        try {
                            // The typed parse into PQYArrayResponse happens on the worker thread.
                            // A failure lands in the catch block below.
                            final PQYArrayResponse responseData = MyJSON.parseObject(result, PQYArrayResponse.class);
                            if (SystemConfig.LOGSAVE_SDCARD) {
                                SDcardLogUtil.saveLog(result, url);
                            }
                            if (callBack != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callBack.httpCallBackPreFilter(result, url))
                                            return;
                                        // The code check here goes through httpCallBackPreFilter,
                                        // which parses the text as PQYResponse, not through
                                        // httpArrayCallBackPreFilter. Only the shared code and
                                        // message fields decide whether doSuccess runs.
                                        if (httpCallBackPreFilter(result, url))
                                            return;
                                        callBack.doSuccess(responseData, url);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (callBack != null) {
                                callBack.httpCallBackPreFilter(result, url);
                            }
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    DialogManager.getInstance().dissMissProgressDialog();
                                    // As in requestGet, the parse-failure toast here does not
                                    // depend on the callback.
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");
                                    LogGloble.d(TAG, "  parse  数据解析异常了   ");
                                }
                            });

                        }

                    } else {
                        response.close();
                        DialogManager.getInstance().dissMissProgressDialog();
                        if (callBack != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack.doOkHttpFailure(CONNECT_BUT_DATA_FAIL, url))
                                        return;
                                    // This toast appears only when the callback returns false from
                                    // doOkHttpFailure.
                                    ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "返回错误数据");
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Instance method that uses the static client, creating it if no request method has run yet.
     * url is used as given, with no base URL prepended.
     */
    public void uploadFile(final Activity context, String url, File... files) {
        // Every file becomes one multipart part, and the reply only decides between a success
        // toast and a failure toast. No callback or parsed data is returned to the caller.
        MultipartBody mBody = null;

        //1、创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); //表单类型

        // Each file is added as a separate part under the same form field name "file", with its
        // own file name. Two files give two parts both named "file". If no files are passed,
        // MultipartBody.Builder.build() throws IllegalStateException, because a multipart body
        // needs at least one part, and no request is sent.
        for (File file : files) {
            //2、获取文件信息
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            //文件类型，可以根据服务器要求获得（比如可以传MediaType.parse("image/png")），这边要真实的表达文件类型，
            // 可以根据不同文件进行不同类型抽取
            String fileName = file.getName();
            builder.addFormDataPart("file", fileName, fileBody);
            //3、添加信息
            //该方法用于添加请求的数据，其中的name是和后台的name保持一致（比如是file，就填file），
            // 而filename是文件的名字，不是上面的那个file，不能随便添加
        }
        //4、创建body
        mBody = builder.build();

        //5、创建请求的Request
        Request request = new Request.Builder().url(url).post(mBody).build();

        //6、创建Call
        if (mOkHttpClient == null) {
            // The client is built directly with the same three timeouts the static methods use, so
            // whichever method runs first produces an equivalently configured shared client.
            mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        Call call = mOkHttpClient.newCall(request);

        //7、执行Call
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read fully and its text discarded. Only isSuccessful decides the
                // toast, so the server's reply text never reaches the user.
                response.body().string();
                // Captured into a final local before leaving the worker thread, so the UI Runnable
                // does not need the Response object.
                final boolean ok = response.isSuccessful();
                // runOnUiThread is why the context parameter must be an Activity rather than a
                // plain Context. The toast is shown on that Activity's UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            ToastUtil.getInstance().toastInCenter(context, "上传成功！");
                        } else {
                            ToastUtil.getInstance().toastInCenter(context, "上传失败！");
                        }
                    }
                });

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure shows the same "upload failed" toast as a non-2xx reply, so
                // the user cannot tell the two apart.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.getInstance().toastInCenter(context, "上传失败！");
                    }
                });
            }
        });
    }

    /**
     * 预处理接口回调
     *
     * @param result
     * @param method
     * @return true 不走后面的，false 走后面的
     */
    public static boolean httpCallBackPreFilter(String result, final String method) {
        // Returns true when the caller should stop and false when it may go on to doSuccess. The
        // text is parsed again as PQYResponse. An empty or null parse gives a "server exception"
        // toast and true. A code equal to the string "200" gives false. Any other code toasts the
        // server's message, dismisses the progress dialog and returns true. Example: a reply with
        // code "401" and message "login expired" shows "login expired" and returns true.
        PQYResponse responseData = MyJSON.parseObject(result, PQYResponse.class);
        // Starting from true means every outcome except an exact "200" code blocks the success
        // path.
        boolean callRet = true;//默认  不走后面的逻辑
        if (StringUtil.isNullOrEmpty(responseData)) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");//mResponseData为null走这里
        } else if ("200".equals(responseData.getCode())) {
            callRet = false;//返回200的   走后面的逻辑
        } else {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), responseData.getMessage());
            DialogManager.getInstance().dissMissProgressDialog();
        }

        return callRet;
    }

    public static boolean httpArrayCallBackPreFilter(String result, final String method) {
        // Same three-way rule as httpCallBackPreFilter, applied to the text parsed as
        // PQYArrayResponse. Used by requestArrayPost.
        PQYArrayResponse responseData = MyJSON.parseObject(result, PQYArrayResponse.class);
        boolean callRet = true;//默认  不走后面的逻辑
        if (StringUtil.isNullOrEmpty(responseData)) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");//mResponseData为null走这里
        } else if ("200".equals(responseData.getCode())) {
            callRet = false;//返回200的   走后面的逻辑
        } else {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), responseData.getMessage());
            DialogManager.getInstance().dissMissProgressDialog();
        }

        return callRet;
    }

    public static boolean httpArrayHotCallBackPreFilter(String result, final String method) {
        // Same three-way rule, applied to the text parsed as PQYArrayHotResponse. Used by
        // requestArrayHotPost.
        PQYArrayHotResponse responseData = MyJSON.parseObject(result, PQYArrayHotResponse.class);
        boolean callRet = true;//默认  不走后面的逻辑
        if (StringUtil.isNullOrEmpty(responseData)) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");//mResponseData为null走这里
        } else if ("200".equals(responseData.getCode())) {
            callRet = false;//返回200的   走后面的逻辑
        } else {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), responseData.getMessage());
            DialogManager.getInstance().dissMissProgressDialog();
        }

        return callRet;
    }

    public static boolean httpStringCallBackPreFilter(String result, final String method) {
        // Same three-way rule, applied to the text parsed as PQYStringResponse. Used by
        // requestStringPost.
        PQYStringResponse responseData = MyJSON.parseObject(result, PQYStringResponse.class);
        boolean callRet = true;//默认  不走后面的逻辑
        if (StringUtil.isNullOrEmpty(responseData)) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "服务器异常");//mResponseData为null走这里
        } else if ("200".equals(responseData.getCode())) {
            callRet = false;//返回200的   走后面的逻辑
        } else {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), responseData.getMessage());
            DialogManager.getInstance().dissMissProgressDialog();
        }

        return callRet;
    }

    private static String getUserAgent() {
        // Builds a fixed-format identifier string from literal parts and the device model. With
        // Build.MODEL "Pixel 5" the result is "Android|1.2.0|BOCMBC_V01.1A/Pixel 5/BTWapView".
        // With an empty model, "Android00" takes the model's place.
        StringBuffer sb = new StringBuffer();
        sb.append("Android|");
        sb.append("1.2.0").append("|");

        String modle = Build.MODEL;
        sb.append("BOCMBC_V01.1A/");
        // Only an exactly empty model is replaced. Any other model text, including spaces, is
        // appended as is.
        if ("".equals(modle)) {
            sb.append("Android00");
        } else {
            sb.append(modle);
        }
        sb.append("/BTWapView");
        return sb.toString();
    }

    public static boolean isNetworkConnected() {
        // Returns true only when there is an active network and it reports itself available. With
        // no active network, or when any exception is thrown, the method returns false. The
        // exception is logged and not rethrown.
        boolean result = false;
        try {
            // The application context from BaseApplication is used, so this check needs no
            // Activity and can be called from anywhere in the app.
            ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                result = mNetworkInfo.isAvailable();
            }
        } catch (Exception e) {
            Log.e("ART", e.getMessage());
        }
        return result;
    }


}
