/*
 * Base fragment that inflates its subclass's layout into rootView and calls init once that view
 * exists, so init can use findViewById. It also exposes default needLogin and onSecondClick hooks
 * and follows the host activity's status-bar setting.
 */
package com.alvatix.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;
    protected View rootView;// 根布局

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActivity == null) {
            // Covers an attach context that was not a FragmentActivity; getActivity gives the host
            // activity, or null.
            mActivity = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs only after onCreateView has stored rootView, so lookups inside it succeed.
        init();
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    /**
     * 在根布局中查找View
     */
    public <V extends View> V findViewById(@IdRes int id) {
        if (rootView == null) {
            // Before onCreateView has run, lookups return null instead of throwing.
            return null;
        }
        return rootView.findViewById(id);
    }

    /**
     * 是否需要登录才能打开
     */
    public boolean needLogin() {
        return false;
    }

    /**
     * 再次点击当前tab
     */
    public void onSecondClick() {
    }

    /**
     * 是否使用沉浸式状态栏, 与所在Activity一致
     */
    public boolean checkTransStatus() {
        if (mActivity instanceof BaseActivity) {
            // A BaseActivity host decides; any other host falls back to the same API 19 check that
            // BaseActivity uses by default.
            return ((BaseActivity) mActivity).checkTransStatus();
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 打开Activity
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    /**
     * 打开Activity, 结果回到本Fragment的 onActivityResult
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mActivity, cls), requestCode);
    }
}
