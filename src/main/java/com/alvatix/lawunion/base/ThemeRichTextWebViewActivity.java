/*
 * Rich-text web view activity with the app theme: after the base setup, the title bar gets the
 * theme color, white text, a white back icon and a themed status bar.
 */
package com.alvatix.lawunion.base;

import android.graphics.Color;
import android.view.View;

import com.alvatix.base.base.RichTextWebViewActivity;
import com.alvatix.lawunion.R;

public class ThemeRichTextWebViewActivity extends RichTextWebViewActivity {
    @Override
    protected void onCreateSub() {
        super.onCreateSub();
        mTitle.getTvTitle().setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(getResources().getColor(R.color.theme_color));
        mTitle.getIvBack().setImageResource(R.mipmap.ic_back_white);
        mTitle.setStatusBarBackgroundColor(getResources().getColor(R.color.theme_color));
        mTitle.setStatusIconColor(false, getWindow());
    }

    @Override
    protected View createTitleRight() {
        // No right-hand title view is supplied.
        return null;
    }
}
