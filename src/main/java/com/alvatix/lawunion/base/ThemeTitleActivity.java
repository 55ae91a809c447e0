/*
 * Base activity for themed screens with a title bar: onCreateSub recolors the title and status bar
 * after the Rx title activity's own setup, bindToUntilEvent delegates to bindToLife, and
 * HandleBackUtils gets first claim on back presses.
 */
package com.alvatix.lawunion.base;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;

import com.alvatix.base.rxjava.base.RxTitleActivity;
import com.alvatix.base.utils.HandleBackUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.mvp.view.base.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public abstract class ThemeTitleActivity extends RxTitleActivity implements BaseView
{

    @Override
    protected void onCreateSub()
    {
        // super runs first, so the theme settings below are applied last.
        super.onCreateSub();
        mTitle.getTvTitle().setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(getResources().getColor(R.color.theme_color));
        mTitle.getIvBack().setImageResource(R.mipmap.ic_back_white);
        mTitle.setStatusBarBackgroundColor(getResources().getColor(R.color.theme_color));
        mTitle.setStatusIconColor(false, getWindow());
    }

    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event)
    {
        return bindToLife(event);
    }

    @Override
    public void onBackPressed()
    {
        // The activity's default back handling runs only if handleBackPress returns false.
        if (!HandleBackUtils.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public FragmentActivity getAct()
    {
        return mActivity;
    }
}
