package com.alvatix.base.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatix.base.R;

/**
 * 通用提示弹窗: 标题 / 内容 / 取消 / 确定
 */
public class CommonDialog extends DialogFragment {

    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private OnConfirmClickListener listener;

    public CommonDialog() {
    }

    /**
     * 设置文字, null 时隐藏标题/内容, 按钮用默认文字
     */
    public CommonDialog setData(String title, String content, String confirmText, String cancelText) {
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialog setListener(OnConfirmClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common, container, false);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvTitle.setText(title);
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        tvContent.setText(content);
        tvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
        tvConfirm.setText(confirmText != null ? confirmText : "确定");
        tvCancel.setText(cancelText != null ? cancelText : "取消");

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnConfirmClickListener {
        void onConfirm(View view);
    }
}
