/*
 * Fragment with a themed title bar that is restyled once its view exists, plus the same BaseView
 * and back-press wiring as ThemeFragment.
 */
package com.alvatix.lawunion.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alvatix.base.listener.HandleBackInterface;
import com.alvatix.base.rxjava.base.RxTitleFragment;
import com.alvatix.base.utils.HandleBackUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.mvp.view.base.BaseView;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 带颜色的 TitleFragment<br>
 */
public abstract class ThemeTitleFragment extends RxTitleFragment implements BaseView, HandleBackInterface {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Styling comes after super.onViewCreated, so it is applied once the base fragment has
        // handled the new view.
        super.onViewCreated(view, savedInstanceState);

        mTitle.getTvTitle().setTextColor(Color.WHITE);
        mTitle.getIvBack().setImageResource(R.mipmap.ic_back_white);
        mTitle.setBackgroundColor(getResources().getColor(R.color.theme_color));
        // getActivity() must return the host activity here, because the status bar belongs to its
        // window rather than to the fragment.
        mTitle.setStatusIconColor(false, getActivity().getWindow());
        mTitle.setStatusBarBackgroundColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    public <T> LifecycleTransformer<T> bindToUntilEvent(Object event) {
        return bindToLife(event);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when HandleBackUtils consumed the press for this fragment.
        return HandleBackUtils.handleBackPress(this);
    }

    @Override
    public FragmentActivity getAct() {
        return mActivity;
    }
}
