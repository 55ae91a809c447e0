/*
 * Single callback that receives the view which triggered a confirmation.
 */
package com.alvatix.base.listener;

import android.view.View;

/**
 * 确认点击
 */
public interface OnConfirmClickListener {
    void onConfirm(View v);
}
