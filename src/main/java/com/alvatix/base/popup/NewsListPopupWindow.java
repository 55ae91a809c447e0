/*
 * Drop-down popup list that builds its own single-layout adapter from the given list and item
 * layout, with subclasses filling each row in onBindData. The adapter is created first, then the
 * popup layout is installed. Then initView sizes the window, attaches the adapter and forwards row
 * clicks, together with this popup, to the optional OnMenuItemClickListener.
 */
package com.alvatix.base.popup;

import android.content.Context;
import android.os.Build;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alvatix.base.R;
import com.alvatix.base.adapter.recyclerview2.BaseAdapter;
import com.alvatix.base.adapter.recyclerview2.BaseViewHolder;
import com.alvatix.base.adapter.recyclerview2.SimpleRecycleViewAdapter;

import java.util.List;

/**
 * 新闻列表下拉弹框 (自带适配器, 子类绑定数据)
 */
public abstract class NewsListPopupWindow<T> extends PopupWindow {

    protected RecyclerView rvPopup;// 列表
    protected SimpleRecycleViewAdapter<T> mAdapter;// 列表适配器
    private OnMenuItemClickListener<T> onMenuItemClickListener;// item点击

    public NewsListPopupWindow(Context context, List<T> list, @LayoutRes int itemLayoutId) {
        super(context);
        // The anonymous adapter only relays BindData to onBindData, so row binding lives in the
        // popup subclass.
        this.mAdapter = new SimpleRecycleViewAdapter<T>(context, list, itemLayoutId) {
            @Override
            public void BindData(BaseViewHolder holder, T item, int position, @NonNull List<Object> payloads) {
                onBindData(holder, item, position, payloads);
            }
        };
        // Both the adapter and the content view must exist before initView runs, because it finds
        // the list inside the content view and attaches the adapter to it.
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_list_popup, null));
        initView(context);
    }

    /**
     * 初始化 (构造时调用, 此时内容布局已存在)
     */
    public void initView(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focus, outside touches and a transparent background let a tap outside or the back key
        // close the popup without drawing a window background.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rvPopup = getContentView().findViewById(R.id.rv_popup);
        rvPopup.setLayoutManager(new LinearLayoutManager(context));
        rvPopup.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(BaseAdapter adapter, View view, int position) {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(NewsListPopupWindow.this, view, mAdapter, position);
                }
            }
        });

        setSetShadows(true);
    }

    /**
     * 是否显示阴影
     */
    public void setSetShadows(boolean shadows) {
        // Elevation needs API 21, so older devices return here with no shadow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // 4 dp in pixels by screen density, for example 12 px at density 3.0; false gives 0.
        float elevation = shadows ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getContentView().getResources().getDisplayMetrics()) : 0;
        setElevation(elevation);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener<T> onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * 绑定item数据
     */
    protected abstract void onBindData(BaseViewHolder h, T model, int position, @NonNull List<Object> payloads);

    /**
     * item点击
     */
    public interface OnMenuItemClickListener<T> {
        /**
         * Receives the popup, the clicked row view, the built-in adapter and the row's adapter
         * position.
         */
        void onMenuItemClick(NewsListPopupWindow newsListPopupWindow, View itemView, SimpleRecycleViewAdapter<T> adapter, int position);
    }
}
