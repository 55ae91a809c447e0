/*
 * Message model with a title, content and a creation time kept as a raw long, exposed only through
 * getters.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 我的消息Json
 */
public class MyMessageJSON {

    private String title;
    private String content;
    private long createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
