/*
 * Makes a zero-padded six-digit random code, e.g. 42 becomes 000042.
 */
package com.framework.utils;

import java.util.Random;

public class SystemUtil {
    /** 六位随机数 */
    public static String get6Random() {
        return String.format("%06d", new Random().nextInt(1000000));
    }
}
