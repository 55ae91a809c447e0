/*
 * Generic list row holding an int code, an arbitrary payload in tag and a selection flag that
 * stays false with the two-argument constructor.
 */
package com.alvatix.lawunion.bean.data;

/**
 * 通用列表数据
 */
public class ContentData {

    public int type; //类型 / id
    public Object tag; //内容
    public boolean isSelected; //是否选中

    public ContentData(int type, Object tag) {
        this.type = type;
        this.tag = tag;
    }

    public ContentData(int type, Object tag, boolean isSelected) {
        this.type = type;
        this.tag = tag;
        this.isSelected = isSelected;
    }
}
