/*
 * Debounces clicks through static state that all callers share. A click counts as a repeat when it
 * has the same button id as the last accepted click and arrives within the interval.
 */
package com.alvatix.lawunion.utils;

import android.content.Context;

public class ButtonUtils {

    /**
     * 防止快速点击 间隔毫秒
     */
    private static long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 判断两次点击的间隔，如果小于1000，则认为是多次无效点击
     */
    public static boolean isFastDoubleClick(Context context) {
        return isFastDoubleClick(-1, DIFF, context);
    }

    public static boolean isFastDoubleClick(int buttonId, Context context) {
        return isFastDoubleClick(buttonId, DIFF, context);
    }

    public static boolean isFastDoubleClick(int buttonId, long diff, Context context) {
        long time = System.currentTimeMillis();
        long timeD = lastClickTime;
        // Rejected repeats leave the state unchanged. With diff 1000, clicks at t, t+600 and
        // t+1200 ms return false, true, false.
        if (lastButtonId == buttonId && timeD > 0 && time - timeD < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
