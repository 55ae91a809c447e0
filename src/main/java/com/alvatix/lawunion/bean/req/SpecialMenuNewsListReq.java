/*
 * Builds a paged special-menu news list request tagged HttpApiType.themeMenu; PageReq gets the
 * page, and themeId and newsTypeId are stored as given.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 特殊菜单新闻列表 请求
 *
 * */
public class SpecialMenuNewsListReq extends PageReq {

    private Integer themeId;
    private Integer newsTypeId;

    public SpecialMenuNewsListReq(Integer page, Integer themeId, Integer newsTypeId) {
        super(HttpApiType.themeMenu, page);
        this.themeId = themeId;
        this.newsTypeId = newsTypeId;
    }

}
