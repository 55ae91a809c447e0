/*
 * Runs one-time setup when the Android process starts: registers the application context,
 * initializes file and preference storage, then creates two manager singletons.
 */
package com.alvatix.lawunion;

import android.app.Application;

import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.ContextKeep;
import com.alvatix.base.utils.storage.FileUtil;
import com.alvatix.base.utils.storage.SPUtils;
import com.alvatix.lawunion.utils.UserInfoMgr;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initSet();
    }

    private void initSet() {
        // Runs first, so each later step is called only after this context is registered.
        ContextKeep.init(this);
        FileUtil.init();
        SPUtils.init();
        BaseMgrImpl.getInstance();
        UserInfoMgr.getInstance();
    }
}
