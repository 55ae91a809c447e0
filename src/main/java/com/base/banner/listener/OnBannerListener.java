package com.base.banner.listener;

import android.view.View;

/**
 * 轮播图点击监听
 */
public interface OnBannerListener<T> {

    /**
     * @param position 点击的位置
     * @param view     点击的 view
     * @param item     点击位置的数据
     */
    void onBannerClick(int position, View view, T item);
}
