/*
 * Fills a LinearLayout with one child per adapter item, without recycling: each setAdapter call
 * drops all existing children and asks the adapter to build a fresh view for positions 0 to
 * getCount() - 1, in order.
 */
package com.alvatix.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alvatix.base.adapter.LayoutAdapter;

/**
 * 按适配器生成子布局的LinearLayout (数据少、不需复用时用)
 */
public class ListLinearLayout extends LinearLayout {

    public ListLinearLayout(Context context) {
        super(context);
    }

    public ListLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置适配器: 清空子布局后逐条生成
     */
    public void setAdapter(LayoutAdapter<?> adapter) {
        // Children are removed before the null check, so passing null simply clears the layout.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
    }
}
