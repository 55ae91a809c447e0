/*
 * One entry of the share menu: an int action code, the icon drawable resource and the label, all
 * fixed at construction with no setters.
 */
package com.alvatix.lawunion.bean.data;

import android.support.annotation.DrawableRes;

/**
 * 分享菜单项
 * type: 0 钉钉 1 微信 2 朋友圈 3 QQ 4 浏览器 5 收藏 6 复制链接 7 刷新
 */
public class ShareData {

    private int type;

    @DrawableRes
    private int drawableRes;

    private String text;

    public ShareData(int type, @DrawableRes int drawableRes, String text) {
        this.type = type;
        this.drawableRes = drawableRes;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }

    public String getText() {
        return text;
    }
}
