/*
 * Applies one selected state to a view and then, recursively and depth-first, to every descendant.
 */
package com.alvatix.base.utils.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * View 工具
 */
public class ViewUtils {

    /**
     * 设置view及其所有子view的选中状态
     */
    public static void setChildSelect(View view, boolean selected) {
        // A null view, whether at the top or as a child, ends that branch without error.
        if (view == null) {
            return;
        }
        view.setSelected(selected);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setChildSelect(group.getChildAt(i), selected);
            }
        }
    }
}
