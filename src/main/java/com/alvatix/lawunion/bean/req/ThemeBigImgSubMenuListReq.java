package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;

/**
 * 特设大图 点击二级菜单---列表 请求
 *
 * */
public class ThemeBigImgSubMenuListReq extends PageReq {

    private Integer themeId;

    public ThemeBigImgSubMenuListReq( Integer page,Integer themeId) {
        super(9, page);
        this.themeId = themeId;
    }

}
