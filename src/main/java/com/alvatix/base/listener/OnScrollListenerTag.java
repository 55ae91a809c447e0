package com.alvatix.base.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 列表滚动到底部时回调 scrollEnd(), 每次到达底部只回调一次
 */
public class OnScrollListenerTag extends RecyclerView.OnScrollListener {

    private ScrollCallback callback;
    private boolean isEnd;// 已在底部并已回调

    public OnScrollListenerTag(ScrollCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // 新的拖动: 在底部继续上拉可再次加载
            isEnd = false;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            checkEnd(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dx == 0 && dy == 0) {
            // 布局变化(如加载了更多数据)
            if (!isAtEnd(recyclerView)) {
                isEnd = false;
            }
            return;
        }
        if (dx > 0 || dy > 0) {
            checkEnd(recyclerView);
        } else {
            isEnd = false;
        }
    }

    private void checkEnd(RecyclerView recyclerView) {
        if (!isEnd && isAtEnd(recyclerView)) {
            isEnd = true;
            if (callback != null) {
                callback.scrollEnd();
            }
        }
    }

    // 是否已到底部
    private boolean isAtEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return false;
        }
        int lastPosition = -1;
        boolean vertical = true;
        if (manager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
            vertical = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) manager).findLastCompletelyVisibleItemPositions(null);
            for (int position : positions) {
                lastPosition = Math.max(lastPosition, position);
            }
            vertical = ((StaggeredGridLayoutManager) manager).getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        }
        if (lastPosition >= manager.getItemCount() - 1) {
            return true;
        }
        return vertical ? !recyclerView.canScrollVertically(1) : !recyclerView.canScrollHorizontally(1);
    }
}
