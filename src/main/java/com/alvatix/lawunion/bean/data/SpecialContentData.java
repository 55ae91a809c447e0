/*
 * Pairs one theme submenu with the list of news items that belong to it; both values are set in
 * the constructor and the getters return them unchanged.
 */
package com.alvatix.lawunion.bean.data;

import com.alvatix.lawunion.bean.json.NewsJSON;
import com.alvatix.lawunion.bean.json.ThemeBigImgSubMenuJSON;

import java.util.List;

/**
 * 专题二级菜单及其新闻列表
 */
public class SpecialContentData {

    private ThemeBigImgSubMenuJSON subMenu;
    private List<NewsJSON> newsList;

    public SpecialContentData(ThemeBigImgSubMenuJSON subMenu, List<NewsJSON> newsList) {
        this.subMenu = subMenu;
        this.newsList = newsList;
    }

    public ThemeBigImgSubMenuJSON getSubMenu() {
        return subMenu;
    }

    public List<NewsJSON> getNewsList() {
        return newsList;
    }
}
