/*
 * Filters clicks before passing them on to the subclass's onClickSub. The state is kept per
 * listener instance, so one listener shared by several views tracks only the last view clicked.
 */
package com.alvatix.base.listener;

import android.view.View;

/**
 * 防止同一View快速重复点击
 */
public abstract class SingleOnClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;// 最小点击间隔(ms)

    private View lastView;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // A second click on the same view within 500 ms is dropped; a click on a different view
        // always passes and restarts the interval.
        if (v == lastView && now - lastClickTime < MIN_CLICK_INTERVAL) {
            // 重复点击
            return;
        }
        lastView = v;
        lastClickTime = now;
        onClickSub(v);
    }

    public abstract void onClickSub(View v);
}
