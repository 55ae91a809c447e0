/*
 * Immutable pairing of a view-type number with the layout resource to inflate for it;
 * MultiRecycleViewAdapter scans an array of these to resolve a type.
 */
package com.alvatix.base.adapter;

import android.support.annotation.LayoutRes;

/**
 * 多布局类型: 类型 -> 布局
 */
public class LayoutItem {

    private int type;// 布局类型
    private int layoutId;// 布局id

    public LayoutItem(int type, @LayoutRes int layoutId) {
        this.type = type;
        this.layoutId = layoutId;
    }

    public int getType() {
        return type;
    }

    @LayoutRes
    public int getLayoutId() {
        return layoutId;
    }
}
