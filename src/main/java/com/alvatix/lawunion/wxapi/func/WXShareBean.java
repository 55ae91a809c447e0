/*
 * Holds the data for a share card: link, title, description, a drawable icon id, and a logo given
 * either as a Bitmap or as a URL. The two full constructors differ only in which logo form they
 * set, leaving the other one null. shareLogoUrl has no setter, so it can only be set through the
 * constructor that takes it first.
 */
package com.alvatix.lawunion.wxapi.func;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

public class WXShareBean {

    private Bitmap shareLogo;
    private String shareUrl;
    @DrawableRes
    private int shareIcon;
    private String title;
    private String desc;
    private String shareLogoUrl;

    public Bitmap getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(Bitmap shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getShareLogoUrl() {
        return shareLogoUrl;
    }

    public WXShareBean(String shareUrl, @DrawableRes int shareIcon, String title, String desc,
                       Bitmap shareLogo) {
        this.shareUrl = shareUrl;
        this.shareIcon = shareIcon;
        this.title = title;
        this.desc = desc;
        this.shareLogo = shareLogo;
    }

    public WXShareBean(String shareLogoUrl, String shareUrl, @DrawableRes int shareIcon, String title, String desc) {
        this.shareUrl = shareUrl;
        this.shareIcon = shareIcon;
        this.title = title;
        this.desc = desc;
        this.shareLogoUrl = shareLogoUrl;
    }

    public WXShareBean() {
    }
}
