/*
 * Stores the login account and token in SPUtils preferences under two fixed keys. Login state is
 * derived only from whether the stored token is non-empty.
 */
package com.alvatix.base.mgr;

import android.text.TextUtils;

import com.alvatix.base.utils.storage.SPUtils;

/**
 * 登录用户管理: 账号和 token 保存在 SPUtils 中
 */
public class UserMgr {

    private static final String KEY_ACCOUNT = "base_user_account";
    private static final String KEY_TOKEN = "base_user_token";

    /**
     * 是否已登录(有 token)
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 登录后保存账号和 token
     */
    public void updateUserInfo(String account, String token) {
        // Null values are written as empty strings, so passing a null token leaves isLogin()
        // false.
        SPUtils.put(KEY_ACCOUNT, account == null ? "" : account);
        SPUtils.put(KEY_TOKEN, token == null ? "" : token);
    }

    /**
     * 清除登录信息
     */
    public void clear() {
        // Writes empty strings rather than removing the keys, so the getters return "" after
        // clearing, just as they do before any login.
        SPUtils.put(KEY_ACCOUNT, "");
        SPUtils.put(KEY_TOKEN, "");
    }

    /**
     * 登录账号(手机号)
     */
    public String getPhone() {
        return (String) SPUtils.get(KEY_ACCOUNT, "");
    }

    public String getToken() {
        return (String) SPUtils.get(KEY_TOKEN, "");
    }
}
