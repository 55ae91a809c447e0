/*
 * Horizontal scroll view that takes over a touch sequence from its children only when the base
 * class would intercept and the gesture detector judges the drag more horizontal than vertical.
 * Vertical drags therefore stay with the children.
 */
package com.alvatix.lawunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

// 仅在横向滑动时拦截触摸事件
public class CustomHorizontalScrollView extends HorizontalScrollView {

    private GestureDetector mGestureDetector;

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new HScrollDetector());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isHorizontalScroll = mGestureDetector.onTouchEvent(ev);
        // The detector is fed before the super call so it sees every event. Until a horizontal
        // onScroll occurs it returns false, which refuses interception.
        return super.onInterceptTouchEvent(ev) && isHorizontalScroll;
    }

    class HScrollDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // For example, distanceX -12 with distanceY 5 returns true, while equal distances
            // return false.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }
}
