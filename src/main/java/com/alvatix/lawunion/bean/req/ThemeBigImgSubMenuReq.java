/*
 * Builds an unpaged themeBigImgSubMenu request through BaseReq; unlike the list request it takes
 * no page, only the themeId.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

public class ThemeBigImgSubMenuReq extends BaseReq {

    private Integer themeId;

    public ThemeBigImgSubMenuReq(Integer themeId) {
        super(HttpApiType.themeBigImgSubMenu);
        this.themeId = themeId;
    }
}
