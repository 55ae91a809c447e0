/*
 * Wraps Glide image loading with fixed placeholder and error drawables. Instance methods share one
 * request manager, bound to the constructor's context, and two prebuilt option sets. Static
 * variants build a fresh manager lookup and options on each call. Two methods load into a
 * SimpleTarget instead of an ImageView, then resize a view's layout params from the loaded
 * drawable's aspect ratio.
 */
package com.alvatix.lawunion.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvatix.base.utils.ContextKeep;
import com.alvatix.base.utils.DisplayUtils;
import com.alvatix.lawunion.R;

/**
 * 统一封包图片加载工具类
 */
public class ImageLoadUtils {
    /**
     * Reused by every instance load method, so those loads follow the lifecycle of the context
     * passed to the constructor.
     */
    private RequestManager manager;
    private RequestOptions options;// 占位图和错误显示图
    private RequestOptions bannerOptions;// 占位图和错误显示图

    /**
     * 缓存上下文
     *
     * @param context
     */
    public ImageLoadUtils(Context context) {
        manager = Glide.with(context);
        options = new RequestOptions().error(R.drawable.ic_placeholder)
                .placeholder(R.drawable.ic_placeholder);
        bannerOptions = new RequestOptions().error(R.drawable.ic_default_news_img)
                .placeholder(R.drawable.ic_default_news_img);
    }

    /**
     * 加载图片
     *
     * @param url imgView
     */
    public void loadImg(String url, ImageView imageView) {
        manager.load(url).apply(options)
                .into(imageView);
    }

    /**
     * 加载Banner图片
     * @param url
     * @param imageView
     */
    public void loadBannerImg(String url, ImageView imageView) {
        manager.load(url).apply(bannerOptions)
                .into(imageView);
    }

    /**
     * 加载图片
     */
    public void loadCenterCropImg(String url, final ImageView iv_content) {
        // A SimpleTarget does not display anything itself, so the callback below sets the drawable
        // by hand before resizing the view.
        manager.load(url)
                .apply(new RequestOptions().error(R.drawable.ic_default_special)
                        .placeholder(R.drawable.ic_default_special))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_content.setImageDrawable(resource);
                        // Scales the drawable's minimum height by screen width over minimum width.
                        // For example, a 1080 px screen and a 540x300 drawable give 1080/540*300 =
                        // 600.
                        int h= (int) (DisplayUtils.getScreenWidth(ContextKeep.getContext())/(float)resource.getMinimumWidth()*resource.getMinimumHeight());
                        // Keeps the current layout height when the result is 0, for example when
                        // the drawable reports a minimum height of 0.
                        if (h>0){
                            ViewGroup.LayoutParams lp = iv_content.getLayoutParams();
                            lp.height = h;
                            iv_content.setLayoutParams(lp);
                        }
                    }
                });
    }

    /**
     * 加载组装LayoutParams
     */
    public void loadCenterCropLayoutParams(String url, final View view, final int width, final int height) {
        // No options are applied here, so there is no placeholder or error drawable. The callback
        // runs only on success, so after a failed load the view keeps its size.
        manager.load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // A positive width means the height is derived from it. Otherwise the
                        // given height is used to derive the width, and the other dimension is
                        // left as it is.
                        if (width > 0) {
                            // For example, width 300 and a 600x400 drawable give 300/600*400 =
                            // 200.
                            int h = (int) (width / (float) resource.getMinimumWidth() * resource.getMinimumHeight());
                            if (h > 0) {
                                ViewGroup.LayoutParams lp = view.getLayoutParams();
                                lp.height = h;
                                view.setLayoutParams(lp);
                            }
                        } else {
                            // For example, height 200 and a 400x100 drawable give 200/100*400 =
                            // 800.
                            int w = (int) (height / (float) resource.getMinimumHeight() * resource.getMinimumWidth());
                            if (w > 0) {
                                ViewGroup.LayoutParams lp = view.getLayoutParams();
                                lp.width = w;
                                view.setLayoutParams(lp);
                            }
                        }
                    }
                });
    }

    /**
     * 加载图片（静态工具类用）
     * @param context 外部传入的context
     * @param url URL
     * @param imageView imgView
     */
    public static void loadImg(Context context, String url, ImageView imageView) {
        // Built anew on each call, unlike the instance's shared options.
        RequestOptions options = new RequestOptions().error(R.drawable.ic_placeholder).placeholder(R.drawable.ic_placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * 加载资源
     * @param context
     * @param path
     * @param resourceTarget
     */
    public static void loadResource(Context context, String path, SimpleTarget<Drawable> resourceTarget) {
        // Loading is handed to the caller's target, which decides what to do with the drawable.
        RequestOptions options = new RequestOptions().error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher);
        Glide.with(context).load(path).apply(options).into(resourceTarget);
    }

    /**
     * 加载Banner图片（静态工具类用）
     *
     * @param context  外部传入的context
     * @param url URL
     * @param imageView imgView
     */
    public static void loadBannerImg(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions().error(R.drawable.ic_default_news_img)
                .placeholder(R.drawable.ic_default_news_img);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
