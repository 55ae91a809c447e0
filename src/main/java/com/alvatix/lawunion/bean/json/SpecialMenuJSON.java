/*
 * Names a special menu entry by name, theme id and news type id, which are then used to request
 * its second-level list.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 特殊菜单的Json
 * 拿到这个开始二级所需列表
 */
public class SpecialMenuJSON {

    private Integer themeId;
    private String name;
    private Integer newsTypeId;

    public Integer getThemeId() {
        return themeId;
    }

    public String getName() {
        return name;
    }

    public Integer getNewsTypeId() {
        return newsTypeId;
    }
}
