/*
 * Groups app-wide helpers: two flags kept through SPUtils, one for first launch and one for
 * auto-login, plus builders for H5 page addresses. Each address is made by UrlBuilder from the
 * base URL, a page path and URL-encoded query parameters, with the login token appended last when
 * a user is logged in. openH5 then opens such an address in ThemeNewsWebViewActivity with a
 * progress bar and the NewsDetailsTrans values as extra parameters.
 */
package com.alvatix.lawunion.bean.data;

import android.content.Context;
import android.text.TextUtils;

import com.alvatix.base.base.BaseWebViewActivity;
import com.alvatix.base.mgr.impl.BaseMgrImpl;
import com.alvatix.base.utils.storage.SPUtils;
import com.alvatix.lawunion.R;
import com.alvatix.lawunion.base.ThemeNewsWebViewActivity;
import com.alvatix.lawunion.bean.json.MyFavoriteJSON;
import com.alvatix.lawunion.bean.url.HttpUrl;
import com.alvatix.lawunion.utils.UserInfoMgr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 常量及公用方法：首次打开、自动登录、H5 地址
 */
public class Constants {

    private static final String FIRST_OPEN = "isFirstOpen"; // 是否首次打开（隐私协议弹窗）
    private static final String AUTO_LOGIN = "isAutoLogin"; // 是否自动登录

    // H5 页面
    private static final String TJXQ = "h5/tjxq.html"; // 新闻详情
    private static final String ZTXQ = "h5/ztxq.html"; // 专题详情
    private static final String SPXQ = "h5/spxq.html"; // 视频详情
    private static final String XHJJ = "h5/xhjj.html"; // 学会简介
    private static final String COLLECT = "h5/collect.html"; // 收藏详情
    private static final String HYZN = "h5/hyzn.html"; // 会议指南

    private static final int NO_DETAILS = -1; // 详情类型：不请求详情接口

    /************************************************************* 首次打开 *************************************************************/

    public static boolean getIsFirstOpen() {
        // Passes true as the default, so until setFirstOpen is called the app counts as opened for
        // the first time.
        return (Boolean) SPUtils.get(FIRST_OPEN, true);
    }

    public static void setFirstOpen(boolean isFirstOpen) {
        SPUtils.put(FIRST_OPEN, isFirstOpen);
    }

    /************************************************************* 自动登录 *************************************************************/

    public static boolean isAutoLogin() {
        // Also defaults to true, so auto-login counts as on until loginVerifyAutoLogin stores a
        // value.
        return (Boolean) SPUtils.get(AUTO_LOGIN, true);
    }

    /**
     * 登录成功时记录是否自动登录
     */
    public static void loginVerifyAutoLogin(boolean autoLogin) {
        SPUtils.put(AUTO_LOGIN, autoLogin);
    }

    /**
     * 退出应用时，不自动登录则退出登录
     */
    public static void logoutVerifyAutoLogin() {
        // The user is logged out only when auto-login was switched off; with the default of true
        // nothing happens.
        if (!isAutoLogin()) {
            UserInfoMgr.logout();
        }
    }

    /************************************************************* H5 *************************************************************/

    /**
     * 新闻详情
     */
    public static String getTJXQUrl(Integer newsId) {
        return new UrlBuilder(TJXQ).param("id", newsId).build();
    }

    /**
     * 专题详情
     */
    public static String getZTXQUrl(Integer id, Integer newsTypeId, Integer themeId) {
        // Null arguments are skipped by UrlBuilder; e.g. id 5, newsTypeId 2 and a null themeId
        // give ztxq.html?id=5&newsTypeId=2 with no themeId parameter.
        return new UrlBuilder(ZTXQ).param("id", id).param("newsTypeId", newsTypeId).param("themeId", themeId).build();
    }

    /**
     * 视频详情
     */
    public static String getSPXQUrl(Integer newsId) {
        return new UrlBuilder(SPXQ).param("id", newsId).build();
    }

    /**
     * 学会简介
     */
    public static String getXHJJUrl(Integer childColumnId) {
        return new UrlBuilder(XHJJ).param("id", childColumnId).build();
    }

    /**
     * 收藏详情
     */
    public static String getCollectUrl(MyFavoriteJSON json) {
        // json must not be null; a null id is left out, while the int type is always added.
        return new UrlBuilder(COLLECT).param("id", json.getId()).param("type", json.getType()).build();
    }

    /**
     * 打开新闻类 H5（带分享、收藏）
     */
    public static void openH5(Context context, String url, NewsDetailsTrans trans) {
        // trans must not be null, since its title is read for the page title; the whole object is
        // also passed on as extra parameters.
        new BaseWebViewActivity.Builder(url, trans.getTitle())
                .isShowProgress(true)
                .progressDrawable(R.drawable.progress_drawable_theme_web_view)
                .addParams(trans)
                .build(context, ThemeNewsWebViewActivity.class);
    }

    /**
     * 打开会议指南 H5
     *
     * @param meetingId 会议id
     * @param itemName  功能名称（会议材料、座位表等）
     */
    public static void openHYZNH5(Context context, int meetingId, String itemName) {
        String url = new UrlBuilder(HYZN).param("id", meetingId).param("name", itemName).build();
        // The meeting id doubles as the details id and itemName as the page title, with NO_DETAILS
        // as the details type and 0 as the favorite type.
        openH5(context, url, new NewsDetailsTrans.Builder(meetingId, itemName, NO_DETAILS, 0).build());
    }

    /**
     * H5 地址：服务器根地址 + 页面 + 参数，登录时带 token
     */
    private static class UrlBuilder {
        private StringBuilder builder;

        UrlBuilder(String page) {
            builder = new StringBuilder(HttpUrl.getBaseUrl()).append(page);
        }

        UrlBuilder param(String key, Object value) {
            // Null values are dropped; the first parameter is prefixed with ? and later ones with
            // &, e.g. param("id", 7) then param("name", "a b") appends ?id=7&name=a+b.
            if (value != null) {
                builder.append(builder.indexOf("?") < 0 ? "?" : "&")
                        .append(key).append("=").append(encode(String.valueOf(value)));
            }
            return this;
        }

        String build() {
            // The token is added at build time, after all other parameters, and only when the user
            // is logged in and the token is non-empty.
            if (BaseMgrImpl.getInstance().getUserMgr().isLogin()) {
                String token = BaseMgrImpl.getInstance().getUserMgr().getToken();
                if (!TextUtils.isEmpty(token)) {
                    param("token", token);
                }
            }
            return builder.toString();
        }

        private static String encode(String s) {
            try {
                // UTF-8 support is required of every Java platform, so the fallback of returning
                // the raw string is not expected to run.
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return s;
            }
        }
    }
}
