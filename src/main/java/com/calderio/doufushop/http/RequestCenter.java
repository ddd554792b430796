/*
 * Builds and sends the app's requests to its server. Each static method creates a fresh
 * PQYRequestData, sets one of the relative path constants declared here, puts its arguments under
 * the keys the server expects, and hands the object and the caller's callback to an OkHttpManager
 * post method. The OkHttpManager method follows the callback type: requestPost takes HttpCallBack,
 * requestStringPost takes HttpStringCallBack, and requestArrayPost, requestArrayHotPost,
 * requestCommonPost, requestHomePost and requestGoodPost each take their matching callback. No
 * request object is shared between calls, and every method returns void, so results reach the
 * caller only through the callback. Beyond the arguments, the only values read are the app_mark
 * entry from MySharePreferece and the token from User.getInstence(), each read when the method
 * runs.
 */
package com.calderio.doufushop.http;

import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.http.callback.HttpArrayCallBack;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.callback.HttpGoodCallBack;
import com.calderio.doufushop.http.callback.HttpHomeCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.requestbody.PQYRequestData;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.util.MySharePreferece;
import com.calderio.doufushop.util.StringUtil;

/**
 * The class holds only static path constants and static methods, so callers never need an
 * instance. Several constants share a name with a method, for example getDefaultAddress,
 * getWeiXinPayInfo, DeliveryPaySuccess, CouponCenterList and CouponReceive. Java keeps field and
 * method names apart, so a bare name with no parentheses, as in setUrl(getDefaultAddress), always
 * reads the String field and never calls the method.
 */
public class RequestCenter {


    /**
     * The paths are relative and no host or scheme appears in this class, so they are joined to a
     * base address elsewhere. Renaming a constant affects only Java callers, but editing its text
     * changes which endpoint every method using it reaches.
     */
    public static final String homePageUrl = "homePage/v1/indexPropertiesResult";  //首页

    /**
     * Used by weekRob, which pages it with int pageStart and pageSize.
     */
    public static final String weekRobUrl = "active/v1/activeList";  //每周抢购

    public static final String discoverUrl = "discovery/v1/discoveryList";  //发现

    public static final String sceneList = "classify/v1/sceneList";  //场景列表

    public static final String tagList = "classify/v1/tagList";  //标签列表

    public static final String screenGoodsList = "goods/v1/screenGoodsList";  //筛选条件商品列表

    public static final String classifyList = "classify/v1/classifyByGcId";  //分类列表

    public static final String classifyScreen = "classify/v1/classifyScreen";  //筛选条件分类

    /**
     * Used by getShopList, which sends a storeType of "2" or "3". getStoreListList sends storeType
     * "1" to the different storeList path.
     */
    public static final String SHOPLIST = "storeList";

    /**
     * Used by getShopNewList, which adds a tagId to the same String paging pair that
     * getShopTabList sends to SHOPTABLIST.
     */
    public static final String SHOPNEWLIST = "shop/shopController/shopList";

    /**
     * Used by getShopDetails, which adds the token only for logged-in callers.
     */
    public static final String SHOPDETAIL = "store/storeInfo";

    public static final String SHOPTABLIST = "shop/shopController/storeTagList";

    /**
     * Used by getHotGoodSearch, which sends its type argument as termType.
     */
    public static final String HotSearch = "search/searchController/searchKeyWord";

    /**
     * HOT_URL and TUIJIAN_URL are posted with only a pageNo. The hot list also sends version "132"
     * and the other sends no version.
     */
    public static final String HOT_URL = "hotProductsList";

    public static final String TUIJIAN_URL = "recommendProductsList";

    public static final String GoodsList = "commodityList";

    /**
     * Path for mobileMessage, which asks for a code by mobile and code type. The code later
     * travels as verificationCode in register and requestResetPassword.
     */
    public static final String MobelMessageUrl = "validCode/smsValidCode";
    public static final String RegistUrl = "ucenter/register";
    public static final String isRegistUrl = "ucenter/existMemberMobile";

    public static final String IntegralInfo = "user/v1/pointsList"; //积分记录

    /**
     * Both requestMobLogin and thirdPartLogin post here. Only the keys they send distinguish a
     * password login from a third-party one, so changing either key set changes how the server
     * reads the request.
     */
    public static final String loginUrl = "ucenter/login";
    public static final String storeList = "store/storeList";
    /**
     * Shared by getCommodityList, getcommodityListList and getShopGoods. The three calls differ
     * only in the fixed and optional keys they add, such as goodsPromotionType, gcId2 and gcId3,
     * or storeId.
     */
    public static final String commodityList = "commodityList";

    public static final String attentionListUrl = "favoritesList";  //关注列表
    /**
     * Has the same text as FOCUSSHOP. addOrCancleAttention and focusShop therefore reach one
     * endpoint, but they send favType differently.
     */
    public static final String cancleAttentionUrl = "commodity/joinFavorites";  //取消关注

    /**
     * Address paths used by requestnewAddress, requesteditAddress, requestDelAddress and
     * requestDefultAddress. Each of them sends the token first.
     */
    public static final String addresslistUrl = "queryAddress";  //地址列表
    public static final String addaddresstUrl = "addnewAddress ";  //新增地址
    public static final String editaddresstUrl = "updateAddress ";  //修改地址
    public static final String deladdresstUrl = "deleteAddress ";  //删除地址
    public static final String defultaddressUrl = "setDefaultAddress ";  //设置默认地址

    /**
     * Used by getConmentList. It differs from GoodsList only by the case of its first letter, and
     * Java treats the two as separate fields with different path text.
     */
    public static final String goodsList = "evaluateGoodsList";  //商品评价列表

    /**
     * homeIndexShop, homeRecommShopUrl and homeShopUrl share the homePage/homePageController
     * prefix. They are reached by getHomeIndexShop, getHomeRecommShop and getHomeShopList, and all
     * three reply to an HttpCommonCallBack.
     */
    public static final String homeIndexShop = "homePage/homePageController/indexShop"; //首页超值热卖

    public static final String homeRecommShopUrl = "homePage/homePageController/getRecommendGoods"; //首页推荐商品

    public static final String homeShopUrl = "homePage/homePageController/indexGoodsResult"; //首页今日推荐

    public static final String ResetPasswordUrl = "ucenter/resetPwd";

    /**
     * Differs from curWatchPersonNumUrl only by the All suffix. getAllWatchPersonNum and
     * getWatchPersonNum send the same liveId, so only the path decides which list comes back.
     */
    public static final String allWatchPersonNumUrl = "liveStar/onlineUsersAll"; // 获取当前直播间观看直播的所有用户

    public static final String homeLiveInfoUrl = "liveStar/getStarInfo";  //获取主播自身信息

    public static final String getDefaultAddress = "queryDefaultAddress";  //获取最新默认地址

    /**
     * The method getWeiXinPayInfo shares this constant's name, and it reads this field through
     * setUrl.
     */
    public static final String getWeiXinPayInfo = "wxpay/app/paySubmit";  //微信支付信息

    /**
     * getShopCartUrl and getShopCartNumUrl both receive token and appUserKey. The list goes
     * through requestArrayPost and the count through requestPost.
     */
    public static final String getShopCartUrl = "shopcart/getShopCart";  //获取购物车列表

    public static final String getShopCartNumUrl = "shopcart/getShopCartNum";  //获取购物车数量

    public static final String orderConfirmUrl = "ucenter/orderVerify";  //去结算订单确认页面

    public static final String bindMemberUrl = "ucenter/findMemberInfoByMemberSn";  //绑定的会员信息

    public static final String commodityInfo = "commodity/commodityInfo";  //获取属性信息

    public static final String livingAnchorListUrl = "liveStar/getLives";  //直播间主播列表

    public static final String livingGoodsListUrl = "liveStar/getLivingGoods";  //主播正在直播卖的商品


    /**
     * The rest/returnOfGoodsController paths below serve the refund and return calls. Most of
     * those calls name a goods line with the pair orderId and orderGoodsId.
     */
    public static final String CONFIRMGOODS = "ucenter/confirmationGoods";
    public static final String APPLY_REFUND = "rest/returnOfGoodsController/applicationReturn";
    public static final String GETREFUNDINFO = "rest/returnOfGoodsController/getApplicationReturn";
    public static final String GETREFUNDDETAIL = "rest/returnOfGoodsController/getRefundGoods";
    public static final String CANCELREFUND = "rest/returnOfGoodsController/cancelReturn";
    public static final String SHOPADDRESS = "rest/returnOfGoodsController/getBusinessAddress";
    public static final String INPUTEXPRESS = "rest/returnOfGoodsController/saveLogisticsInformation";
    public static final String GETFAILREASON = "rest/returnOfGoodsController/getFailReason";
    /**
     * Used by getOrderList, which fixes pageSize at 10 and forwards orderState and evaluationState
     * as given.
     */
    public static final String MY_ORDER_ALL_URL = "orderList";
    public static final String SplashData = "index/iosStartPicture";  //开屏广告
    /**
     * Used by getMyOrderRefundlist, one of the two methods whose reply goes through
     * requestGoodPost.
     */
    public static final String MY_ORDER_REOUND_URL = "rest/returnOfGoodsController/getRefundGoodsList";
    public static final String DOREDUND = "rest/returnOfGoodsController/doRefund";
    public static final String IS_USE_VOUCHER = "rest/returnOfGoodsController/isUseVoucher";
    public static final String CANCELORDER = "ucenter/cancellationOrder";
    /**
     * Same text as cancleAttentionUrl, see the note there.
     */
    public static final String FOCUSSHOP = "commodity/joinFavorites";
    public static final String EvlutionCommit = "commodity/joinEvaluateGoods";
    /**
     * GOODSEARCH and SHOPSEARCH are chosen by getGoodsSearch according to its type argument. Each
     * branch also puts its own name and sort keys.
     */
    public static final String GOODSEARCH = "commodity/commodityListBySolr";
    public static final String SHOPSEARCH = "store/storeListBySolr";

