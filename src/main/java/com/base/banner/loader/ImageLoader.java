package com.base.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图图片加载
 */
public abstract class ImageLoader<T> {

    /**
     * 把 path 对应的图片显示到 imageView
     */
    public abstract void displayImage(Context context, T path, ImageView imageView);
}
