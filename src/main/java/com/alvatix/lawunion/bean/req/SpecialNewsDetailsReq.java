/*
 * Builds an unpaged special news details request tagged HttpApiType.themeMenu, the same type
 * SpecialMenuNewsListReq uses.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 特殊资讯详情 请求
 */
public class SpecialNewsDetailsReq extends BaseReq {
    /*"themeId"	特设表格ID
      "newsTypeId"新闻类型
      "id"  二级菜单列表ID*/

    private Integer themeId;
    private Integer newsTypeId;
    private Integer id;

    /**
     * Takes id first, ahead of themeId and newsTypeId.
     */
    public SpecialNewsDetailsReq(Integer id, Integer themeId, Integer newsTypeId) {
        super(HttpApiType.themeMenu);
        this.themeId = themeId;
        this.newsTypeId = newsTypeId;
        this.id = id;
    }
}
