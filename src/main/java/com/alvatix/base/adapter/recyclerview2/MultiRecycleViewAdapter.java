/*
 * Lets a list show rows with several layouts. The subclass picks a type for each item, and the
 * LayoutItem array maps that type to a layout id.
 */
package com.alvatix.base.adapter.recyclerview2;

import android.content.Context;

import com.alvatix.base.adapter.LayoutItem;

import java.util.List;

/**
 * 多布局适配器
 */
public abstract class MultiRecycleViewAdapter<T> extends BaseAdapter<T> {

    private LayoutItem[] layoutItems;// 类型 -> 布局

    public MultiRecycleViewAdapter(Context context, List<T> list, LayoutItem... layoutItems) {
        super(context, list);
        // Null varargs become an empty array, so an unknown type ends in the explicit exception
        // below rather than a NullPointerException.
        this.layoutItems = layoutItems != null ? layoutItems : new LayoutItem[0];
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position), position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Linear scan where the first match wins: with items (0, A) and (1, B), type 1 gives B and
        // type 2 throws.
        for (LayoutItem item : layoutItems) {
            if (item.getType() == viewType) {
                return item.getLayoutId();
            }
        }
        throw new IllegalArgumentException("no LayoutItem for view type " + viewType);
    }

    /**
     * 数据对应的布局类型
     */
    public abstract int getItemViewType(T item, int position);
}
