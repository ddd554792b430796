/*
 * Publishes app-wide settings as static fields: the OS tag, a version string, log switches, and
 * server addresses copied from the production preset when the class first loads. The copies are
 * taken once, so calling another preset factory later leaves these fields unchanged.
 */
package com.calderio.doufushop.http;

/**
 * 配置文件类
 */
public class SystemConfig {

	/***
	 * 系统级的属性定义
	 *
	 * APP_OS					:访问服务器的操作系统
	 * APP_VERSION				:访问服务器的版本信息
	 * BASE_SERVICE_URL			:基本服务访问的总地址
	 */

	public static final String APP_OS = "ANDROID";
	/**
	 * Not assigned in this class, so it stays null until other code sets it.
	 */
	public static String APP_VERSION;
	/**
	 * 切换环境的入口
	 */
	private static ServiceAddressConfig addressConfig = ServiceAddressConfig.getProductAddressInstance();
	/**
	 * 后台地址
	 */
	public static String behind_url = addressConfig.behind_url;
	/**
	 * 公共地址
	 */
	public static String message_url = addressConfig.message_url;
	/**
	 * 支付宝订单
	 */
	public static String alipay_notify_url = addressConfig.alipay_notify_url;
	/**
	 * 微信订单
	 */
	public static String weixin_pay_url = addressConfig.weixin_pay_url;

	/**
	 * H5地址
	 */
	public static String HTML_URL = addressConfig.html_url;

	public static String PIC_DETAIL_URL = addressConfig.pic_detail_url;

	public static String ORDER_DETAIL_URL = addressConfig.order_detail_url;
	/**
	 * 环信名称前缀
	 */
	public static String EM_USER_PRE = addressConfig.em_user_pre;

	public static String LIVE_URL = addressConfig.live_url;

	public static String UPDATE_URL = addressConfig.update_url;

	public static String FIND_URL = addressConfig.find_url;
	
	public static String SHARE_LIVE_URL = addressConfig.live_share_url;
	
	public static String SHARE_WX_URL = addressConfig.share_wx_url;
	
	public static String SHARE_WAP_URL = addressConfig.share_wap_url;

	/**
	 * 基本服务访问的总地址
	 */
	 public static String BASE_SERVICE_URL = behind_url;
	/**
	 * 系统Log的启用标识[TRUE为记录,否则不记录]
	 */
	public static boolean LOGFLAG = true;

	/**
	 * 系统Log读取SDCARD的工作目录标识：TRUE:启用SD，每个LOG分文件记录，以LOGFILE为名称		FALSE:记录到虚拟文件，每个页面不分开，以系统时间为名称
	 */
	public static boolean READ_SDCARD = false;

	/**
	 * 系统Log保存到SDCARD的启用标识[TRUE有效,否则无效]
	 */
	public static boolean LOGSAVE_SDCARD = false;

}
