/*
 * Callback contract with a single method, invoked when scrolling reaches the bottom.
 */
package com.alvatix.base.listener;

/**
 * 滚动到底部回调
 */
public interface ScrollCallback {
    void scrollEnd();
}
