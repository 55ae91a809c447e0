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

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            callback.scrollEnd();
        }
    }
}
