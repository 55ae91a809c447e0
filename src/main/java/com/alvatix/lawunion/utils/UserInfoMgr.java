/*
 * Keeps the signed-in user's profile in a lazily created singleton and mirrors it as JSON in
 * shared preferences. The first call to any static accessor goes through getInstance, which runs
 * the constructor. The constructor reloads the saved JSON, or clears the base user manager when
 * none is stored. It also writes a default avatar to the cache when that file is missing or empty.
 * setUserInfo writes preferences before memory, and clear blanks both. logout first clears the
 * base user manager, then calls clear.
 */
package com.alvatix.lawunion.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.ContextKeep;
import com.alvatix.base.utils.storage.FileUtil;
import com.alvatix.base.utils.storage.SPUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.json.UserInfoJSON;

import java.io.File;

/**
 * 用户信息管理类
 */
public class UserInfoMgr {

    public static final String DEFAULT_ICON_NAME = "defaultIcon.jpg";
    public static final String DEFAULT_ICON_PATH = FileUtil.getCacheFilePath(DEFAULT_ICON_NAME, "IMG");

    private UserInfoJSON userInfo;

    private static UserInfoMgr mInstance;

    private static final String USER_INFO = "userInfo";

    public static UserInfoMgr getInstance() {
        if (mInstance == null) {
            synchronized (UserInfoMgr.class) {
                if (mInstance == null) {
                    mInstance = new UserInfoMgr();
                }
            }
        }
        return mInstance;
    }

    public UserInfoMgr() {
        String userInfoJson = (String) SPUtils.get(USER_INFO, "");
        if (!TextUtils.isEmpty(userInfoJson)) {//用户信息
            userInfo = new Gson().fromJson(userInfoJson, UserInfoJSON.class);
        } else {
            BaseMgrImpl.getInstance().getUserMgr().clear();
        }
        //默认头像图生成
        File defaultIconFile=new File(FileUtil.getCacheFilePath(DEFAULT_ICON_NAME, "IMG"));
        // A zero-length file is regenerated the same way as a missing one, so the default avatar
        // path never points at an empty image.
        if(!defaultIconFile.exists()){//获取头像文件是否存在
            Bitmap defaultIcon = BitmapFactory.decodeResource(ContextKeep.getContext().getResources(), R.mipmap.ic_default_icon);
            FileUtil.saveBitmapToFile(defaultIcon,DEFAULT_ICON_NAME);
        }else if(defaultIconFile.length()==0){//获取文件大小
                Bitmap defaultIcon = BitmapFactory.decodeResource(ContextKeep.getContext().getResources(), R.mipmap.ic_default_icon);
                FileUtil.saveBitmapToFile(defaultIcon,DEFAULT_ICON_NAME);
        }
    }

    /**
     * 获取用户信息
     */
    public static UserInfoJSON getUserInfo() {
        return getInstance().userInfo;
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(UserInfoJSON info) {
        // Gson serialises the whole object here, and the constructor reads it back with
        // UserInfoJSON.class.
        SPUtils.put(USER_INFO, new Gson().toJson(info));
        getInstance().userInfo = info;
    }

    /**
     * 清空存储的UserInfo
     */
    public static void clear() {
        getInstance().userInfo = null;
        // An empty string here makes the next construction treat the user as absent and clear the
        // base user manager too.
        SPUtils.put(USER_INFO, "");
    }

    public static void logout() {
        BaseMgrImpl.getInstance().getUserMgr().clear();
        clear();
    }
}
