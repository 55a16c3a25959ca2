/*
 * Converts a millisecond span to whole days, truncating toward zero.
 */
package com.lorledor.presence.calc.utils;

public class DDateUtils {

    public static long dateDiff2Days(long diffMillis) {
        return  ((((diffMillis / 1000) / 60) / 60) / 24);
    }

}
