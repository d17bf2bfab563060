package com.selnevo.customer.util;

/**
 * Time text for the order screens.
 */
public class MyUtils {

    /**
     * "今天 HH:mm", "昨天 HH:mm", "MM/dd HH:mm" or "yyyy/MM/dd HH:mm", as getDayFormatString.
     */
    public static String converTime(long time) {
        return DateConverUtilKt.getDayFormatString(time);
    }
}
