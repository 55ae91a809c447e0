/*
 * Tags the request with HttpApiType.themeBigImgSubMenuList and hands the page to PageReq; themeId
 * is its only field of its own.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 特设大图 点击二级菜单---列表 请求
 *
 * */
public class ThemeBigImgSubMenuListReq extends PageReq {

    private Integer themeId;

    public ThemeBigImgSubMenuListReq( Integer page,Integer themeId) {
        super(HttpApiType.themeBigImgSubMenuList, page);
        this.themeId = themeId;
    }

}
