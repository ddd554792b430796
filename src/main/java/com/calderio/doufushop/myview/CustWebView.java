/*
 * Adds nothing to WebView beyond the constructor used when inflating from a layout.
 */
package com.calderio.doufushop.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品详情图文页的 WebView.
 */
public class CustWebView extends WebView {

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
