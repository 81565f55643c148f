/*
 * Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9; null returns false.
 */
package com.valtevia.wuliuseller.Tools.Utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 手机号码：1 开头的 11 位数字 */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
