package com.calderio.doufushop.util;

/**
 * Description: 单位工具类（换算之类的）
 */

public class UnitUtils {
    /**
     * 元转分
     *
     * @param price 元
     * @return 分
     */
    public static int yen2Cent(double price) {
        // Rounds to the nearest cent: 19.99 * 100 is 1998.9999999999998, which gives 1999.
        return (int) Math.round(price * 100);
    }

    /**
     * 分转元
     *
     * @param price 分
     * @return 元
     */
    public static String cent2Yen(int price) {
        // 1999 cents gives 19.99 before decimalFormat formats it.
        return SystemUtils.decimalFormat(Double.valueOf(price * 1.0 / 100));
    }
}
