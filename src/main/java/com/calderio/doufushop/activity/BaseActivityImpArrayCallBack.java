/*
 * Screen base that restates HttpArrayCallBack and overrides the list-response doSuccess with the
 * same always-true default that BaseActivity already provides.
 */
package com.calderio.doufushop.activity;

import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayResponse;

/**
 * 处理列表(PQYArrayResponse)请求结果的页面基类
 */
public class BaseActivityImpArrayCallBack extends BaseActivity implements HttpArrayCallBack {

    @Override
    public boolean doSuccess(PQYArrayResponse response, String listTag) {
        return true;
    }
}
