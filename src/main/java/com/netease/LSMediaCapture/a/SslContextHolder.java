/*
 * Lazily builds a TLS SSLContext whose only trust manager is a b instance, with default key
 * managers and random source, and caches it in a static field.
 */
package com.netease.LSMediaCapture.a;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 
 * 延迟创建并缓存使用自定义 TrustManager 的 TLS SSLContext。
 *
 */
public final class SslContextHolder {
	
	private static SSLContext sslContext = null;
	
	private static SSLContext createSslContext() {
		SSLContext sslContext = null;
		try {
			sslContext =SSLContext.getInstance("TLS");
			sslContext.init(null, new TrustManager[]{new b()}, null);
		} catch (Exception e) {
			e.printStackTrace();
			// Failure returns null without caching it, so the next getSslContext call tries again.
			return null;
		}
		return sslContext;
	}
	
	/**
	 * 
	 * @return 返回当前环境下的 sslContext.
	 */
	public static SSLContext getSslContext() {
		if (null == sslContext) {
			sslContext = createSslContext();
		}
		return sslContext;
	}
	
}
