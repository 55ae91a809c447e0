/*
 * Web view activity with the same title and status bar theming as the other themed screens, plus
 * settings that make pages fit the screen width.
 */
package com.alvatix.lawunion.base;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;

import com.alvatix.base.base.BaseWebViewActivity;
import com.alvatix.lawunion.R;

public class ThemeWebViewActivity extends BaseWebViewActivity
{
    @Override
    protected void onCreateSub() {
        super.onCreateSub();
        mTitle.getTvTitle().setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(getResources().getColor(R.color.theme_color));
        mTitle.getIvBack().setImageResource(R.mipmap.ic_back_white);
        mTitle.setStatusBarBackgroundColor(getResources().getColor(R.color.theme_color));
        mTitle.setStatusIconColor(false, getWindow());

        WebSettings settings = mWebView.getSettings();
        // The wide viewport honors a page's viewport meta tag, and overview mode then zooms out so
        // the full page width is visible.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
    }

    @Override
    protected View createTitleRight() {
        return null;
    }
}
