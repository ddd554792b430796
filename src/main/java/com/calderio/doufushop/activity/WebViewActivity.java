/*
 * Loads the extra "url" in a JavaScript-enabled WebView. The top bar shows the extra "title", or,
 * when that extra is "empty", the title each loaded page reports through onReceivedTitle.
 */
package com.calderio.doufushop.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calderio.doufushop.R;

/**
 * 网页: 加载 extra "url", 顶部栏显示 extra "title"; title 为 "empty"(扫码打开的链接)时显示网页自己的标题
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Declared final because the WebChromeClient below captures it to decide whether page
        // titles replace the top-bar title.
        final String title = getIntent().getStringExtra("title");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        if (!"empty".equals(title)) {
            getTopbar().setTitle(title);
        }
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // passing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Runs for every page loaded, so after following links the top bar tracks the
                // current page, and does so only when the title extra was "empty".
                if ("empty".equals(title)) {
                    getTopbar().setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topbar_leftimage) {
            finish();
        }
    }
}
