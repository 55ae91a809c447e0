/*
 * Builds a news details request; both constructors tag it with HttpApiType.news through BaseReq.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 资讯详情 请求
 */
public class NewsDetailsReq extends BaseReq {

    private Integer id;
    private Integer newsTypeId;

    /**
     * Leaves newsTypeId null, so only the id is set.
     */
    public NewsDetailsReq(Integer id) {
        super(HttpApiType.news);
        this.id = id;
    }

    public NewsDetailsReq(Integer id, Integer newsTypeId) {
        super(HttpApiType.news);
        this.id = id;
        this.newsTypeId = newsTypeId;
    }
}
