/*
 * Title bar that inflates its own layout into a vertical LinearLayout: a status-bar spacer on top,
 * then left, middle and right slots. The back icon and the text beside it both reach one
 * BackClickListener, and the text beside the right slot taps that slot's first child. Before each
 * measure pass, each side text is shown only when its icon is a visible ImageView with a drawable,
 * and takes the title's text color. The status-bar helpers size the spacer and switch icon
 * contrast through the window's system UI flags.
 */
package com.alvatix.base.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatix.base.R;

/**
 * 标题栏: 左(返回) / 中(标题) / 右, 沉浸式时顶部加状态栏高度的占位
 */
public class TitleView extends LinearLayout {

    private View vStatusBar;// 状态栏占位
    private ViewGroup layoutLeft;
    private ViewGroup layoutRight;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvBack;// 返回图标旁的文字
    private TextView tvRight;// 右侧图标旁的文字

    private BackClickListener backClickListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_title_view, this);

        vStatusBar = findViewById(R.id.v_status_bar);
        layoutLeft = findViewById(R.id.layout_title_left);
        layoutRight = findViewById(R.id.layout_title_right);
        ivBack = findViewById(R.id.iv_title_back);
        tvTitle = findViewById(R.id.tv_title_middle);
        tvBack = findViewById(R.id.tv_title_back);
        tvRight = findViewById(R.id.tv_title_right);

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.onBackClick(v);
                }
            }
        });
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tap to the icon, so both routes share the icon's listener check.
                ivBack.performClick();
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tap to whatever view is currently first in the right slot.
                layoutRight.getChildAt(0).performClick();
            }
        });
    }

    /**
     * Without a back listener, null is passed as the back icon, so the back text stays hidden even
     * when the icon is visible.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 图标旁的文字随图标显示, 颜色同标题
        showWord(tvBack, backClickListener != null ? ivBack : null);
        showWord(tvRight, layoutRight.getChildAt(0));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showWord(TextView word, View icon) {
        // For example, a right slot whose first child is a TextView, or an ImageView with no
        // drawable, hides the right text.
        boolean show = icon instanceof ImageView && icon.getVisibility() == VISIBLE
                && ((ImageView) icon).getDrawable() != null;
        word.setVisibility(show ? VISIBLE : GONE);
        word.setTextColor(tvTitle.getCurrentTextColor());
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ViewGroup getLayoutLeft() {
        return layoutLeft;
    }

    public ViewGroup getLayoutRight() {
        return layoutRight;
    }

    /**
     * 返回点击, null 时点击无反应
     */
    public void setBackClickListener(BackClickListener listener) {
        // Besides handling taps, this decides on the next measure pass whether the back text is
        // shown; null hides it.
        this.backClickListener = listener;
    }

    /**
     * 沉浸式: 顶部显示状态栏高度的占位
     */
    public void setTranslucentStatus(boolean on) {
        ViewGroup.LayoutParams params = vStatusBar.getLayoutParams();
        params.height = on ? getStatusBarHeight() : 0;
        vStatusBar.setLayoutParams(params);
        vStatusBar.setVisibility(on ? VISIBLE : GONE);
    }

    /**
     * 状态栏占位背景色
     */
    public void setStatusBarBackgroundColor(@ColorInt int color) {
        vStatusBar.setBackgroundColor(color);
    }

    /**
     * 状态栏图标颜色, dark = 深色图标 (API 23+)
     */
    public void setStatusIconColor(boolean dark, Window window) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices and a null window
        // are left unchanged.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        // Reads the current flags and only sets or clears the light-status-bar bit, keeping the
        // other system UI flags.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    private int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name; getIdentifier returns 0 when
        // it is absent.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return getResources().getDimensionPixelSize(resId);
        }
        // Fallback of 25 dp in pixels; at density 3.0 this gives 75.5, which the int cast
        // truncates to 75.
        return (int) (25 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface BackClickListener {
        void onBackClick(View v);
    }
}