    /**
     * paySuccessUrl and DeliveryPaySuccess both receive token and paySn, so the caller picks which
     * status update runs by choosing the method.
     */
    public static final String paySuccessUrl = "ucenter/paySuccess"; //支付完成更新订单状态

    public static final String DeliveryPaySuccess = "ucenter/deliveryPaySuccess"; //货到付款

    /**
     * Shared by getPayInfo, which sends paySn, and getPayInfoFromList, which sends orderId. Each
     * sends exactly one of the two keys.
     */
    public static final String getPayInfoUrl = "ucenter/payInfo";  //结算

    public static final String orderDetailUrl = "ucenter/orderInfo";  //订单详情

    public static final String orderSubmitUrl = "submitOrder";  //提交订单

    public static final String personalDataUrl = "loadMemberInfo";  //个人资料

    public static final String editpersonalDataUrl = "updateUserInfoForAndroid";  //编辑个人资料

    public static final String myInviteGuestUrl = "ucenter/getInvitePeople";  //获取我邀请的顾客

    public static final String signUrl = "index/signIn";  //签到

    public static final String feedBack = "ucenter/feedBack";  //意见反馈

    /**
     * First-level categories come from this path with no arguments. The second-level path below
     * takes the gcId key, which getSecondaryClassifyList also uses for classifyList.
     */
    public static final String prodFirstListUrl = "commodity/firstClassification";  //商品一级分类

    public static final String prodSecondListUrl = "commodity/secondClassification";  //商品二级分类

    /**
     * liveReadyToSaveUrl and liveSaveUrl are posted by readyToSaveLive and saveLive with different
     * fields. Both share liveAnchorId.
     */
    public static final String liveSaveUrl = "liveStar/createLive";  //直播信息保存

    public static final String liveReadyToSaveUrl = "liveStar/createLivePre";  //直播信息准备保存

    /**
     * nameCertificateUrl receives a file String and identity fields. bankNumCertificateUrl
     * receives only bankCode and memberId.
     */
    public static final String nameCertificateUrl = "liveStar/auditFirst";  //直播实名制认证认证

    public static final String bankNumCertificateUrl = "liveStar/audit";  //直播银行号认证

    public static final String myPlayListUrl = "liveStar/getLiveLists";  //我的回放列表

    /**
     * Used by getVideoList rather than by a method whose name matches the constant.
     */
    public static final String livCallBackListUrl = "liveStar/videoList";  //直播回放列表

    public static final String myLivingShopListUrl = "liveStar/getAllLiveGoods";  //直播商品的中可发布的商品

    public static final String userLivingShopInfoUrl = "liveStar/getGoodsByLiveId";  //用户直播间里的商品信息

    public static final String myLivingShopCountUrl = "liveStar/getLiveSumInfo";  //直播间里主播的商品数

    /**
     * anchorExitUrl, addWatchPersonNumUrl and reduceWatchPersonNumUrl are each posted with only a
     * liveId.
     */
    public static final String anchorExitUrl = "liveStar/existAndUpdateObservers";  //主播直播间退出

    public static final String addWatchPersonNumUrl = "liveStar/onlineUserAdd";  //用户进入直播间

    public static final String reduceWatchPersonNumUrl = "liveStar/onlineUserDecre";  //用户退出直播间

    public static final String curWatchPersonNumUrl = "liveStar/onlineUsers";  //获取当前直播间观看直播的所有用户

    public static final String quzryZanNumUrl = "liveStar/getGreeNumsInRoom";  //获取点赞人数

    public static final String addZanNumUrl = "liveStar/addGreeNumsInRoom";  //点赞

    public static final String getBuyerInfoUrl = "liveStar/getGoodsBuyInfo";  //查询商品购买信息

    /**
     * homeH5Url and homePageUrl both end in indexPropertiesResult but use different prefixes.
     * getHomeH5Address and getHomePage therefore reach different endpoints, and neither sends a
     * parameter.
     */
    public static final String homeH5Url = "homePage/homePageController/indexPropertiesResult";  //h5首页

    /**
     * Used by requestGoodsDetail. requestCommodityInfo sends the same goodsCommonid key to
     * commodityInfo instead.
     */
    public static final String productDetails = "commodity/commodityCommonInfo";  //获取商品详情

    //开屏广告
    public static void getSplashData(HttpCallBack callBack) {
        // No parameters are put, so the request carries only the SplashData path. The reply goes
        // through requestPost to a plain HttpCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(SplashData);
        OkHttpManager.requestPost(requestData, callBack);
    }

    /**
     * Path for relatePerson. bindMember sends the same two keys to bindMemberUrl.
     */
    public static final String relatePersonUrl = "ucenter/setMemberParent";  //关联推荐人

    /**
     * 关联推荐人接口
     *
     * @param token
     * @param memberMobile
     */
    public static void relatePerson(String token, String memberMobile, HttpCallBack callBack) {
        // The memberMobile argument is sent under the key memberSn. relatePerson and bindMember
        // build identical parameter sets and differ only in path, so when changing a key in one,
        // check the other.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(relatePersonUrl);
        requestData.putParam("token", token);
        requestData.putParam("memberSn", memberMobile);
        OkHttpManager.requestPost(requestData, callBack);
    }

    /**
     * Sends the same token and memberSn pair as relatePerson, but to bindMemberUrl. The argument
     * named memberMobile still goes out as memberSn.
     */
    public static void bindMember(String token, String memberMobile, HttpCallBack callBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(bindMemberUrl);
        requestData.putParam("token", token);
        requestData.putParam("memberSn", memberMobile);
        OkHttpManager.requestPost(requestData, callBack);
    }

    /**
     * 关注列表
     */
    public static void getAttentionList(String token, String favType, String pageNo, String pageSize, final HttpArrayHotCallBack httpCallBack) {
        // All four arguments are Strings and go out unchanged, so the caller formats paging
        // values, for example "1" and "10". The list reply goes through requestArrayHotPost to an
        // HttpArrayHotCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(attentionListUrl);
        requestData.putParam("token", token);
        requestData.putParam("favType", favType);
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("pageSize", pageSize);
        OkHttpManager.requestArrayHotPost(requestData, httpCallBack);
    }

    /**
     * 关注或取消关注
     */
    public static void addOrCancleAttention(String token, String favId, String favType, final HttpStringCallBack httpCallBack) {
        // Posts to the same commodity/joinFavorites path as focusShop but forwards favType exactly
        // as passed. focusShop first turns "1" and "2" into "store" and "goods", so callers here
        // must already pass the server's own favType text. The same endpoint serves both follow
        // and unfollow, and nothing in this method chooses between them.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(cancleAttentionUrl);
        requestData.putParam("token", token);
        requestData.putParam("favId", favId);
        requestData.putParam("favType", favType);
        OkHttpManager.requestStringPost(requestData, httpCallBack);
    }

    /**
     * 地址列表
     */
    public static void requestAddress(String token, final HttpArrayCallBack httpCallBack) {
        // Only the token is sent. The addresses come back as an array through requestArrayPost.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(addresslistUrl);
        requestData.putParam("token", token);
        OkHttpManager.requestArrayPost(requestData, httpCallBack);
    }

    /**
     * 删除地址
     */
    public static void requestDelAddress(String token, int addressId, final HttpStringCallBack httpCallBack) {
        // addressId is an int here, while requesteditAddress takes it as a String. putParam
        // therefore accepts both kinds of value.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(deladdresstUrl);
        requestData.putParam("token", token);
        requestData.putParam("addressId", addressId);
        OkHttpManager.requestStringPost(requestData, httpCallBack);
    }

    /**
     * 设置默认地址
     */
    public static void requestDefultAddress(String token, int addressId, final HttpStringCallBack httpCallBack) {
        // Sends the same token and int addressId pair as requestDelAddress, and only the path
        // differs. Swapping deladdresstUrl and defultaddressUrl would turn a set-default into a
        // delete without any compile error.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(defultaddressUrl);
        requestData.putParam("token", token);
        requestData.putParam("addressId", addressId);
        OkHttpManager.requestStringPost(requestData, httpCallBack);
    }

