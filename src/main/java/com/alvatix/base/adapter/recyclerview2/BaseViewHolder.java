/*
 * Holds one list row and caches its child views by id, so repeated binds skip findViewById. Each
 * setter finds its view through getView, does nothing when the id is absent, and returns the
 * holder so calls can be chained.
 */
package com.alvatix.base.adapter.recyclerview2;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder, 按id缓存子view
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Only views that were found are cached; an id missing from the row is searched for again on
     * every call.
     */
    private SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 获取子view (没有则为null)
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked, so asking for the wrong type fails at the caller's assignment
        // rather than here; for example, setText on an ImageView id throws ClassCastException
        // there.
        return (V) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    public BaseViewHolder setVisibility(@IdRes int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * 设置点击, tag 放在 view 上 (监听里用 v.getTag() 取)
     */
    public BaseViewHolder setOnClickListener(@IdRes int viewId, Object tag, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            // Any tag already set on this view is replaced.
            view.setTag(tag);
            view.setOnClickListener(listener);
        }
        return this;
    }
}
