/*
 * A FrameLayout that fits system windows using the bottom inset alone: the left, top and right
 * insets are zeroed in both the fitSystemWindows and onApplyWindowInsets callbacks, then the
 * superclass handles what remains.
 */
package com.alvatix.base.view.fitsystem;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class FitSystemFrameLayout extends FrameLayout {

    public FitSystemFrameLayout(Context context) {
        super(context);
    }

    public FitSystemFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Zeroing happens only on KitKat or later; below that the Rect reaches the superclass
            // untouched, with all four sides.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int bottom = insets.getSystemWindowInsetBottom();
            insets = insets.replaceSystemWindowInsets(0,0,0,bottom);
            return super.onApplyWindowInsets(insets);
        } else {
            // Returned without calling the superclass, so on this branch the insets are neither
            // trimmed nor applied by this view.
            return insets;
        }
    }
}
