/*
 * Builds a SpannableString in which the range [start, end) gets a foreground color and 1.2x text
 * size, after clamping the range to the text.
 */
package com.alvatix.base.utils.text;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 文字样式
 */
public class SpanUtils {

    /**
     * [start, end) 的文字设置颜色并放大
     */
    public static CharSequence getColorSizeSpan(int start, int end, @ColorInt int color, String text) {
        SpannableString span = new SpannableString(text);
        // Clamping keeps setSpan from throwing on out-of-range indices; for example, start -3 and
        // end 50 on 10-character text becomes 0..10, and an empty or inverted range leaves the
        // text plain.
        start = Math.max(0, start);
        end = Math.min(text.length(), end);
        if (start < end) {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(1.2f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
