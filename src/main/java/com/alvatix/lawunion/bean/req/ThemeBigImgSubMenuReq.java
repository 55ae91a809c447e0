package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

public class ThemeBigImgSubMenuReq extends BaseReq {

    private Integer themeId;

    public ThemeBigImgSubMenuReq(Integer themeId) {
        super(8);
        this.themeId = themeId;
    }
}
