/*
 * Holds the data for one share: the link, title, text, a drawable icon, and a logo given either as
 * a Bitmap or as an image URL. Each constructor fills one of the two logo forms and leaves the
 * other null, and the setters can change any field afterwards.
 */
package com.alvatix.lawunion.ddshare;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;

public class DDShareBean {

    private String shareUrl;
    private String title;
    private String content;
    /**
     * Holds a drawable resource id, so lint checks that callers pass an R.drawable value rather
     * than an arbitrary int.
     */
    @DrawableRes
    private int shareIcon;
    private Bitmap shareLogo;

    /**
     * The second constructor sets this, and the first sets shareLogo instead.
     */
    private String shareLogoUrl;

    /**
     * Bitmap form of the logo; shareLogoUrl stays null unless setShareLogoUrl is called later.
     */
    public DDShareBean(String shareUrl, String title, String content, int shareIcon, Bitmap shareLogo) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.content = content;
        this.shareIcon = shareIcon;
        this.shareLogo = shareLogo;
    }

    /**
     * 直接使用图标 url 方式
     */
    public DDShareBean(String shareLogoUrl, String shareUrl, String title, String content, int shareIcon) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.content = content;
        this.shareIcon = shareIcon;

        // shareLogo stays null here, so readers should check which logo getter returns a value.
        this.shareLogoUrl = shareLogoUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareIcon(int shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareLogo(Bitmap shareLogo) {
        this.shareLogo = shareLogo;
    }

    public void setShareLogoUrl(String shareLogoUrl) {
        this.shareLogoUrl = shareLogoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getShareIcon() {
        return shareIcon;
    }

    public Bitmap getShareLogo() {
        return shareLogo;
    }

    public String getShareLogoUrl() {
        return shareLogoUrl;
    }
}
