/*
 * Shows a product's picture-and-text detail page in a web view. The constructor builds the page
 * URL from SystemConfig.PIC_DETAIL_URL, a fixed page path and a gid query parameter. onCreateView
 * inflates the layout, and init configures zoom, viewport and JavaScript before loading that URL.
 */
package com.calderio.doufushop.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.CustWebView;

@SuppressLint("ValidFragment")
//商品详情底部图文详情页面
public class DetailsBottomInfosPicInfoFragment extends Fragment{
    private View mView;
    private CustWebView mCustomView;
    private String mUrl;
    public DetailsBottomInfosPicInfoFragment(String gid) {
        // For gid "12" this gives PIC_DETAIL_URL followed by "config_ios/index.html?gid=12". A
        // null gid is concatenated as "gid=null".
        mUrl = SystemConfig.PIC_DETAIL_URL+"config_ios/index.html"+"?gid="+gid;
        // Kept in the arguments too, for an instance the system makes again through the empty
        // constructor.
        Bundle args = new Bundle();
        args.putString("url", mUrl);
        setArguments(args);
    }
    public DetailsBottomInfosPicInfoFragment() {

    }
    @Nullable
    @Override              
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_graphic_details,null);
        init();
        return mView;
    }
    private void init() {
        // Only an instance made through the empty constructor reaches this with mUrl null.
        if (mUrl == null && getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
        mCustomView = (CustWebView) mView.findViewById(R.id.fragment3_webview);
        mCustomView.getSettings().setSupportZoom(true); // 支持缩放
        mCustomView.getSettings().setUseWideViewPort(true); // 调整图片至适合webView的大小
        mCustomView.getSettings().setJavaScriptEnabled(true);// 启用支持javascript
        mCustomView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mCustomView.getSettings().setBlockNetworkImage(false);
        // Pinch zoom stays enabled; the next line hides only the on-screen buttons.
        mCustomView.getSettings().setBuiltInZoomControls(true);
        mCustomView.getSettings().setDisplayZoomControls(false);       //隐藏webview缩放按钮
        mCustomView.loadUrl(mUrl);
        LogGloble.e("mUrl===",mUrl);
    }
}
