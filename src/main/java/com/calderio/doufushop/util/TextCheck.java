package com.calderio.doufushop.util;

/**
 * 描述：正则判断是否是手机号
 */

public class TextCheck {

    /**
     * 是否是手机号
     */
    public static boolean isMobileNO(String mobiles) {
        // The whole string must match: 11 digits, a leading 1, then 3, 5, 6, 8, 4, 7 or 9; "13800000000"
        // passes.
        String telRegex = "[1][3568479]\\d{9}";
        if (StringUtil.isNull(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }
}
