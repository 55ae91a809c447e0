/*
 * Describes one second-level menu under a featured large image; its themeId and showType are
 * passed along to load that menu's list.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 特设大图的二级菜单Json
 * 拿到这个开始二级所需列表
 */
public class ThemeBigImgSubMenuJSON {

    private String name;
    private Integer themeId;
    private Integer showType;

    public String getName() {
        return name;
    }

    public Integer getThemeId() {
        return themeId;
    }

    public Integer getShowType() {
        return showType;
    }
}
