/*
 * Favorite item model; Constants.getCollectUrl reads its id and type to build the detail page
 * address, leaving out a null id.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 我的收藏Json
 */
public class MyFavoriteJSON {

    private Integer id;
    private String title;
    private int type; //1 新闻 2 视频 3 专题
    private String picUrl;
    private String secondTitle;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSecondTitle() {
        return secondTitle;
    }
}
