/*
 * Adapter in which every row uses the one layout given to the constructor; getLayoutId ignores the
 * view type it receives.
 */
package com.alvatix.base.adapter.recyclerview2;

import android.content.Context;
import android.support.annotation.LayoutRes;

import java.util.List;

/**
 * 单一布局适配器
 */
public abstract class SimpleRecycleViewAdapter<T> extends BaseAdapter<T> {

    private int layoutId;// item布局

    public SimpleRecycleViewAdapter(Context context, List<T> list, @LayoutRes int layoutId) {
        super(context, list);
        this.layoutId = layoutId;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layoutId;
    }
}
