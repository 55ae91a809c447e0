/*
 * Narrows CommonConfirmDialog's setters to return CommonDialog for chaining and accepts its own
 * listener interface, which setListener wraps in the shared listener type.
 */
package com.alvatix.base.dialog;

import android.view.View;

/**
 * 通用提示弹窗: 标题 / 内容 / 取消 / 确定 (同 CommonConfirmDialog, 监听为本类的接口)
 */
public class CommonDialog extends CommonConfirmDialog {

    @Override
    public CommonDialog setData(String title, String content, String confirmText, String cancelText) {
        super.setData(title, content, confirmText, cancelText);
        return this;
    }

    public CommonDialog setListener(final OnConfirmClickListener listener) {
        super.setListener(new com.alvatix.base.listener.OnConfirmClickListener() {
            @Override
            public void onConfirm(View view) {
                // The wrapper only forwards, so listener must be non-null by the time a confirm
                // arrives.
                listener.onConfirm(view);
            }
        });
        return this;
    }

    public interface OnConfirmClickListener {
        void onConfirm(View view);
    }
}
