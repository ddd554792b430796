package com.calderio.doufushop.weibo;

/**
 * 提供分享中使用到的常量
 */

public interface Constants {

    /************** 微博相关信息 ******************/

    //新浪微博开放平台中申请的应用APP_KEY
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    //此处的回调地址用来响应保存第三方授权信息的服务器地址，同时也可以是处理Web端微博分享的服务器地址，
    //但是微博应用的开发者需要在微博开放平台(http://open.weibo.com/development)
    //中添加此回调地址
    public static final String REDIRECT_URL = "http://www.sina.com";


    //SCOPE： 应用申请的高级权限
    public static final String SCOPE =
            //Email权限，可以获取用户邮箱地址
            "email,"
                    //私信权限
                    + "direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    //关注应用官方微博权限
                    + "follow_app_official_microblog,"
                    //邀请好友权限
                    + "invitation_write";
}
