package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;

/**
 * 特殊菜单新闻列表 请求
 *
 * */
public class SpecialMenuNewsListReq extends PageReq {

    private Integer themeId;
    private Integer newsTypeId;

    public SpecialMenuNewsListReq(Integer page, Integer themeId, Integer newsTypeId) {
        super(10, page);
        this.themeId = themeId;
        this.newsTypeId = newsTypeId;
    }

}
