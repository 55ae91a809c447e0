/*
 * Response model with a title and rich-text content, read only through getters.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 工作指引-建设Json
 */
public class BuildingJSON {

    private String title;
    private String content; //富文本内容

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
