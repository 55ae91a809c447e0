/*
 * Rotates through a list of items in a TextSwitcher, sliding each new line up from below while the
 * old one leaves upward. One Runnable posted on the view advances mPosition and reschedules itself
 * each interval while isFlipping is set. Start, stop, attach and detach add or remove that
 * callback, and the click listener reports the item at mPosition. The text for an item comes from
 * getItemText, which subclasses can override.
 */
package com.alvatix.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮播 (上下滚动切换)
 */
public class TextSwitcherView<T> extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Delay in milliseconds between switches, and also the wait before the first switch after
     * start.
     */
    private static final long INTERVAL = 3000;// 切换间隔
    private static final long ANIM_DURATION = 500;// 动画时长

    private List<T> mList = new ArrayList<>();// 数据
    private int mPosition;// 当前位置
    private boolean isFlipping;// 是否在轮播
    private OnTextSwitcherListener<T> onTextSwitcherListener;

    // 切换到下一条
    private Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without rescheduling when flipping is off or there is at most one
            // item; only startFlipping or reattachment posts it again.
            if (!isFlipping || mList.size() <= 1) {
                return;
            }
            // Wraps around: with 3 items, position 2 becomes (2 + 1) % 3 = 0.
            mPosition = (mPosition + 1) % mList.size();
            setText(getItemText(mList.get(mPosition)));
            postDelayed(this, INTERVAL);
        }
    };

    public TextSwitcherView(Context context) {
        this(context, null);
    }

    public TextSwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFactory(this);

        // 下进上出
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // The outgoing view moves from its place to one full height above (-1) while the incoming
        // one starts one height below (1), so both travel together for the same duration.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);

        // 点击当前条目
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check covers a click while the list is empty, where mPosition is 0
                // but there is no item.
                if (onTextSwitcherListener != null && mPosition < mList.size()) {
                    onTextSwitcherListener.onTextSwitcherClick(TextSwitcherView.this, mPosition, mList.get(mPosition));
                }
            }
        });
    }

    /**
     * Called by the switcher to build each of its child TextViews: single-line, ellipsized at the
     * end, 14sp, start-aligned and vertically centered, filling the switcher.
     */
    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff333333);
        return textView;
    }

    /**
     * 刷新数据 (从第一条开始)
     */
    public void reloadListView(List<T> list, boolean clear) {
        // With clear false the new items are appended and the position is kept; with clear true
        // the list starts over at item 0. This method shows no text itself, so the displayed line
        // changes when the flip runnable next runs.
        if (clear) {
            mList.clear();
            mPosition = 0;
        }
        if (list != null) {
            mList.addAll(list);
        }
        // Keeps mPosition a valid index for the runnable and the click handler; e.g. clear true
        // with a null list leaves size 0 and position 0.
        if (mPosition >= mList.size()) {
            mPosition = 0;
        }
    }

    public void setOnTextSwitcherListener(OnTextSwitcherListener<T> onTextSwitcherListener) {
        this.onTextSwitcherListener = onTextSwitcherListener;
    }

    /**
     * 开始轮播
     */
    public void startFlipping() {
        isFlipping = true;
        // Any pending callback is removed first, so repeated calls cannot leave two chains running
        // at once.
        removeCallbacks(flipRunnable);
        postDelayed(flipRunnable, INTERVAL);
    }

    /**
     * 停止轮播
     */
    public void stopFlipping() {
        isFlipping = false;
        removeCallbacks(flipRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-arms the cycle after reattachment when flipping was on, since detaching removed the
        // pending callback but left isFlipping set.
        if (isFlipping) {
            removeCallbacks(flipRunnable);
            postDelayed(flipRunnable, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 条目显示的文字: 文字本身, 或条目的 getTitle(), 否则 toString()
     */
    protected CharSequence getItemText(T item) {
        // Lookup order: null gives an empty string, a CharSequence is used as is, otherwise a
        // public no-argument getTitle is called by reflection, a null title giving an empty
        // string; when there is no such method or the call throws, toString is used.
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return (CharSequence) item;
        }
        try {
            Method method = item.getClass().getMethod("getTitle");
            Object title = method.invoke(item);
            return title == null ? "" : title.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    /**
     * 条目点击
     */
    public interface OnTextSwitcherListener<T> {
        void onTextSwitcherClick(TextSwitcherView<T> parent, int position, T item);
    }
}
