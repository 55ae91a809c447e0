/*
 * Checks whether a string, after trimming, matches the mobile pattern, in which the second digit
 * must be 3 to 9. Null or empty input returns false.
 */
package com.alvatix.base.bean;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    // 手机号: 1 开头 11 位
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 是否手机号
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && Pattern.matches(REGEX_MOBILE, mobile.trim());
    }
}
