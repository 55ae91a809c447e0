package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 资讯详情 请求
 */
public class NewsDetailsReq extends BaseReq {

    private Integer id;
    private Integer newsTypeId;

    public NewsDetailsReq(Integer id) {
        super(4);
        this.id = id;
    }

    public NewsDetailsReq(Integer id, Integer newsTypeId) {
        super(4);
        this.id = id;
        this.newsTypeId = newsTypeId;
    }
}
