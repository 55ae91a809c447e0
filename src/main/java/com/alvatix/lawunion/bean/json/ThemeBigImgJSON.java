/*
 * Describes a featured large image with its picture URL, name, theme id, content text and list
 * picture. The theme id links it to ThemeBigImgSubMenuJSON entries that share the same theme.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 特设大图Json
 */
public class ThemeBigImgJSON {

    private String picUrl;
    private String name;
    private Integer themeId;
    private String content;

    private String listPic;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getThemeId() {
        return themeId;
    }

    public String getContent() {
        return content;
    }

    public String getListPic() {
        return listPic;
    }
}
