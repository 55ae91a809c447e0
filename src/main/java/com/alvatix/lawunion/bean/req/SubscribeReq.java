/*
 * Builds a subscribe request tagged HttpApiType.subscribe through BaseReq; ope chooses the
 * operation and id is stored alongside it.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 订阅
 *
 * */
public class SubscribeReq extends BaseReq {
    private Integer ope; //【1-新增，2-删除】
    private Integer id;

    public SubscribeReq(Integer ope, Integer id) {
        super(HttpApiType.subscribe);
        this.ope = ope;
        this.id = id;
    }
}
