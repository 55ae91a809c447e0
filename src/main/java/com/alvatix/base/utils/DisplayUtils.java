/*
 * Reads DisplayMetrics for screen size and unit conversion. Instances capture the metrics once at
 * construction, while the static methods look them up on every call. A null context, including
 * ContextKeep before init, falls back to the system metrics.
 */
package com.alvatix.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸及单位换算
 */
public class DisplayUtils {

    private DisplayMetrics metrics;

    /**
     * 使用全局 Context
     */
    public DisplayUtils() {
        this(ContextKeep.getContext());
    }

    public DisplayUtils(Context context) {
        metrics = getMetrics(context);
    }

    public int screenWidth() {
        return metrics.widthPixels;
    }

    public int screenHeight() {
        return metrics.heightPixels;
    }

    public int dp2px(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    /**
     * 单位换算为 px, unit 为 TypedValue.COMPLEX_UNIT_xxx (1 = dp)
     */
    public static int size2px(int unit, float size) {
        float px = TypedValue.applyDimension(unit, size, getMetrics(ContextKeep.getContext()));
        return (int) (px + 0.5f);
    }

    private static DisplayMetrics getMetrics(Context context) {
        if (context != null) {
            return context.getResources().getDisplayMetrics();
        }
        // System resources need no Context, so conversion still works before ContextKeep.init.
        return Resources.getSystem().getDisplayMetrics();
    }
}
