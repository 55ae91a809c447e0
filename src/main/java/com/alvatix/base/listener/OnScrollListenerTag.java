/*
 * Calls scrollEnd when the list is at its bottom and the user moves downward, either by starting a
 * drag or by a downward scroll step.
 */
package com.alvatix.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 列表上拉滚动到底部时回调 scrollEnd()
 */
public class OnScrollListenerTag extends RecyclerView.OnScrollListener {

    private ScrollCallback callback;

    public OnScrollListenerTag(ScrollCallback callback) {
        this.callback = callback;
    }

    /** 列表已到底（或不够一屏）时再上拉：开始拖动即回调 */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !recyclerView.canScrollVertically(1)) {
            callback.scrollEnd();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Fires on the step that reaches the bottom. Together with the drag check above, one
        // gesture can call scrollEnd more than once, so the callback must cope with repeated
        // calls.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            callback.scrollEnd();
        }
    }
}
