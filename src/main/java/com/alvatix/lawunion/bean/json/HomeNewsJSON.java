/*
 * Home page response holding three separate NewsJSON lists for regular news, carousel and notices,
 * each read through its own getter.
 */
package com.alvatix.lawunion.bean.json;

import java.util.List;

/**
 * 首页新闻Json
 */
public class HomeNewsJSON {

    private List<NewsJSON> newsList; //新闻列表
    private List<NewsJSON> carouselList; //轮播图
    private List<NewsJSON> noticeList; //通知公告

    public List<NewsJSON> getNewsList() {
        return newsList;
    }

    public List<NewsJSON> getCarouselList() {
        return carouselList;
    }

    public List<NewsJSON> getNoticeList() {
        return noticeList;
    }
}
