package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

public class ThemeBigImgReq extends BaseReq {

    private Integer themeId;

    public ThemeBigImgReq() {
        super(7);
    }

    public ThemeBigImgReq(Integer themeId) {
        super(7);
        this.themeId = themeId;
    }
}
