/*
 * Holds what one tab needs: the Fragment class to show, its label and an optional icon drawable
 * resource.
 */
package com.alvatix.lawunion.bean;

import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;

/**
 * Fragment 切换的 tab 信息
 */
public class FragmentTabInfo {

    public Class<? extends Fragment> cls;

    @DrawableRes
    public int resId; //图标

    public String name; //名称

    public FragmentTabInfo(Class<? extends Fragment> cls, @DrawableRes int resId, String name) {
        this.cls = cls;
        this.resId = resId;
        this.name = name;
    }

    /**
     * Tab without an icon; resId stays 0.
     */
    public FragmentTabInfo(Class<? extends Fragment> cls, String name) {
        this.cls = cls;
        this.name = name;
    }
}
