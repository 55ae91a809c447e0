/*
 * Keeps an optional placeholder view in step with whether the adapter has any items. setAdapter
 * moves one shared data observer from the old adapter to the new one. Every observer callback, as
 * well as setEmptyView and setShowEmptyRv, leads into checkIfEmpty, which recomputes both
 * visibilities from the current adapter. Nothing is toggled until an empty view has been set.
 */
package com.alvatix.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 无数据时显示空布局的RecyclerView
 */
public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;// 空布局
    private boolean showEmptyRv;// 空数据时是否仍显示列表

    // 数据变化时刷新空布局
    private AdapterDataObserver observer = new AdapterDataObserver() {
        // Any kind of change triggers a recheck, including moves and in-place updates that keep
        // the count; each recheck only reads getItemCount and sets visibilities.
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer is taken off the previous adapter first, so later changes to that adapter
        // no longer toggle this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Checked directly after the swap so the visibilities match the new adapter at once; a
        // null adapter counts as empty.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * 是否还没有设置空布局
     */
    public boolean isNoEmptyView() {
        return mEmptyView == null;
    }

    /**
     * 空数据时是否仍显示列表
     */
    public void setShowEmptyRv(boolean show) {
        this.showEmptyRv = show;
        checkIfEmpty();
    }

    /**
     * 根据数据数量切换空布局
     */
    private void checkIfEmpty() {
        // Without an empty view the list's own visibility is left alone, so showEmptyRv has no
        // effect until setEmptyView is called.
        if (mEmptyView == null) {
            return;
        }
        Adapter adapter = getAdapter();
        // Example: 0 items and showEmptyRv false gives empty view VISIBLE and list GONE; with
        // showEmptyRv true both are VISIBLE; with 3 items the empty view is GONE and the list
        // VISIBLE.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty && !showEmptyRv ? GONE : VISIBLE);
    }
}