    /**
     * 新增地址
     */
    public static void requestnewAddress(String token, String receiverName, String mobPhone, String areaInfo,
                                         String proviceId, String cityId, String area_id, String addressText, final HttpStringCallBack httpCallBack) {
        // The region goes out twice: as text in areaInfo and as the three ids proviceId, cityId
        // and area_id. The last key is area_id here but areaId in requesteditAddress, so keep each
        // key as written when editing either method.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(addaddresstUrl);
        requestData.putParam("token", token);
        requestData.putParam("receiverName", receiverName);
        requestData.putParam("mobPhone", mobPhone);
        requestData.putParam("areaInfo", areaInfo);
        requestData.putParam("proviceId", proviceId);
        requestData.putParam("cityId", cityId);
        requestData.putParam("area_id", area_id);
        requestData.putParam("addressText", addressText);
        OkHttpManager.requestStringPost(requestData, httpCallBack);
    }

    /**
     * 修改地址
     */
    public static void requesteditAddress(String token, String addressText, String addressId, String receiverName,
                                          String mobPhone, String proviceId, String cityId, String areaId, String areaInfo,
                                          final HttpStringCallBack httpCallBack) {
        // Takes the fields of requestnewAddress plus addressId, which names the record to change,
        // but in a different order. addressText comes first and areaInfo last. Every argument is a
        // String, so a swapped call still compiles and sends values under the wrong keys.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(editaddresstUrl);
        requestData.putParam("token", token);
        requestData.putParam("addressText", addressText);
        requestData.putParam("addressId", addressId);
        requestData.putParam("receiverName", receiverName);
        requestData.putParam("mobPhone", mobPhone);
        requestData.putParam("proviceId", proviceId);
        requestData.putParam("cityId", cityId);
        requestData.putParam("areaId", areaId);
        requestData.putParam("areaInfo", areaInfo);
        OkHttpManager.requestStringPost(requestData, httpCallBack);
    }

    /**
     * 商品一级分类
     */
    public static void requestProdFirstList(final HttpArrayCallBack httpCallBack) {
        // Needs no arguments. The first-level categories return as an array through
        // requestArrayPost.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(prodFirstListUrl);
        OkHttpManager.requestArrayPost(requestData, httpCallBack);
    }

    /**
     * 商品二级分类
     */
    public static void requestProdSecondList(String gcId, final HttpArrayCallBack httpCallBack) {
        // Sends only gcId, and the second-level list comes back as an array through the same
        // requestArrayPost path.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(prodSecondListUrl);
        requestData.putParam("gcId", gcId);
        OkHttpManager.requestArrayPost(requestData, httpCallBack);
    }


    /**
     * 密码登录数据请求
     *
     * @param mobile
     * @param pwd
     * @param httpCallBack
     */
    public static void requestMobLogin(String loginSource, String mobile, String pwd, final HttpCallBack httpCallBack) {
        // Puts loginSource, memberMobile and password, in that order, to loginUrl. The password
        // goes out as given, so any hashing must happen before this call.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("loginSource", loginSource);
        requestData.putParam("memberMobile", mobile);
        requestData.putParam("password", pwd);
        requestData.setUrl(loginUrl);
        OkHttpManager.requestPost(requestData, httpCallBack);

    }

    /**
     * 第三方登录
     *
     * @param loginSource
     * @param terminal
     * @param thirdId
     * @param memberName
     * @param memberAvatar
     * @param memberSex
     * @param memberBirthday
     * @param sign
     * @param timestamp
     * @param httpCallBack
     */
    public static void thirdPartLogin(String loginSource,
                                      String terminal,
                                      String thirdId,
                                      String memberName,
                                      String memberAvatar,
                                      String memberSex,
                                      String memberBirthday,
                                      String sign,
                                      String timestamp,
                                      final HttpCallBack httpCallBack) {
        // sign and timestamp pass through unchanged because this method computes neither, so the
        // caller must build the signature to match the timestamp it passes. thirdId is sent under
        // the key thirdpartyId. As with requestMobLogin, the reply goes to a plain HttpCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(loginUrl);
        requestData.putParam("loginSource", loginSource);
        requestData.putParam("terminal", terminal);
        requestData.putParam("thirdpartyId", thirdId);
        requestData.putParam("memberName", memberName);
        requestData.putParam("memberAvatar", memberAvatar);
        requestData.putParam("memberSex", memberSex);
        requestData.putParam("memberBirthday", memberBirthday);
        requestData.putParam("sign", sign);
        requestData.putParam("timestamp", timestamp);
        OkHttpManager.requestPost(requestData, httpCallBack);

    }


    /**
     * 发送验证码
     *
     * @param mobile       手机号码
     * @param validCode    验证码类型
     * @param httpCallBack 回调
     */
    public static void mobileMessage(final String mobile, String validCode, final HttpStringCallBack httpCallBack) {
        // The second argument is the code type, sent as validCodeType, not a code. The reply comes
        // back as a string through requestStringPost.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("mobile", mobile);
        requestData.putParam("validCodeType", validCode);
        requestData.setUrl(MobelMessageUrl);
        OkHttpManager.requestStringPost(requestData, httpCallBack);

    }

    /**
     * 检查手机号是否存在
     *
     * @param memberMobile
     * @param httpCallBack
     */
    public static void checkMobile(final String memberMobile, final HttpStringCallBack httpCallBack) {
        // Sends only memberMobile to isRegistUrl. The reply is delivered as a string through
        // requestStringPost.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("memberMobile", memberMobile);
        requestData.setUrl(isRegistUrl);
        OkHttpManager.requestStringPost(requestData, httpCallBack);

    }

    /**
     * 注册
     *
     * @param memberMobile   手机号码
     * @param password       密码
     * @param validCode      验证码
     * @param httpCallBack   回调
     */
    public static void register(String memberMobile, String password, String validCode, final HttpStringCallBack httpCallBack) {
        // The mobile number is sent twice, as memberName and as memberMobile, so both keys carry
        // the same value. memberSource "5" and memberType "1" are fixed on every registration and
        // callers cannot change them. validCode goes out as verificationCode, the same key
        // requestResetPassword uses.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("memberName", memberMobile);
        requestData.putParam("memberSource", "5");
        requestData.putParam("memberMobile", memberMobile);
        requestData.putParam("memberType", "1");
        requestData.putParam("password", password);
        requestData.putParam("verificationCode", validCode);
        requestData.setUrl(RegistUrl);
        OkHttpManager.requestStringPost(requestData, httpCallBack);

    }

    //查询app更新
    public static final String queryUpdateUrl = "rest/appUpdate/appUpdateForAndroid";

    /**
     * 查询最新版本
     *
     * @param httpCallBack 回调
     */
    public static void requestVersion(final HttpHomeCallBack httpCallBack) {
        // Puts nothing but the path, with no version or device fields. The reply goes through
        // requestHomePost to an HttpHomeCallBack, a pairing several refund calls below also use.
        PQYRequestData requestData = new PQYRequestData();

        requestData.setUrl(queryUpdateUrl);
        OkHttpManager.requestHomePost(requestData, httpCallBack);

    }

    /**
     * 重置密码
     *
     * @param mobile       手机号
     * @param validCode    验证码
     * @param password     密码
     * @param httpCallBack
     */
    public static void requestResetPassword(String mobile, String validCode, String password, final HttpStringCallBack httpCallBack) {
        // The signature order (mobile, validCode, password) differs from register's order (mobile,
        // password, validCode). All three are Strings, so passing them in register's order
        // compiles and sends the password as verificationCode.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("mobile", mobile);
        requestData.putParam("password", password);
        requestData.putParam("verificationCode", validCode);
        requestData.setUrl(ResetPasswordUrl);
        OkHttpManager.requestStringPost(requestData, httpCallBack);

    }


    /**
     * 个人资料数据请求
     */
    public static void requestPersonalData(String token, final HttpCallBack httpCallBack) {
        // version is put as the int 140 here. getShopGoods puts the String "140", and other list
        // calls put "132" or "131". Whether the int and String forms arrive alike depends on
        // PQYRequestData.
        PQYRequestData requestData = new PQYRequestData();

        requestData.setUrl(personalDataUrl);
        requestData.putParam("token", token);
        requestData.putParam("version", 140);

        OkHttpManager.requestPost(requestData, httpCallBack);

    }

    /**
     * 获取h5首页地址
     */
    public static void getHomeH5Address(final HttpCommonCallBack httpCallBack) {
        // Sends no parameters. The reply goes through requestCommonPost to an HttpCommonCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(homeH5Url);
        OkHttpManager.requestCommonPost(requestData, httpCallBack);

    }

    /**
     * 获取首页超值热卖
     */
    public static void getHomeIndexShop(int pageStart,int pageSize,final HttpCommonCallBack httpCallBack) {
        // Pages with int pageStart and pageSize passed straight through. Nothing here checks their
        // range, so zero or negative values go out unchanged.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        requestData.setUrl(homeIndexShop);
        OkHttpManager.requestCommonPost(requestData, httpCallBack);

    }

