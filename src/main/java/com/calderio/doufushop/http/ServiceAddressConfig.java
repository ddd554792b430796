/*
 * Holds the server base addresses the app talks to, filled from one of five hard-coded presets: a
 * public test set, the production set and three local-network sets. All five factory methods share
 * one lazily created object. Each call overwrites its fields in place and returns that same
 * object, so a reference obtained earlier sees the new values. Which preset applies is decided
 * only by which factory a caller invokes.
 */
package com.calderio.doufushop.http;

/**
 * 服务器接口配置类
 */
public class ServiceAddressConfig {
	/**
	 * 后台系统地址
	 */
	public String behind_url;
	/**
	 * 公共系统地址
	 */
	public String message_url;
	/**
	 * 支付宝,微信支付系统地址
	 */
	public String alipay_notify_url;
	public String weixin_pay_url;

	public String html_url;

	public String pic_detail_url;

	public String order_detail_url;

	/**
	 * Prefix for chat user names. The test preset uses a test prefix, while the production and
	 * local-network presets all share the online one.
	 */
	public String em_user_pre;

	public String live_url;

	public String live_share_url;

	public String update_url;
	/**
	 * 发现接口
	 */
	public String find_url;
	
	/**
	 * Unlike most other addresses, this one and share_wap_url have no trailing slash, so code that
	 * appends a path must add its own separator.
	 */
	public String share_wx_url;
	
	public String share_wap_url;

	/**
	 * The single object handed out by every factory method. It is created only on the first call,
	 * and later calls reuse it.
	 */
	private static ServiceAddressConfig instance;

	/**
	 * Private, so instances come only through the factory methods.
	 */
	private ServiceAddressConfig() {

	}

	// 获取对应的测试地址
	public static ServiceAddressConfig getTestAddressInstance() {

		if (instance == null) {
			instance = new ServiceAddressConfig();
		}
		instance.behind_url = "https://tucenter.mall.example/";
		instance.message_url = "https://tpublic.mall.example/";
		instance.alipay_notify_url = "https://tpay.mall.example/alipay/notify";
		instance.weixin_pay_url = "https://tpay.mall.example/";
		instance.html_url = "https://tactivity.mall.example/";
		instance.pic_detail_url = "https://tmobile.mall.example/";
		instance.order_detail_url = "https://tmobile.mall.example/";
		instance.em_user_pre = "IMUser_test_";
		instance.live_url = "https://tlive.mall.example/";
		instance.update_url = "https://tucenter.mall.example/";
		instance.find_url = "https://twap.mall.example/";
		instance.live_share_url = "https://tliveh5.mall.example/";
		instance.share_wx_url = "https://wxtestwap.mall.example";
		instance.share_wap_url = "https://twap.mall.example";
		return instance;
	}

	// 获取对应的线上地址
	public static ServiceAddressConfig getProductAddressInstance() {

		if (instance == null) {
			instance = new ServiceAddressConfig();
		}
		instance.behind_url = "https://ucenternew.mall.example/";
		instance.message_url = "https://public.mall.example/";
		instance.alipay_notify_url = "https://pay.mall.example/alipay/notify";
		instance.weixin_pay_url = "https://pay.mall.example/";
		instance.html_url = "https://activity.mall.example/";
		instance.pic_detail_url = "https://mobile.mall.example/";
		instance.order_detail_url = "https://mobile.mall.example/";
		instance.em_user_pre = "IMUser_online_";
		instance.live_url = "https://liveshow.mall.example/";
		instance.update_url = "https://ucenternew.mall.example/";
		instance.find_url = "https://wap.mall.example/";
		instance.live_share_url = "https://liveshowh5.mall.example/";
		instance.share_wx_url = "https://wx.mall.example";
		instance.share_wap_url = "https://wap.mall.example";
		return instance;
	}

	// 获取对应的内网测试地址
	public static ServiceAddressConfig getWenLouAddressInstance() {

		if (instance == null) {
			instance = new ServiceAddressConfig();
		}
		// The three local-network presets set eleven of the fourteen fields. live_share_url,
		// share_wx_url and share_wap_url are left as they were: null on a fresh object, or the
		// values from whichever preset ran before.
		instance.behind_url = "http://192.168.3.133:8080/beanpay-ucenter/";
		// Apart from the user-center and live addresses, this preset uses plain http forms of the
		// production hosts, while update_url and find_url point at test hosts.
		instance.message_url = "http://public.mall.example/";
		instance.alipay_notify_url = "http://pay.mall.example/alipay/notify";
		instance.weixin_pay_url = "http://pay.mall.example/";
		instance.html_url = "http://activity.mall.example/";
		instance.pic_detail_url = "http://mobile.mall.example/";
		instance.order_detail_url = "http://mobile.mall.example/";
		instance.em_user_pre = "IMUser_online_";
		instance.live_url = "http://192.168.3.133:8080/beanpay-live/";
		instance.update_url = "http://tucenter.mall.example/";
		instance.find_url = "http://twap.mall.example/";
		return instance;
	}

	// 获取对应的内网测试地址
	public static ServiceAddressConfig getShanAddressInstance() {

		if (instance == null) {
			instance = new ServiceAddressConfig();
		}
		// Differs from the preceding preset only in the user-center address; the live address is
		// the same local-network host.
		instance.behind_url = "http://192.168.3.64:8080/";
		instance.message_url = "http://public.mall.example/";
		instance.alipay_notify_url = "http://pay.mall.example/alipay/notify";
		instance.weixin_pay_url = "http://pay.mall.example/";
		instance.html_url = "http://activity.mall.example/";
		instance.pic_detail_url = "http://mobile.mall.example/";
		instance.order_detail_url = "http://mobile.mall.example/";
		instance.em_user_pre = "IMUser_online_";
		instance.live_url = "http://192.168.3.133:8080/beanpay-live/";
		instance.update_url = "http://tucenter.mall.example/";
		instance.find_url = "http://twap.mall.example/";
		return instance;
	}

	// 获取对应的内网测试地址
	public static ServiceAddressConfig getPanAddressInstance() {

		if (instance == null) {
			instance = new ServiceAddressConfig();
		}
		// Again only the user-center address changes; every other value matches the two previous
		// local-network presets.
		instance.behind_url = "http://192.168.1.131:8082/beanpay-ucenter/";
		instance.message_url = "http://public.mall.example/";
		instance.alipay_notify_url = "http://pay.mall.example/alipay/notify";
		instance.weixin_pay_url = "http://pay.mall.example/";
		instance.html_url = "http://activity.mall.example/";
		instance.pic_detail_url = "http://mobile.mall.example/";
		instance.order_detail_url = "http://mobile.mall.example/";
		instance.em_user_pre = "IMUser_online_";
		instance.live_url = "http://192.168.3.133:8080/beanpay-live/";
		instance.update_url = "http://tucenter.mall.example/";
		instance.find_url = "http://twap.mall.example/";
		return instance;
	}
}
