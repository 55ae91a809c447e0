/*
 * Lazily created process-wide holder that owns one UserMgr and offers a static shortcut to the
 * stored phone.
 */
package com.alvatix.base.mgr.impl;

import com.alvatix.base.mgr.UserMgr;

/**
 * 基础管理类(单例)
 */
public class BaseMgrImpl {

    private static volatile BaseMgrImpl mInstance;

    private UserMgr userMgr = new UserMgr();

    public static BaseMgrImpl getInstance() {
        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null check inside the lock stops two racing threads from
        // each creating an instance.
        if (mInstance == null) {
            synchronized (BaseMgrImpl.class) {
                if (mInstance == null) {
                    mInstance = new BaseMgrImpl();
                }
            }
        }
        return mInstance;
    }

    private BaseMgrImpl() {
    }

    /**
     * 用户管理
     */
    public UserMgr getUserMgr() {
        return userMgr;
    }

    /**
     * 登录账号(手机号)
     */
    public static String getPhone() {
        return getInstance().getUserMgr().getPhone();
    }
}
