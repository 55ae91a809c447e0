/*
 * Keeps one static Context, preferring the application context over the one passed in;
 * getContext() returns null until init() runs.
 */
package com.alvatix.base.utils;

import android.content.Context;

/**
 * 保存全局 Context (Application)
 */
public class ContextKeep {

    private static Context mContext;

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Falls back to the given context when it reports no application context.
        mContext = app != null ? app : context;
    }

    public static Context getContext() {
        return mContext;
    }
}
