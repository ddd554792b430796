package com.calderio.doufushop.util;

/**
 * 描述：正则判断是否是手机号
 */

public class TextCheck {

    /**
     * 是否是手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // The whole string must match: 11 digits, a leading 1, then 3, 5, 8, 4 or 7; "13800000000"
        // passes.
        String telRegex = "[1][35847]\\d{9}";
        if (StringUtil.isNull(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }
}
