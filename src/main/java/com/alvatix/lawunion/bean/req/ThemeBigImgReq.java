/*
 * Builds a themeBigImg request through BaseReq, optionally scoped by themeId.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

public class ThemeBigImgReq extends BaseReq {

    private Integer themeId;

    /**
     * Leaves themeId null, so the request carries no theme id.
     */
    public ThemeBigImgReq() {
        super(HttpApiType.themeBigImg);
    }

    public ThemeBigImgReq(Integer themeId) {
        super(HttpApiType.themeBigImg);
        this.themeId = themeId;
    }
}
