/*
 * Base activity that fixes the startup order. onCreate sets mActivity, applies the translucent
 * status bar when checkTransStatus allows it, then calls onCreateSub(Bundle) and onCreateSub().
 * The default onCreateSub() sets the subclass layout and runs init, so an override must call super
 * or set the content itself. The class also offers class-based startActivity helpers and keyboard
 * hiding.
 */
package com.alvatix.base.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 基础Activity
 */
public abstract class BaseActivity extends FragmentActivity {

    protected FragmentActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        if (checkTransStatus()) {
            // 沉浸式状态栏
            applyTranslucentStatus(true);
        }

        onCreateSub(savedInstanceState);
        onCreateSub();
    }

    /**
     * 在 onCreateSub() 之前调用, 子类可恢复数据
     */
    protected void onCreateSub(Bundle savedInstanceState) {
    }

    /**
     * 设置布局并初始化
     */
    protected void onCreateSub() {
        setContentView(getLayoutId());
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean checkTransStatus() {
        // Defaults to true on API 19 and above, the first level that has a translucent status
        // flag; override it to opt out.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setTranslucentStatus(boolean on) {
        // Overridable entry point. onCreate calls the private helper directly, so overriding this
        // method does not change startup.
        applyTranslucentStatus(on);
    }

    private void applyTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        // On API 21 and above the window draws the status bar itself: the translucent flag is
        // cleared, bar backgrounds are enabled, content is laid out under the bar, and the bar
        // color is set to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (on) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Turning the effect off clears only the fullscreen-layout bit; the other flags
                // and the bar color keep their current values.
                decorView.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // API 19 and 20 only have the translucent window flag, so it is simply added or
            // cleared.
            if (on) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 打开Activity
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    /**
     * 打开Activity, 等待结果
     */
    protected void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mActivity, cls), requestCode);
    }

    /**
     * 隐藏软键盘
     */
    protected void HideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to hide against, so the call is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
