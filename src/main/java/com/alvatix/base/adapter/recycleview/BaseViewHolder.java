/*
 * Subclass for this package that reuses the cached child-view lookups and chained setters of the
 * recyclerview2 holder unchanged.
 */
package com.alvatix.base.adapter.recycleview;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * 通用ViewHolder, 按id缓存子view (同 recyclerview2)
 */
public class BaseViewHolder extends com.alvatix.base.adapter.recyclerview2.BaseViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
