/*
 * Confirm dialog set up through chained setters before it is shown. onCreateView inflates the
 * chosen layout, fills four optional text views and wires the buttons. Both buttons dismiss the
 * dialog, and only confirm calls the listener. Texts and listener live only in fields, so a dialog
 * that is recreated from saved state closes itself instead of showing without them.
 */
package com.alvatix.base.dialog;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.base.R;
import com.alvatix.base.listener.OnConfirmClickListener;

/**
 * 确认弹窗<br>
 * 布局中需有 tv_title, tv_content, tv_cancel, tv_confirm
 */
public class CommonConfirmDialog extends DialogFragment {

    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private int layoutId = R.layout.dialog_common_confirm;
    private OnConfirmClickListener listener;

    public CommonConfirmDialog() {
    }

    /**
     * 设置文字, null 时隐藏标题/内容, 按钮用默认文字
     */
    public CommonConfirmDialog setData(String title, String content, String confirmText, String cancelText) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 自定义布局
     */
    public CommonConfirmDialog setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public CommonConfirmDialog setListener(OnConfirmClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(STYLE_NO_TITLE, 0);
        // 被系统重建 (如旋转屏幕) 时调用方给的文字和监听已不在: 不再显示, 由调用方重新弹出
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        // Title and content have no fallback, so null hides them, while the two buttons fall back
        // to built-in labels.
        setText(view.findViewById(R.id.tv_title), title, null);
        setText(view.findViewById(R.id.tv_content), content, null);
        setText(view.findViewById(R.id.tv_confirm), confirmText, "确定");
        setText(view.findViewById(R.id.tv_cancel), cancelText, "取消");

        View tvConfirm = view.findViewById(R.id.tv_confirm);
        if (tvConfirm != null) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal is requested before the listener runs, and it happens whether or
                    // not a listener is set.
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(v);
                    }
                }
            });
        }
        View tvCancel = view.findViewById(R.id.tv_cancel);
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return view;
    }

    // 文字为 null 时用默认文字, 默认也为 null 则隐藏
    private void setText(TextView tv, String text, String defaultText) {
        // A layout without one of these ids is tolerated, so a layout given to setLayoutId may
        // leave out any of the four views. With text null and default null the view is hidden;
        // with text null and a default, the default is shown.
        if (tv == null) {
            return;
        }
        String s = text != null ? text : defaultText;
        if (s == null) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(s);
        }
    }
}
