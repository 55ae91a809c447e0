/*
 * Builds a second-level column subscription request tagged HttpApiType.news_column through
 * BaseReq, carrying only one id.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 订阅第二栏目 请求
 *
 * */
public class SubscribeSecondReq extends BaseReq {
    private Integer id; //二级标题id

    public SubscribeSecondReq(Integer id) {
        super(HttpApiType.news_column);
        this.id = id;
    }
}
