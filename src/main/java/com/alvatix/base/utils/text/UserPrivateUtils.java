/*
 * Wires an agreement screen: a checkbox image whose selected state toggles an agreed flag, and a
 * text view in which given phrases become clickable spans. All settings go into a Builder, and
 * build() applies them once in the constructor. The spans keep a reference to that Builder and
 * read its listener, color and underline flag when clicked or drawn, not a copy. isUserPrivate()
 * reports the flag as last toggled.
 */
package com.alvatix.base.utils.text;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用户协议: 勾选框 + 可点击的协议文字
 */
public class UserPrivateUtils {

    private ImageView checkView;
    private boolean isUserPrivate;// 是否同意

    private UserPrivateUtils(Builder builder) {
        checkView = builder.checkView;
        isUserPrivate = builder.isUserPrivate;

        // 勾选框
        if (checkView != null) {
            // The selected state starts equal to the flag and is flipped together with it on every
            // tap.
            checkView.setSelected(isUserPrivate);
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUserPrivate = !isUserPrivate;
                    v.setSelected(isUserPrivate);
                }
            });
        }

        // 可点击文字
        TextView textView = builder.textView;
        if (textView != null) {
            // Explicit builder text wins; otherwise the text already in the view is reused, and
            // setText below replaces it with the spanned copy.
            String text = builder.text != null ? builder.text : textView.getText().toString();
            SpannableString span = new SpannableString(text);
            if (builder.clickTextArray != null) {
                // The loop index is passed to the span as position, so the listener receives the
                // index in clickTextArray even when earlier entries were skipped.
                for (int i = 0; i < builder.clickTextArray.length; i++) {
                    String clickText = builder.clickTextArray[i];
                    if (clickText == null || clickText.isEmpty()) {
                        continue;
                    }
                    // Only the first occurrence of each phrase becomes clickable; a phrase not
                    // found in the text is skipped.
                    int start = text.indexOf(clickText);
                    if (start < 0) {
                        continue;
                    }
                    span.setSpan(new TextClickSpan(i, clickText, builder), start, start + clickText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(span);
            // LinkMovementMethod is what delivers touches to ClickableSpan; without it the phrases
            // would be styled but never fire.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The highlight color defaults to 0, which is fully transparent, so no press
            // background shows unless one is set.
            textView.setHighlightColor(builder.clickTextHighlightColor);
        }
    }

    /**
     * 是否同意
     */
    public boolean isUserPrivate() {
        return isUserPrivate;
    }

    // 可点击文字
    private static class TextClickSpan extends ClickableSpan {
        private int position;
        private String clickText;
        private Builder builder;

        TextClickSpan(int position, String clickText, Builder builder) {
            this.position = position;
            this.clickText = clickText;
            this.builder = builder;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // With no listener set, taps on a phrase do nothing.
            if (builder.listener != null) {
                builder.listener.onClick(position, clickText, widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super.updateDrawState is not called, so the usual link color and underline are not
            // applied. The color changes only when clickTextColor was set, and the underline
            // follows the builder flag.
            if (builder.hasClickTextColor) {
                ds.setColor(builder.clickTextColor);
            }
            ds.setUnderlineText(builder.underLine);
        }
    }

    public static class Builder {
        private ImageView checkView;
        private TextView textView;
        private boolean isUserPrivate;
        private boolean underLine;
        private String text;
        private String[] clickTextArray;
        /**
         * This flag separates "no color set" from an explicit color value of 0.
         */
        private boolean hasClickTextColor;
        private int clickTextColor;
        private int clickTextHighlightColor;
        private OnClickAbleListener listener;

        /**
         * @param checkView 勾选框, 可为 null
         * @param textView  协议文字
         */
        public Builder(ImageView checkView, TextView textView) {
            // Either view may be null; the matching part of setup is then skipped.
            this.checkView = checkView;
            this.textView = textView;
        }

        /**
         * 初始是否同意
         */
        public Builder isUserPrivate(boolean isUserPrivate) {
            this.isUserPrivate = isUserPrivate;
            return this;
        }

        /**
         * 可点击文字是否加下划线
         */
        public Builder underLine(boolean underLine) {
            this.underLine = underLine;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * 可点击的文字
         */
        public Builder clickTextArray(String[] clickTextArray) {
            this.clickTextArray = clickTextArray;
            return this;
        }

        public Builder clickTextColor(@ColorInt int color) {
            this.clickTextColor = color;
            this.hasClickTextColor = true;
            return this;
        }

        /**
         * 点击时的背景色
         */
        public Builder clickTextHighlightColor(@ColorInt int color) {
            this.clickTextHighlightColor = color;
            return this;
        }

        public Builder onClickableListener(OnClickAbleListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new instance that attaches a fresh click listener and replaces the
         * view's text again.
         */
        public UserPrivateUtils build() {
            return new UserPrivateUtils(this);
        }
    }

    /**
     * position is the phrase's index in clickTextArray, clickText the phrase itself, and widget
     * the view that was tapped.
     */
    public interface OnClickAbleListener {
        void onClick(int position, String clickText, @NonNull View widget);
    }
}
