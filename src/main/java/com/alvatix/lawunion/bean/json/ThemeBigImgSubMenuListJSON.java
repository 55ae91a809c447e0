/*
 * Describes one item in a featured image's second-level list, with id, title, subtitle, source,
 * hit count, picture and creation time. Whether content is present tells a caller how to display
 * the item.
 */
package com.alvatix.lawunion.bean.json;

import java.util.Date;

/**
 * 特设大图的二级菜单所展示的列表Json
 */
public class ThemeBigImgSubMenuListJSON {

    private Integer id;
    /**
     * This is held as a Date rather than the Long timestamps that RootDirectoryJSON uses.
     */
    private Date createTime;
    private String source;
    private String title; //标题
    private String content; //存在内容说明是图文 不存在说明是纯图片
    private Integer hits;
    private String secondTitle; //副标题
    private String picUrl;


    public String getPicUrl() {
        return picUrl;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getTitle() {
        return title;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this item's
     * value.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public Integer getHits() {
        return hits;
    }

}
