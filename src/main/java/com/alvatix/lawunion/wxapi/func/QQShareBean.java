package com.alvatix.lawunion.wxapi.func;

import java.util.ArrayList;

/**
 * QQ分享实体类
 */
public class QQShareBean {
    /**
     * 构造方法
     *
     * @param shareTitle         分享标题
     * @param shareSummary       分享摘要
     * @param shareTargetUrl     我们点击新闻的时候需要跳转到的链接
     * @param shareImageUrl      网络图片地址 或 sdcard上的图片
     * @param shareImageLocalUrl 本地图片
     * @param shareAppName       本应用的名称
     * @param shareType          分享支持类型 不设置默认为文字+图片分享
     */
    public QQShareBean(String shareTitle, String shareSummary, String shareTargetUrl, String shareImageUrl,
                       String shareImageLocalUrl, String shareAppName, Integer shareType) {
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.shareTargetUrl = shareTargetUrl;
        this.shareImageUrl = shareImageUrl;
        this.shareImageLocalUrl = shareImageLocalUrl;
        this.shareAppName = shareAppName;
        this.shareType = shareType;
    }

    /**
     * 构造方法
     * <p>
     * QQ空间分享
     *
     * @param shareTitle      分享标题
     * @param shareSummary    分享摘要
     * @param shareTargetUrl  我们点击新闻的时候需要跳转到的链接
     * @param shareImageUrlList 网络图片地址 或 sdcard上的图片
     */
    public QQShareBean(String shareTitle, String shareSummary, String shareTargetUrl, ArrayList<String> shareImageUrlList) {
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.shareTargetUrl = shareTargetUrl;
        this.shareImageUrlList = shareImageUrlList;
    }

    /**
     * 分享标题
     */
    public String shareTitle;
    /**
     * 分享摘要
     */
    public String shareSummary;
    /**
     * 我们点击新闻的时候需要跳转到的链接
     */
    public String shareTargetUrl;
    /**
     * 网络图片地址
     */
    public String shareImageUrl;
    /**
     * 本地图片
     */
    public String shareImageLocalUrl;

    /**
     * 网络图片地址列表
     */
    public ArrayList<String> shareImageUrlList;

    /**
     * 本应用的名称
     */
    public String shareAppName;

    /**
     * 分享支持类型
     * 不设置默认为文字+图片分享
     */
    public Integer shareType;
}
