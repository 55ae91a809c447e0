/*
 * Immutable pair of a title and HTML content; it is Serializable so RichTextWebViewActivity can
 * pass it as an Intent extra.
 */
package com.alvatix.base.bean;

import java.io.Serializable;

/**
 * 富文本信息
 */
public class RichTextInfo implements Serializable {

    private String content;// html 内容
    private String title;// 标题

    public RichTextInfo(String content, String title) {
        this.content = content;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
