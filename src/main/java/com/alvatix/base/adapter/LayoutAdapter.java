/*
 * Turns a list into child views one at a time. getCount reports the number of items, and
 * getView(parent, position) inflates a fresh view from the single layout and passes it to the
 * subclass's convert for binding. Views are never reused, so every getView call inflates again.
 */
package com.alvatix.base.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 线性布局适配器 (配合 ListLinearLayout 使用, 每条数据一个子布局)
 */
public abstract class LayoutAdapter<T> {

    private List<T> mList;// 数据
    private int layoutId;// 子布局

    public LayoutAdapter(List<T> list, @LayoutRes int layoutId) {
        this.mList = list;
        this.layoutId = layoutId;
    }

    public int getCount() {
        // A null list reports zero items, but getItem itself has no null or range check.
        return mList == null ? 0 : mList.size();
    }

    private T getItem(int position) {
        return mList.get(position);
    }

    /**
     * 生成第position个子布局并绑定数据
     */
    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        convert(view, position, getItem(position));
        return view;
    }

    /**
     * 绑定数据
     */
    public abstract void convert(View view, int position, T item);
}
