/*
 * Formats a millisecond timestamp or a Date with one of seven fixed patterns chosen by index,
 * using the default locale and time zone.
 */
package com.alvatix.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    /**
     * type 对应的格式:
     * 0 yyyy-MM-dd HH:mm:ss, 1 yyyy-MM-dd HH:mm, 2 yyyy年MM月dd日, 3 yyyy-MM-dd,
     * 4 HH:mm, 5 yyyy-MM, 6 MM-dd
     */
    private static final String[] FORMATS = {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy年MM月dd日",
            "yyyy-MM-dd",
            "HH:mm",
            "yyyy-MM",
            "MM-dd"
    };

    /**
     * 毫秒时间格式化
     */
    public static String getFormatDate(long time, int type) {
        return getFormatDate(new Date(time), type);
    }

    /**
     * 日期格式化
     */
    public static String getFormatDate(Date date, int type) {
        if (date == null) {
            return "";
        }
        // An index outside 0..6 falls back to pattern 0; for example, type 7 or -1 gives
        // "yyyy-MM-dd HH:mm:ss".
        String format = type >= 0 && type < FORMATS.length ? FORMATS[type] : FORMATS[0];
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }
}
