/*
 * Disables a TextView and shows the remaining seconds during a countdown, then restores its
 * original text and enabled state on finish. Callers need start(TextView) rather than start()
 * alone, because ticks and restore do nothing without a stored view.
 */
package com.alvatix.base.utils.time;

import android.widget.TextView;

import java.util.Locale;

/**
 * 获取验证码倒计时: 期间按钮不可点并显示剩余秒数, 结束后恢复
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {

    private TextView textView;
    private CharSequence originalText;// 原文字

    public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * 对 view 开始倒计时
     */
    public void start(TextView view) {
        textView = view;
        // Captured before the first tick overwrites the text.
        originalText = view.getText();
        view.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Rounds up to whole seconds; for example, 4500 ms left shows 5 and 1000 ms shows 1.
            textView.setText(String.format(Locale.getDefault(), "%ds后重新获取", (millisUntilFinished + 999) / 1000));
        }
    }

    @Override
    public void onFinish() {
        restore();
    }

    // 恢复文字和可点击状态
    private void restore() {
        if (textView != null) {
            textView.setText(originalText);
            textView.setEnabled(true);
            // Clearing the view makes restore take effect only once per start.
            textView = null;
        }
    }
}
