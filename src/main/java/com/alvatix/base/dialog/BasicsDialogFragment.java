/*
 * Dialog fragment base that inflates the subclass layout into itemView and calls init before
 * returning it.
 */
package com.alvatix.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * DialogFragment: 布局由 getLayoutId() 给出, 创建后 init()
 */
public abstract class BasicsDialogFragment extends DialogFragment {

    protected FragmentActivity mActivity;
    protected View itemView;// 根布局

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            // mActivity stays null when the attach context is not a FragmentActivity.
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(getLayoutId(), container, false);
        // init runs before the view is returned, so getView() is still null at that point;
        // subclasses must look up children through itemView.
        init();
        return itemView;
    }

    protected abstract int getLayoutId();

    protected abstract void init();
}