    /**
     * 获取首页推荐商品
     * @param reType      推荐类型
     */
    public static void getHomeRecommShop(int reType,int pageStart,int pageSize,final HttpCommonCallBack httpCallBack) {
        // reType is sent as an int next to the paging pair, and nothing here limits its range.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(homeRecommShopUrl);
        requestData.putParam("reType",reType);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData, httpCallBack);

    }

    /**
     * 修改个人资料
     */
    public static void editrequestPersonalData(String token, String memberAvatar, String memberName, String merberBirthday, String memberSex, String memberMobile,
                                               String memberAreaid, String memberCityid, String memberProvinceid, String memberAreainfo, final HttpStringCallBack httpCallBack) {
        // merberBirthday is sent under the key userBirthday, and the "" + concatenation turns it
        // into a String before it is put. Every call sends all nine profile keys along with the
        // token, whether or not the user changed them.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(editpersonalDataUrl);
        requestData.putParam("token", token);
        requestData.putParam("memberName", memberName);
        requestData.putParam("memberAvatar", memberAvatar);
        requestData.putParam("memberSex", memberSex);
        requestData.putParam("userBirthday", "" + merberBirthday);
        requestData.putParam("memberMobile", memberMobile);
        requestData.putParam("memberAreaid", memberAreaid);
        requestData.putParam("memberCityid", memberCityid);
        requestData.putParam("memberProvinceid", memberProvinceid);
        requestData.putParam("memberAreainfo", memberAreainfo);
        OkHttpManager.requestStringPost(requestData, httpCallBack);

    }


    /**
     * A token-only request whose reply goes to a plain HttpCallBack through requestPost.
     */
    public static void getMyInviteGuest(String token, final HttpCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(myInviteGuestUrl);
        requestData.putParam("token", token);
        OkHttpManager.requestPost(requestData, httpCallBack);
    }


    /**
     * 代金券列表
     */
    public static final String VoucherList = "dfVoucher/dfVoucherController/getUserVoucher";

    /**
     * The voucherId argument is sent under the key promoCode. ChoiseVoucher is declared just below
     * this method. Reading a static field inside a method body before its declaration is legal, so
     * this ordering does not affect compilation.
     */
    public static void choiseVoucher(String token,
                                     String voucherId,
                                     final HttpCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(ChoiseVoucher);
        requestData.putParam("token", token);
        requestData.putParam("promoCode", voucherId);
        OkHttpManager.requestPost(requestData, httpCallBack);

    }

    /**
     * Path for choiseVoucher. Like ExpandData, GetVoucher and VoucherGoodsList, it sits next to
     * the method that uses it rather than in the block above.
     */
    public static final String ChoiseVoucher = "ucenter/findVoucher";

    /**
     * A token-only request whose reply goes through requestCommonPost.
     */
    public static void getExpand(String token,final HttpCommonCallBack callBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(ExpandData);
        requestData.putParam("token", token);
        OkHttpManager.requestCommonPost(requestData, callBack);

    }

    public static final String ExpandData = "promoInfo/promoInfoController/findPromoInfo";

    /**
     * 代金券列表请求
     *
     * @param pageNo
     * @param httpCallBack
     */
    public static void getVoucherList(String token, final String goodsCommonId, final String isUse,final String pageNo, String pageSize, final HttpCommonCallBack httpCallBack) {
        // Two argument names differ from the keys sent: goodsCommonId goes out as goodsId and
        // pageNo as pageStart. isUse and pageSize keep their names, and all paging values are
        // Strings the caller formats.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("isUse", isUse);
        requestData.putParam("token", token);
        requestData.putParam("goodsId", goodsCommonId);
        requestData.putParam("pageStart", pageNo);
        requestData.putParam("pageSize", pageSize);
        requestData.setUrl(VoucherList);
        OkHttpManager.requestCommonPost(requestData, httpCallBack);

    }

    /**
     * voucherCode is sent under the key VoucherCode with a capital V, and that capital is part of
     * the key as written. The reply comes back as a string.
     */
    public static void getVoucher(String token,String voucherCode,HttpStringCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(GetVoucher);
        requestData.putParam("token",token);
        requestData.putParam("VoucherCode",voucherCode);
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    public static final String GetVoucher = "dfVoucher/dfVoucherController/activateVoucher";

    /**
     * 代金券支持商品
     * @param pageStart
     * @param httpCallBack
     * @param voucherId
     */
    public static void getVoucherGoodsList(String style,String voucherId,String pageStart,String pageSize,final HttpCommonCallBack httpCallBack){
        // style goes out as orderSort and voucherId as vid. pageStart and pageSize keep their
        // names and are forwarded as Strings.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("orderSort", style);
        requestData.putParam("vid", voucherId);
        requestData.putParam("pageStart", pageStart);
        requestData.putParam("pageSize", pageSize);
        requestData.setUrl(VoucherGoodsList);
        OkHttpManager.requestCommonPost(requestData, httpCallBack);

    }
    public static final String VoucherGoodsList = "dfVoucher/dfVoucherController/findLimitGoods";

    /**
     * shopping is passed through as one String, so the caller encodes whatever describes the goods
     * and quantities. appUserKey is read from MySharePreferece under app_mark through
     * BaseApplication.getContext() on every call, so a value stored later is used by the next
     * request.
     */
    public static void addOrReduceFromShopCart(String token,String shopping,HttpStringCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(addOrReduceFromShopCartUrl);
        requestData.putParam("token",token);
        requestData.putParam("shopping",shopping);
        requestData.putParam("appUserKey", MySharePreferece.getInstence(BaseApplication.getContext()).getString("app_mark"));
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    /**
     * Cart path for addOrReduceFromShopCart. addOrReduceGoodsInProdDetail sends the same three
     * keys to joinShopCartGoodsInfo.
     */
    public static final String addOrReduceFromShopCartUrl = "shopcart/joinShopCart";

    /**
     * Has the same parameters and key set as addOrReduceFromShopCart, and only the path differs.
     * When editing either method, keep the two constants apart.
     */
    public static void addOrReduceGoodsInProdDetail(String token,String shopping,HttpStringCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(addOrReduceGoodsInProdDetailUrl);
        requestData.putParam("token",token);
        requestData.putParam("shopping",shopping);
        requestData.putParam("appUserKey", MySharePreferece.getInstence(BaseApplication.getContext()).getString("app_mark"));
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    public static final String addOrReduceGoodsInProdDetailUrl = "shopcart/joinShopCartGoodsInfo";

    /**
     * Removes by goodsId rather than by a shopping String. Like the other cart calls, it adds
     * appUserKey read fresh from app_mark.
     */
    public static void removeFromShopCart(String token,String goodsId,HttpStringCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(removeShopCartUrl);
        requestData.putParam("token",token);
        requestData.putParam("goodsId",goodsId);
        requestData.putParam("appUserKey", MySharePreferece.getInstence(BaseApplication.getContext()).getString("app_mark"));
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    public static final String removeShopCartUrl = "shopcart/removeShopCart";

    /**
     * Here getDefaultAddress without parentheses names the String constant, so setUrl receives the
     * path and this method is not called again.
     */
    public static void getDefaultAddress(String token,HttpCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(getDefaultAddress);
        requestData.putParam("token",token);
        OkHttpManager.requestPost(requestData,httpCallBack);
    }

    /**
     * Sends both token and appUserKey. The list returns as an array through requestArrayPost.
     */
    public static void getShopCartList(String token,HttpArrayCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(getShopCartUrl);
        requestData.putParam("token",token);
        requestData.putParam("appUserKey", MySharePreferece.getInstence(BaseApplication.getContext()).getString("app_mark"));
        OkHttpManager.requestArrayPost(requestData,httpCallBack);
    }

    /**
     * Uses the same token and appUserKey pair as getShopCartList, but the count reply goes to a
     * plain HttpCallBack through requestPost.
     */
    public static void getShopCartNum(String token,HttpCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(getShopCartNumUrl);
        requestData.putParam("token",token);
        requestData.putParam("appUserKey",MySharePreferece.getInstence(BaseApplication.getContext()).getString("app_mark"));
        OkHttpManager.requestPost(requestData,httpCallBack);
    }

    /**
     * Only the token is always sent. orderGoods, addressId and couponId are each left out when
     * StringUtil.isNull reports them null. For example, orderConfirm(token, goods, null, null)
     * sends token and orderGoods only, and the same call with an address id also sends addressId.
     */
    public static void orderConfirm(String token,String orderGoods,String addressId,String couponId,HttpCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(orderConfirmUrl);
        requestData.putParam("token",token);
        if (!StringUtil.isNull(orderGoods)){
            requestData.putParam("orderGoods",orderGoods);
        }
        if (!StringUtil.isNull(addressId)){
            requestData.putParam("addressId",addressId);
        }
        if (!StringUtil.isNull(couponId)){
            requestData.putParam("couponId",couponId);
        }
        OkHttpManager.requestPost(requestData,httpCallBack);
    }

    /**
     * goodsComments travels as one String. appUserKey is added as in the cart calls, read from
     * app_mark at call time.
     */
    public static void orderSubmit(String token,String goodsComments,HttpCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(orderSubmitUrl);
        requestData.putParam("token",token);
        requestData.putParam("goodsComments",goodsComments);
        requestData.putParam("appUserKey",MySharePreferece.getInstence(BaseApplication.getContext()).getString("app_mark"));
        OkHttpManager.requestPost(requestData,httpCallBack);
    }

    /**
     * Sends paySn with no token, as CouponSplitOrder also does. The payment details return to a
     * plain HttpCallBack.
     */
    public static void getWeiXinPayInfo(String paySn,HttpCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(getWeiXinPayInfo);
        requestData.putParam("paySn",paySn);
        OkHttpManager.requestPost(requestData,httpCallBack);
    }

    /**
     * Shares getPayInfoUrl with getPayInfoFromList. This one names the payment by paySn.
     */
    public static void getPayInfo(String token, String paySn, HttpCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(getPayInfoUrl);
        requestData.putParam("token", token);
        requestData.putParam("paySn", paySn);
        OkHttpManager.requestPost(requestData, httpCallBack);
    }

    /**
     * Same path and token as getPayInfo, but it names the order by orderId and sends no paySn.
     */
    public static void getPayInfoFromList(String token, String orderId, HttpCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(getPayInfoUrl);
        requestData.putParam("token", token);
        requestData.putParam("orderId", orderId);
        OkHttpManager.requestPost(requestData, httpCallBack);
    }

    /**
     * Sends the same token and paySn pair as DeliveryPaySuccess but to paySuccessUrl. The caller's
     * choice of method decides which status update is requested.
     */
    public static void paySuccess(String token, String paySn, HttpCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(paySuccessUrl);
        requestData.putParam("token", token);
        requestData.putParam("paySn", paySn);
        OkHttpManager.requestPost(requestData, httpCallBack);
    }

    /**
     * The method shares its name with the DeliveryPaySuccess constant, and
     * setUrl(DeliveryPaySuccess) inside it reads the field.
     */
    public static void DeliveryPaySuccess(String token, String paySn, HttpCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(DeliveryPaySuccess);
        requestData.putParam("token", token);
        requestData.putParam("paySn", paySn);
        OkHttpManager.requestPost(requestData, httpCallBack);
    }


    /**
     * 热门商品列表
     *
     * @param pageNo
     */
    public static void getHotShopList(int pageNo, final HttpArrayHotCallBack httpCallBack) {
        // Sends pageNo with a fixed version "132" and no page-size key.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("version", "132");
        requestData.setUrl(HOT_URL);
        OkHttpManager.requestArrayHotPost(requestData, httpCallBack);

    }


    /**
     * indexId is a String, while the four paging and sort values are ints that go out unchanged.
     * Nothing here checks their ranges.
     */
    public static void getHomeShopList(String indexId,int pageStart, int pageSize, int sortName, int sortType, final HttpCommonCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("indexId", indexId);
        requestData.putParam("pageStart", pageStart);
        requestData.putParam("pageSize", pageSize);
        requestData.putParam("sortName", sortName);
        requestData.putParam("sortType", sortType);
        requestData.setUrl(homeShopUrl);
        OkHttpManager.requestCommonPost(requestData, httpCallBack);
    }

    /**
     * 推荐商品列表
     *
     * @param pageNo
     */
    public static void getTuiJianShopList(int pageNo, final HttpArrayHotCallBack httpCallBack) {
        // Unlike getHotShopList, no version key is sent, only pageNo.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.setUrl(TUIJIAN_URL);
        OkHttpManager.requestArrayHotPost(requestData, httpCallBack);

    }


    /**
     * 推荐店铺列表
     *
     * @param pageNo
     */
    public static void getStoreListList(int pageNo, final HttpArrayHotCallBack httpCallBack) {
        // storeType is fixed to "1" and version to "132". getShopList sends "2" or "3" to SHOPLIST
        // instead.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("version", "132");
        requestData.putParam("storeType", "1");
        requestData.setUrl(storeList);
        OkHttpManager.requestArrayHotPost(requestData, httpCallBack);

    }

    /**
     * 特惠商品列表
     *
     * @param pageNo
     */
    public static void getCommodityList(int pageNo, final HttpArrayHotCallBack httpCallBack) {
        // Reuses commodityList with a fixed goodsPromotionType "3" and version "131". It is the
        // only call in this class that sends "131".
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("version", "131");
        requestData.putParam("goodsPromotionType", "3");
        requestData.setUrl(commodityList);
        OkHttpManager.requestArrayHotPost(requestData, httpCallBack);

    }

    /**
     * 商品列表获取
     *
     * @param pageNo
     */
    public static void getcommodityListList(int sortType, int sortName, int pageNo, final HttpArrayHotCallBack httpCallBack,
                                            String classIdSec, String classIdThi) {
        // The callback comes before the two category ids in the signature. gcId2 and gcId3 are put
        // only when non-null, so null leaves a key out while an empty String is still sent. For
        // example, (0, 1, 2, cb, "12", null) sends gcId2 "12" and no gcId3.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("version", "132");
        requestData.putParam("sortType", sortType);
        requestData.putParam("sortName", sortName);
        if (classIdSec != null) {
            requestData.putParam("gcId2", classIdSec);
        }
        if (classIdThi != null) {
            requestData.putParam("gcId3", classIdThi);
        }
        requestData.setUrl(commodityList);
        OkHttpManager.requestArrayHotPost(requestData, httpCallBack);

    }
    /**
     * 查询是否使用代金券
     * @param token
     * @param orderId
     * @param httpCallBack
     */
    public static void getOrderIsVoucher(String token,String orderId,HttpStringCallBack httpCallBack){
        // Sends token and orderId to IS_USE_VOUCHER from the refund path group. The reply comes
        // back as a string.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("orderId",orderId);
        requestData.setUrl(IS_USE_VOUCHER);
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    /**
     * 获取我的订单列表
     */
    public static void getOrderList(int pageNo,String orderState,String evaluationState,String token,final HttpArrayHotCallBack httpArrayCallBack) {
        // pageSize is fixed at the int 10, so callers choose only pageNo. orderState and
        // evaluationState are Strings forwarded as given.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("pageSize", 10);
        requestData.putParam("token", token);
        requestData.putParam("orderState", orderState);
        requestData.putParam("evaluationState", evaluationState);
        requestData.setUrl(MY_ORDER_ALL_URL);
        OkHttpManager.requestArrayHotPost(requestData, httpArrayCallBack);
    }

    /**
     * 退款退货列表
     *
     * @param httpCallBack
     */
    public static void getMyOrderRefundlist(int  pageStart,String pageSize,String token,final HttpGoodCallBack httpCallBack) {
        // pageStart is an int while pageSize is a String. The reply goes through requestGoodPost
        // to an HttpGoodCallBack, a pairing shared only with getShopAddress here.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageStart", pageStart);
        requestData.putParam("pageSize", pageSize);
        requestData.putParam("token", token);
        requestData.setUrl(MY_ORDER_REOUND_URL);
        OkHttpManager.requestGoodPost(requestData, httpCallBack);
    }

    /**
     * The type argument is sent as termType, and the reply goes to an HttpCommonCallBack.
     */
    public static void getHotGoodSearch(String type, final HttpCommonCallBack httpCommonCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(HotSearch);
        requestData.putParam("termType", type);
        OkHttpManager.requestCommonPost(requestData, httpCommonCallBack);
    }

    //商品、店铺搜索
    public static void getGoodsSearch(int pageNo, String pageSize, int type, String sortType
            , String goodsName, final HttpArrayCallBack httpArrayCallBack) {
        // terminalType 2 and pageNo are put before any branch. Type 1 puts goodName and goes to
        // GOODSEARCH; type 2 puts storeName and goes to SHOPSEARCH. Each branch adds flags for a
        // matching sortType, for example "priceSort" with type 1 sends priceSort 1, and
        // "sellCount" with type 2 sends isHot 1 and isDescOrAscHot 0. A sortType matching none of
        // the three names adds no sort key. For any other type no name, sort key or path is set. A
        // null sortType throws NullPointerException at equals when type is 1 or 2.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("terminalType", 2);

        requestData.putParam("pageNo", pageNo);
        requestData.putParam("pageSize", "6");
        if (type == 1) { //goodsSearch
            requestData.putParam("goodName", goodsName);
            if (sortType.equals("sellCount")) {
                requestData.putParam("sellCount", 1);
            }
            if (sortType.equals("priceSort")) {
                requestData.putParam("priceSort", 1);
            }
            if (sortType.equals("isNew")) {
                requestData.putParam("isNew", 1);
            }
            requestData.setUrl(GOODSEARCH);
        } else if (type == 2) {
            requestData.putParam("storeName", goodsName);
            if (sortType.equals("sellCount")) {
                requestData.putParam("isHot", 1);
                requestData.putParam("isDescOrAscHot", 0);
            }
            if (sortType.equals("priceSort")) {
                requestData.putParam("storeSales", 1);
                requestData.putParam("storeDescOrAscSales", 0);
            }
            if (sortType.equals("isNew")) {
                requestData.putParam("storeisNew", 1);
                requestData.putParam("storeDescOrAscSales", 0);
            }
            requestData.setUrl(SHOPSEARCH);
        }

        OkHttpManager.requestArrayPost(requestData, httpArrayCallBack);

    }


    /**
     * 特卖、超市  店铺列表
     *
     * @param pageNo
     * @param pageSize
     * @param storeType
     * @param httpArrayCallBack
     */
    public static void getShopList(String pageNo, String pageSize, String storeType, final HttpArrayCallBack httpArrayCallBack) {
        // Only "2" and "3" are forwarded as storeType. Any other value, such as "1", leaves the
        // key out, and a null storeType throws NullPointerException at equals. version "132" is
        // always added after the branch.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("pageSize", pageSize);
        if (storeType.equals("2")) {
            requestData.putParam("storeType", "2");
        } else if (storeType.equals("3")) {
            requestData.putParam("storeType", "3");
        }
        requestData.putParam("version", "132");

        requestData.setUrl(SHOPLIST);
        OkHttpManager.requestArrayPost(requestData, httpArrayCallBack);

    }
    /**
     * 根据标签查询店铺tab
     *
     * @param httpCommonCallBack
     */
    public static void getShopTabList(String pageStart,String pageSize,final HttpCommonCallBack httpCommonCallBack) {
        // Pages with the String pair pageStart and pageSize and nothing else. The reply goes
        // through requestCommonPost.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        requestData.setUrl(SHOPTABLIST);
        OkHttpManager.requestCommonPost(requestData, httpCommonCallBack);
    }

    /**
     * 店铺分类查询
     *
     */
    public static void getShopNewList(String tagId,String pageStart,String pageSize,final HttpCommonCallBack httpCommonCallBack) {
        // Sends the same String paging pair as getShopTabList plus tagId, to SHOPNEWLIST.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("tagId", tagId);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        requestData.setUrl(SHOPNEWLIST);
        OkHttpManager.requestCommonPost(requestData, httpCommonCallBack);
    }

    /**
     * 店铺详情
     *
     * @param favId
     * @param httpCallBack
     */
    public static void getShopDetails( String token,int isLogin,String favId, final HttpCallBack httpCallBack) {
        // The token is sent only when isLogin is exactly 1. Any other value, for example 0, omits
        // it even if a token is passed. favId goes out as storeId, and sortType is fixed to "0".
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("storeId", favId);
        if (isLogin==1){
            requestData.putParam("token",token);
        }
        requestData.putParam("sortType", "0");

        requestData.setUrl(SHOPDETAIL);
        OkHttpManager.requestPost(requestData, httpCallBack);

    }

    /**
     * 获取店铺商品
     * @param pageNo
     * @param pageSize
     * @param storeId
     * @param httpArrayHotCallBack
     */
    public static void getShopGoods(int pageNo,String pageSize,String storeId, final HttpArrayHotCallBack httpArrayHotCallBack) {
        // Reuses commodityList with storeId added and fixed sortName 3, sortType 0 and version
        // "140". pageNo is an int but pageSize is a String.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageNo", pageNo);
        requestData.putParam("pageSize",pageSize);
        requestData.putParam("storeId",storeId);
        requestData.putParam("sortName", 3);
        requestData.putParam("sortType",0);
        requestData.putParam("version", "140");
        requestData.setUrl(commodityList);
        OkHttpManager.requestArrayHotPost(requestData, httpArrayHotCallBack);
    }

    /**
     * 关注的取消关注的实现
     *
     * @param favId
     * @param favType
     * @param token
     * @param httpCallBack
     */
    public static void focusShop(String token, String favId, String favType, final HttpStringCallBack httpCallBack) {
        // favType "1" becomes "store" and "2" becomes "goods". Any other value sends no favType
        // key, and a null favType throws NullPointerException at equals. addOrCancleAttention
        // posts to the same path but forwards favType untranslated.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("favId", favId);
        if (favType.equals("1")) {
            requestData.putParam("favType", "store");
        } else if (favType.equals("2")) {
            requestData.putParam("favType", "goods");
        }

        requestData.putParam("token", token);
        requestData.setUrl(FOCUSSHOP);
        OkHttpManager.requestStringPost(requestData, httpCallBack);

    }

    /**
     * 取消订单
     *
     * @param token
     * @param orderId
     * @param httpCallBack
     */
    public static void cancellationOrder(String token, String orderId, final HttpStringCallBack httpCallBack) {
        // Sends orderId and token to CANCELORDER. The reply comes back as a string through
        // requestStringPost.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("orderId", orderId);
        requestData.putParam("token", token);
        requestData.setUrl(CANCELORDER);
        OkHttpManager.requestStringPost(requestData, httpCallBack);

    }

    /**
     * 商品详情数据请求
     *
     * @param goodsCommonid 商品id
     * @param httpCallBack
     */
    public static void requestGoodsDetail(String token, String goodsCommonid, final HttpCallBack httpCallBack) {
        // Sends token and goodsCommonid to productDetails. The details return to a plain
        // HttpCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token", token);
        requestData.putParam("goodsCommonid", goodsCommonid);
        requestData.setUrl(productDetails);
        OkHttpManager.requestPost(requestData, httpCallBack);

    }


    /**
     * 商品评价列表请求
     *
     * @param goodsCommonid
     */
    public static void getConmentList(String goodsCommonid, final HttpArrayHotCallBack httpArrayCallBack) {
        // pageSize is fixed at "100" and no page-number key is sent, so only goodsCommonid varies
        // between calls.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("pageSize", "100");
        requestData.putParam("goodsCommonid", goodsCommonid);
        requestData.setUrl(goodsList);
        OkHttpManager.requestArrayHotPost(requestData, httpArrayCallBack);

    }

    /**
     * goodsSpecValue is put only when non-null, so a call with null asks by goodsCommonid alone.
     * An empty String is not treated as absent and is still sent.
     */
    public static void requestCommodityInfo(String goodsCommonid, String goodsSpecValue, final HttpCallBack httpCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("goodsCommonid", goodsCommonid);
        if (goodsSpecValue != null) {
            requestData.putParam("goodsSpecValue", goodsSpecValue);
        }
        requestData.setUrl(commodityInfo);
        OkHttpManager.requestPost(requestData, httpCallBack);

    }

    //  确认签收
    public static void confirmGoods(String token,String orderId,HttpStringCallBack httpCallBack){
      // Sends token and orderId to CONFIRMGOODS. The reply comes back as a string.
      PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("orderId",orderId);
        requestData.setUrl(CONFIRMGOODS);
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    /**
     * 提交评论
     * @param token
     * @param orderId
     * @param content
     * @param httpCallBack
     */
    public static void requestEvlutionCommit(String token, String orderId, String content, HttpStringCallBack httpCallBack){
        // orderId goes out as gevalOrderid and content as gevalContent. No goods-line id is sent
        // with them.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token", token);
        requestData.putParam("gevalOrderid", orderId);
        requestData.putParam("gevalContent", content);
        requestData.setUrl(EvlutionCommit);
        OkHttpManager.requestStringPost(requestData, httpCallBack);
    }

    /**
     * 获取订单详情
     * @param token
     * @param orderId
     * @param httpCallBack
     */
    public static void getOrderDetail(String token,String orderId,HttpCallBack httpCallBack){
        // Sends token and orderId to orderDetailUrl. The details return to a plain HttpCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("orderId",orderId);
        requestData.setUrl(orderDetailUrl);
        OkHttpManager.requestPost(requestData,httpCallBack);
    }

    /**
     * 意见反馈
     * @param token
     * @param contactInfo
     * @param contactName
     * @param contactQq
     * @param contactPhone
     * @param httpStringCallBack
     */
    public static void getFeedBack(String token,String contactInfo,String contactName,String contactQq,String contactPhone,HttpStringCallBack httpStringCallBack){
        // All four contact fields are put as given, and nothing here checks that any of them is
        // filled.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("contactInfo",contactInfo);
        requestData.putParam("contactName",contactName);
        requestData.putParam("contactQq",contactQq);
        requestData.putParam("contactPhone",contactPhone);
        requestData.setUrl(feedBack);
        OkHttpManager.requestStringPost(requestData,httpStringCallBack);
    }

    /**
     * urls is one String, so the caller joins several image addresses into whatever form the
     * server reads. refundType and refundReason go out unchanged, and the reply goes through
     * requestHomePost.
     */
    public static void ApplyRefundGoods(String token, String orderId, String orderGoodsId, String
            refundType, String refundReason, String urls,
                                        HttpHomeCallBack httpHomeCallBack) {
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token", token);
        requestData.putParam("orderId", orderId);
        requestData.putParam("orderGoodsId", orderGoodsId);
        requestData.putParam("refundType", refundType);
        requestData.putParam("refundReason", refundReason);
        requestData.putParam("urls", urls);
        requestData.setUrl(APPLY_REFUND);
        OkHttpManager.requestHomePost(requestData, httpHomeCallBack);
    }

    //查询申请退货信息
    public static void getApplyinfo(String token,String refundId,HttpCommonCallBack callBack){
        // Looks up a refund by refundId rather than by order. The reply goes to an
        // HttpCommonCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("refundId",refundId);
        requestData.setUrl(GETREFUNDINFO);
        OkHttpManager.requestCommonPost(requestData,callBack);

    }


    //查询退货订单的详情

    public static void getRefundDetail(String token,String recId,HttpHomeCallBack httpCallBack){
        // Keyed by recId with the token. The reply goes through requestHomePost to an
        // HttpHomeCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("recId",recId);
        requestData.setUrl(GETREFUNDDETAIL);
        OkHttpManager.requestHomePost(requestData,httpCallBack);
    }

    //取消退货申请
    public static void CancelRefund(String token,String orderId,String orderGoodsId,HttpStringCallBack httpCallBack){
        // Needs both orderId and orderGoodsId, the same pair that ApplyRefundGoods2,
        // getShopAddress, inputExpress and getFailReason send.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("orderId",orderId);
        requestData.putParam("orderGoodsId",orderGoodsId);
        requestData.setUrl(CANCELREFUND);
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    //修改申请订单申请状态2

    public static void ApplyRefundGoods2(String token, String orderId, String orderGoodsId, HttpHomeCallBack httpHomeCallBack) {
        // Posts token, orderId and orderGoodsId to DOREDUND. Unlike ApplyRefundGoods, it sends no
        // type, reason or image list.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",token);
        requestData.putParam("orderId",orderId);
        requestData.putParam("orderGoodsId",orderGoodsId);
        requestData.setUrl(DOREDUND);
        OkHttpManager.requestHomePost(requestData, httpHomeCallBack);
    }

    //查询店铺地址
    public static void getShopAddress(String orderId,String orderGoodsId,HttpGoodCallBack httpGoodsCallBack){
        // Takes no token argument and reads User.getInstence().getToken() when called, so a token
        // must already be stored there. inputExpress, getFailReason and toSign read it the same
        // way.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",User.getInstence().getToken());
        requestData.putParam("orderId",orderId);
        requestData.putParam("orderGoodsId",orderGoodsId);
        requestData.setUrl(SHOPADDRESS);
        OkHttpManager.requestGoodPost(requestData,httpGoodsCallBack);
    }


    //填入快递单号

    public static void inputExpress(String orderId,String orderGoodsId, String shippingCode, String
            expressCode, HttpHomeCallBack httpHomeCallBack) {
        // shippingCode and expressCode are both Strings forwarded as given, next to the token from
        // User.getInstence().
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token", User.getInstence().getToken());
        requestData.putParam("orderId", orderId);
        requestData.putParam("orderGoodsId", orderGoodsId);
        requestData.putParam("shippingCode", shippingCode);
        requestData.putParam("expressCode", expressCode);
        requestData.setUrl(INPUTEXPRESS);
        OkHttpManager.requestHomePost(requestData, httpHomeCallBack);
    }
    //查询失败信息
    public static void getFailReason(String orderId,String orderGoodsId,HttpHomeCallBack httpHomeCallBack){
        // Reads the token from User.getInstence() like getShopAddress and sends the same orderId
        // and orderGoodsId pair to GETFAILREASON.
        PQYRequestData requestData = new PQYRequestData();
        requestData.putParam("token",User.getInstence().getToken());
        requestData.putParam("orderId",orderId);
        requestData.putParam("orderGoodsId",orderGoodsId);
        requestData.setUrl(GETFAILREASON);
        OkHttpManager.requestHomePost(requestData,httpHomeCallBack);
    }


    //直播间里直播待售商品列表
    public static void getLiveShopOrderList(String liveId,
                                            String  storeLiveGoodsId,
                                            String goodsId,
                                            String goodsNum,
                                            String goodsName,
                                            String goodsPrice,
                                            String  token,
                                            String  goodsComments,
                                            String  memberName,
                                            String  memberAvatar,
                                            String  goodsImage,
                                            String chatroomId,
                                            HttpCommonCallBack httpCallBack){
        // Posts to liveShopOrderSubmitUrl with twelve caller values plus appUserKey from app_mark.
        // Every parameter is a String, including goodsNum and goodsPrice, so the caller formats
        // numbers. With twelve String parameters, a swapped argument compiles and goes out under
        // the wrong key.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(liveShopOrderSubmitUrl);
        requestData.putParam("liveId",liveId);
        requestData.putParam("storeLiveGoodsId",storeLiveGoodsId);
        requestData.putParam("goodsId",goodsId);
        requestData.putParam("goodsNum",goodsNum);
        requestData.putParam("goodsName",goodsName);
        requestData.putParam("goodsPrice",goodsPrice);
        requestData.putParam("token",token);
        requestData.putParam("goodsComments",goodsComments);
        requestData.putParam("appUserKey", MySharePreferece.getInstence(BaseApplication.getContext()).getString("app_mark"));
        requestData.putParam("memberName",memberName);
        requestData.putParam("memberAvatar",memberAvatar);
        requestData.putParam("goodsImage",goodsImage);
        requestData.putParam("chatroomId",chatroomId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    /**
     * Path for getLiveShopOrderList, declared after the method that uses it.
     */
    public static final String liveShopOrderSubmitUrl = "liveStar/purchaseGoods";

    //获取直播间商品的分类
    public static void getLiveShopList(HttpCommonCallBack httpCallBack){
        // Sends no parameters to liveShopClassUrl. The reply goes to an HttpCommonCallBack.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(liveShopClassUrl);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    public static final String liveShopClassUrl = "liveStar/getfirstClassification";

    //获取直播间商品的中搜索的商品
    public static void getSearchShopList(String classId,
                                         String goodsName,
                                         String pageStart,
                                         String pageSize,
                                         HttpCommonCallBack httpCallBack){
        // Forwards classId, goodsName and the String paging pair unchanged. Nothing here checks
        // for empty search text.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(liveShopSearchUrl);
        requestData.putParam("classId",classId);
        requestData.putParam("goodsName",goodsName);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    public static final String liveShopSearchUrl = "liveStar/searchLiveGoods";

    //直播信息准备保存
    public static void readyToSaveLive(String file,
                                       String liveAnchorId,
                                       String liveTitle,
                                       String liveCategory,
                                       String liveDescription,
                                       HttpCommonCallBack httpCallBack){
        // file is a String, not a File or byte array, so the caller produces whatever it holds and
        // no bytes are read here. The four text fields go out unchanged.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(liveReadyToSaveUrl);
        requestData.putParam("file",file);
        requestData.putParam("liveAnchorId",liveAnchorId);
        requestData.putParam("liveTitle",liveTitle);
        requestData.putParam("liveCategory",liveCategory);
        requestData.putParam("liveDescription",liveDescription);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //直播信息保存
    public static void saveLive(String liveGoodsClassId,
                                String livegoods,
                                String liveAnchorId,
                                HttpCommonCallBack httpCallBack){
        // livegoods is one String, so any list of goods is encoded by the caller. liveGoodsClassId
        // and liveAnchorId go out alongside it.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(liveSaveUrl);
        requestData.putParam("liveGoodsClassId",liveGoodsClassId);
        requestData.putParam("livegoods",livegoods);
        requestData.putParam("liveAnchorId",liveAnchorId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //直播实名制认证
    public static void nameCertificate(String file,
                                       String memberId,
                                       String truename,
                                       String anchorMobile,
                                       String anchorIdcard,
                                       HttpCommonCallBack httpCallBack){
        // As in readyToSaveLive, file is a String. truename, anchorMobile and anchorIdcard are
        // forwarded without any format check.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(nameCertificateUrl);
        requestData.putParam("file",file);
        requestData.putParam("memberId",memberId);
        requestData.putParam("truename",truename);
        requestData.putParam("anchorMobile",anchorMobile);
        requestData.putParam("anchorIdcard",anchorIdcard);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //直播银行号认证
    public static void bankNumCertificate(String bankCode,
                                          String memberId,
                                          HttpCommonCallBack httpCallBack){
        // Sends only bankCode and memberId to bankNumCertificateUrl.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(bankNumCertificateUrl);
        requestData.putParam("bankCode",bankCode);
        requestData.putParam("memberId",memberId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取主播自身信息
    public static void getHomeLiveInfo(String memberId,
                                       HttpCommonCallBack httpCallBack){
        // Keyed by memberId alone, with no token.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(homeLiveInfoUrl);
        requestData.putParam("memberId",memberId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //我的回放列表
    public static void getMyPlayList(String name,
                                     HttpCommonCallBack httpCallBack){
        // Sends the single name value to myPlayListUrl.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(myPlayListUrl);
        requestData.putParam("name",name);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取直播间里主播的商品数
    public static void getMyLivingShopCount(String liveAnchorId,
                                            HttpCommonCallBack httpCallBack){
        // Keyed by liveAnchorId alone.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(myLivingShopCountUrl);
        requestData.putParam("liveAnchorId",liveAnchorId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取直播间中直播商品中的可选商品列表
    public static void getMyLivingShopList(String liveAnchorId,
                                           int pageStart,
                                           int pageSize,
                                           int sortType,
                                           HttpCommonCallBack httpCallBack){
        // The three int values pass straight through, and nothing here checks their ranges.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(myLivingShopListUrl);
        requestData.putParam("liveAnchorId",liveAnchorId);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        requestData.putParam("sortType",sortType);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取主播直播间中正在销售的商品.
    public static void getLivingGoodsList(String liveId,
                                          int pageStart,
                                          int pageSize,
                                          HttpCommonCallBack httpCallBack){
        // Keyed by liveId, with int paging.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(livingGoodsListUrl);
        requestData.putParam("liveId",liveId);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取直播间中主播列表
    public static void getAnchorList(String liveGoodsClassId,
                                           int pageStart,
                                           int pageSize,
                                           HttpCommonCallBack httpCallBack){
        // Pages the anchors within one liveGoodsClassId using int pageStart and pageSize.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(livingAnchorListUrl);
        requestData.putParam("liveGoodsClassId",liveGoodsClassId);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取正在直播中正在销售的商品,用户信息
    public static void getUserLivingShopCount(String liveId,
                                              HttpCommonCallBack httpCallBack){
        // Sends liveId alone to userLivingShopInfoUrl.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(userLivingShopInfoUrl);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //主播退出直播间接口
    public static void anchorExit(String liveId,
                                  HttpCommonCallBack httpCallBack){
        // Sends liveId alone to anchorExitUrl.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(anchorExitUrl);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //添加直播间在线观看人数
    public static void addWatchPersonNum(String liveId,
                                         HttpCommonCallBack httpCallBack){
        // addWatchPersonNum and reduceWatchPersonNum each send only liveId. Nothing here pairs an
        // entry call with an exit call, so callers must make both.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(addWatchPersonNumUrl);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //减少直播间在线观看人数
    public static void reduceWatchPersonNum(String liveId,
                                            HttpCommonCallBack httpCallBack){
        // Mirror of addWatchPersonNum with the same single key.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(reduceWatchPersonNumUrl);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取当前直播间观看直播的用户
    public static void getWatchPersonNum(String liveId,
                                         HttpCommonCallBack httpCallBack){
        // Uses curWatchPersonNumUrl. getAllWatchPersonNum below sends the same liveId to
        // allWatchPersonNumUrl.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(curWatchPersonNumUrl);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取当前直播间观看直播的所有用户
    public static void getAllWatchPersonNum(String liveId,
                                            HttpCommonCallBack httpCallBack){
        // Same key as getWatchPersonNum, but the path carries the All suffix.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(allWatchPersonNumUrl);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //查询主播点赞数
    public static void quaryAnchorZanNum(String liveId,
                                         HttpCommonCallBack httpCallBack){
        // Sends liveId alone to quzryZanNumUrl.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(quzryZanNumUrl);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //提交主播点赞数
    public static void submitZanNum(String liveId,
                                    String memberId,
                                    int num,
                                    HttpCommonCallBack httpCallBack){
        // num is an int, so one call can report several likes, for example num 5 for five taps.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(addZanNumUrl);
        requestData.putParam("liveId",liveId);
        requestData.putParam("memberId",memberId);
        requestData.putParam("num",num);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //查询商品购买信息
    public static void getBuyerInfo(String goodsCommonid,
                                    int pageStart,
                                    int pageSize,
                                    String liveId,
                                    HttpCommonCallBack callBack){
        // Combines goodsCommonid, liveId and int paging in one request.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(getBuyerInfoUrl);
        requestData.putParam("goodsCommonid",goodsCommonid);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        requestData.putParam("liveId",liveId);
        OkHttpManager.requestCommonPost(requestData,callBack);
    }

    /**
     * --------------------------------------首页接口
     */
    //新首页
    public static void getHomePage(HttpCommonCallBack httpCallBack){
        // Sends no parameters to homePageUrl, which differs from homeH5Url as noted there.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(homePageUrl);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //每周抢购
    public static void weekRob(int pageStart,int pageSize,HttpCommonCallBack httpCallBack){
        // Pages weekRobUrl with ints passed straight through.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(weekRobUrl);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //发现
    public static void getDiscoverList(int pageStart,int pageSize,HttpCommonCallBack httpCallBack){
        // Pages discoverUrl the same way as weekRob.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(discoverUrl);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取场景列表
    public static void getSceneList(HttpCommonCallBack httpCallBack){
        // Sends no parameters to sceneList.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(sceneList);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取标签列表
    public static void getTagList(HttpCommonCallBack httpCallBack){
        // Sends no parameters to tagList.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(tagList);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //筛选条件下的商品列表
    public static void getClassGoodsList(String id,String type,String pageStart,String pageSize,
                                         String sortType,String sortName,String screenIds,HttpCommonCallBack httpCallBack){
        // screenIds is left out when null or empty. For example, ("5", "1", "1", "10", "0", "0",
        // "") sends six keys and no screenIds, and the other values are forwarded as Strings.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(screenGoodsList);
        requestData.putParam("id",id);
        requestData.putParam("type",type);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        requestData.putParam("sortType",sortType);
        requestData.putParam("sortName",sortName);
        if (screenIds != null && !"".equals(screenIds)){
            requestData.putParam("screenIds",screenIds);
        }
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //根据分类id查询子分类
    public static void getSecondaryClassifyList(String id,HttpCommonCallBack httpCallBack){
        // The id argument goes out as gcId, the same key requestProdSecondList uses.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(classifyList);
        requestData.putParam("gcId",id);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //获取分类筛选列表
    public static void getScreenList(HttpCommonCallBack httpCallBack){
        // Sends no parameters to classifyScreen.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(classifyScreen);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //积分记录
    public static void getIntegralList(String token,String pageStart,String pageSize,HttpCommonCallBack httpCallBack){
        // Sends token with the String paging pair to IntegralInfo.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(IntegralInfo);
        requestData.putParam("token",token);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //签到
    public static void toSign(HttpStringCallBack httpCallBack){
        // The token comes from User.getInstence() at call time, not from a parameter. The reply
        // comes back as a string.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(signUrl);
        requestData.putParam("token",User.getInstence().getToken());
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    //获取视频列表
    public static void getVideoList(int pageStart,int pageSize,HttpCommonCallBack httpCallBack){
        // Pages livCallBackListUrl with int pageStart and pageSize.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(livCallBackListUrl);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //优惠券列表
    public static final String CouponCenterList = "coupon/couponList";
    /**
     * The token is left out when StringUtil.isNull reports it null, and a couponType of "0" also
     * leaves its key out. For example, ("t", "0", "1", "10") sends token, pageStart and pageSize
     * only. A null couponType is not equal to "0", so it is still put.
     */
    public static void CouponCenterList(String token,String couponType,String pageStart,String pageSize,HttpCommonCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(CouponCenterList);
        if (!StringUtil.isNull(token)){
            requestData.putParam("token",token);
        }
        if (!"0".equals(couponType)){
            requestData.putParam("couponType",couponType);
        }
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //领取优惠券
    public static final String CouponReceive = "coupon/receive";
    /**
     * The method shares its name with the CouponReceive field, and setUrl(CouponReceive) reads the
     * field.
     */
    public static void CouponReceive(String token,String id,HttpStringCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(CouponReceive);
        requestData.putParam("token",token);
        requestData.putParam("id",id);
        OkHttpManager.requestStringPost(requestData,httpCallBack);
    }

    //我的优惠券列表
    public static final String CouponUserList = "coupon/couponUserList";
    /**
     * Unlike CouponCenterList, the token and type are always put here.
     */
    public static void CouponUserList(String token,String type,String pageStart,String pageSize,HttpCommonCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(CouponUserList);
        requestData.putParam("token",token);
        requestData.putParam("type",type);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //可使用优惠券列表
    public static void CouponList(String token,String goodsCommonId,String shoppingGoods,String pageStart,String pageSize,HttpCommonCallBack httpCallBack){
        // Reuses the CouponCenterList path. It adds goodsCommonId and shoppingGoods only when
        // StringUtil.isNull reports them present, and always sends the token. For example, a goods
        // id with a null shoppingGoods sends goodsCommonId, token and the paging pair.
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(CouponCenterList);
        if (!StringUtil.isNull(goodsCommonId)){
            requestData.putParam("goodsCommonId",goodsCommonId);
        }
        if (!StringUtil.isNull(shoppingGoods)){
            requestData.putParam("shoppingGoods",shoppingGoods);
        }
        requestData.putParam("token",token);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //发现
    public static final String FindApp = "app/findAppManager";
    /**
     * Pages FindApp with the String pair pageStart and pageSize.
     */
    public static void FindApp(String pageStart,String pageSize,HttpCommonCallBack httpCallBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(FindApp);
        requestData.putParam("pageStart",pageStart);
        requestData.putParam("pageSize",pageSize);
        OkHttpManager.requestCommonPost(requestData,httpCallBack);
    }

    //发现点击率+1
    public static final String AppUpdateClickNum = "app/updateClickCount";
    /**
     * Sends only id to AppUpdateClickNum. The reply comes back as a string.
     */
    public static void AppUpdateClickNum(String id,HttpStringCallBack callBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(AppUpdateClickNum);
        requestData.putParam("id",id);
        OkHttpManager.requestStringPost(requestData,callBack);
    }

    //优惠券拆分订单
    public static final String CouponSplitOrder = "coupon/couponSplitOrder";
    /**
     * Sends paySn alone, with no token. The reply comes back as a string.
     */
    public static void CouponSplitOrder(String paySn,HttpStringCallBack callBack){
        PQYRequestData requestData = new PQYRequestData();
        requestData.setUrl(CouponSplitOrder);
        requestData.putParam("paySn",paySn);
        OkHttpManager.requestStringPost(requestData,callBack);
    }
}
