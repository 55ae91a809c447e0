/*
 * News item model with ids held as Integer, so missing values can stay null, and a boolean flag
 * for whether the item is collected.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 新闻Json
 */
public class NewsJSON {

    private Integer id;
    private String title; //标题
    private String secondTitle; //副标题
    private String picUrl;
    private String source; //来源
    private String hitStr; //浏览量
    private Long createTime;
    private Integer pid; //所属专题id
    private Integer newsTypeId; //栏目id
    private Integer videoId; //视频id
    private Integer themeId; //专题id
    private boolean collect; //是否收藏

    /**
     * The transient modifier keeps serializers that honor it, such as Java serialization, from
     * reading or writing this flag; it is set locally through setIsStick.
     */
    private transient boolean isStick; //置顶（本地使用）

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSource() {
        return source;
    }

    public String getHitStr() {
        return hitStr;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getPid() {
        return pid;
    }

    public Integer getNewsTypeId() {
        return newsTypeId;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getThemeId() {
        return themeId;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setIsStick(boolean isStick) {
        this.isStick = isStick;
    }
}
