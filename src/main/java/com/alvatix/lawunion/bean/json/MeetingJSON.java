/*
 * A title plus rich-text content, the same shape as the building model, exposed only through
 * getters.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 工作指引-会议Json
 */
public class MeetingJSON {

    private String title;
    private String content; //富文本内容

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
