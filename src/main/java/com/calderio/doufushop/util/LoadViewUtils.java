/*
 * Overlays a loading, empty or failure state on a content container, built once from a single
 * inflated layout. The constructor inflates the layout, keeps its three state panels, the retry
 * button and the frame animation, and adds the whole view to the container, filling it and
 * centered. Each show method then makes exactly one panel visible and hides the other two,
 * starting the animation only for the loading state and stopping it otherwise. The clear method
 * hides all three panels.
 */
package com.calderio.doufushop.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calderio.doufushop.R;

/**
 * 类描述: 加载布局
 *
 */
public class LoadViewUtils {
	//加载失败
	private ViewGroup loadFailLayout;
	//空页面
	private ViewGroup loadEmptyLayout;
	//加载中
	private ViewGroup loadingLayout;
	//加载逐帧动画
	private ImageView loadingIv;
	//逐帧动画
	private AnimationDrawable animationDrawable;
	//加载失败按钮
	private Button retryBtn;
	
	/**
	 * 加载布局构造器
	 * @param mContext
	 * @param contentContainer
	 * @param listener
	 */
	public LoadViewUtils(Context mContext,ViewGroup contentContainer, View.OnClickListener listener) {
		View loadView = View.inflate(mContext, R.layout.load_layout, null);
		loadFailLayout = (ViewGroup) loadView.findViewById(R.id.load_fail_layout);
		loadEmptyLayout = (ViewGroup) loadView.findViewById(R.id.load_empty_layout);
		loadingLayout = (ViewGroup) loadView.findViewById(R.id.loading_layout);
		
		loadingIv = (ImageView) loadView.findViewById(R.id.loading_iv);
		// The resource is set before the drawable is read back, so R.drawable.loading has to be an
		// animation-list or the cast to AnimationDrawable below throws.
		loadingIv.setImageResource(R.drawable.loading);
		animationDrawable = (AnimationDrawable) loadingIv.getDrawable();
		retryBtn = (Button) loadView.findViewById(R.id.retry_btn);
		retryBtn.setOnClickListener(listener);
		// The centering rule only takes effect when contentContainer is a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentContainer.addView(loadView, layoutParams);
	}
	
	//展示失败布局
	public void showFailLayout(){
		loadFailLayout.setVisibility(View.VISIBLE);
		loadEmptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		animationDrawable.stop();
	}
	
	//展示空布局
	public void showEmptyLayout(){
		loadFailLayout.setVisibility(View.GONE);
		loadEmptyLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		animationDrawable.stop();
	}
	
	//展示加载中
	public void showLoadingLayout(){
		loadFailLayout.setVisibility(View.GONE);
		loadEmptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		animationDrawable.start();
	}
	
	//清空布局所有的内容
	public void clearLoadingLayout(){
		loadFailLayout.setVisibility(View.GONE);
		loadEmptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		animationDrawable.stop();
	}
}
