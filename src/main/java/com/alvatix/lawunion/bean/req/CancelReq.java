/*
 * Builds a cancel-subscription request, tagged with HttpApiType.cancel through BaseReq, that
 * carries only the column id.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 取消订阅 请求
 *
 * */
public class CancelReq extends BaseReq {

    private Integer id; //订阅专栏id

    public CancelReq(Integer id) {
        super(HttpApiType.cancel);
        this.id = id;
    }
}
