/*
 * Checks string arguments with TextUtils.isEmpty, so null and "" both count as empty.
 */
package com.alvatix.base.utils.text;

import android.text.TextUtils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 全部不为空时返回 true
     */
    public static boolean isNotEmpty(String... values) {
        // A null array gives false, but a call with no arguments gives true because the loop never
        // runs.
        if (values == null) {
            return false;
        }
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
