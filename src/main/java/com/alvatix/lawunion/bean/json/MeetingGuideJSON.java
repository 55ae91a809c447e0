/*
 * Read-only meeting model with descriptive strings, a picture reference and three long time
 * values.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 会议指南Json
 */
public class MeetingGuideJSON {

    private int id;
    private String title; //会议名称
    private String theme; //会议主题
    private String address; //会议地点
    private String object; //会议对象
    private String picture;
    /**
     * Times are kept as raw longs; nothing in this class converts them or checks their order, such
     * as etime coming after ctime.
     */
    private long ctime; //开始时间
    private long etime; //结束时间
    private long backTime; //报名截止时间

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTheme() {
        return theme;
    }

    public String getAddress() {
        return address;
    }

    public String getObject() {
        return object;
    }

    public String getPicture() {
        return picture;
    }

    public long getCtime() {
        return ctime;
    }

    public long getEtime() {
        return etime;
    }

    public long getBackTime() {
        return backTime;
    }
}
