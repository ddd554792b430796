/*
 * Collects shared string constants: navigation and intent action tags, login type codes,
 * SharedPreferences file and key names for login state and third-party login data, and relative
 * storage paths for image folders.
 */
package com.calderio.doufushop.util;

import java.io.File;

/**
 * 全局的常量
 *
 */
public class MyConstant {
	public static final String PAGE_JUMP_TAG = "PAGE_JUMP_TAG";// 不同层级页面之间的跳转标识

	public static final String APP_MARK = "app_mark";//利用SharedPreferences记录启动与否标识


	public static final String GuidShow = "guidShow";//引导界面是否显示

	
	public static final String QQ_Login = "3";
	public static final String WeiXin_Login = "4";
	public static final String User_TAG = "5";
	

	/**
	 * 意图
	 */
	public class Action {
		/**
		 * 退出应用
		 */
		public static final String ACTION_EXIT_APP = "action_exit_app";
	}
	
	//保存登录信息
	public static  String sharename = "calderio";// 共享参数的名称
	/**
	 * Unlike the constants above, these key names are non-final statics, so any code can reassign
	 * them and change which preference keys are read or written.
	 */
	public static  String isfirst = "isfirst";// 保存是否是第一次登录 需要完整信息
	public static  String ISLOGIN = "islogin";
	public static  String TOKEN = "token";
	public static  String USER_NAME = "user_name";
	
	//微信第三方登录存储的信息
	public static  String WX_OPEN_ID = "wx_open_id";
	public static  String WX_NICK_NAME = "wx_nick_name";
	public static  String WX_HEAD_IMG_URL = "wx_head_img_url";
	//QQ第三方登录存储的信息
	public static  String QQ_OPEN_ID = "qq_open_id";
	public static  String QQ_NICK_NAME = "qq_nick_name";
	public static  String QQ_HEAD_IMG_URL = "qq_head_img_url";
	
	//如果是通过微信或者QQ登录，吧标志存储改变
	public static  String IS_WX_THIRD_LOGIN = "is_wx_third_login";
	public static  String IS_QQ_THIRD_LOGIN = "is_qq_third_login";
	
	public static  String LOGIN_PSD = "password";

	/**
	 * Has a leading and a trailing slash, whereas the paths below are joined with File.separator
	 * and carry neither, so the two styles concatenate differently.
	 */
	public static final String FILE_ROOT_DIR = "/doufushop/";// 存放图片跟目录
	
	/**
	 * Each path is relative; for example, this one is doufushop/head_image where the separator is
	 * a slash.
	 */
	public static final String HEADLER_PIC = "doufushop" + File.separator
			+ "head_image";// 头部图片的存储根路径
	public static final String IDCARD_PIC = "doufushop" + File.separator
			+ "identity_card";// 身份证图片的存储根路径
	
	public static final String COVER_IMAGE = "doufushop" + File.separator
			+ "cover_image";// 封面图片的存储根路径
	
	public static final String REFUND_GOOD_PIC = "doufushop" + File.separator
			+ "refund_myimages";// 退货商品图片的存储根路径
	
	public static final String SPLASH_IMG_URL = "doufushop" + File.separator
			+ "splash_img_url";// 启动页图片的存储根路径
	
	
}
