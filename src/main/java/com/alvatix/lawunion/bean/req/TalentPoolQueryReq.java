/*
 * Builds a talent-pool query for one id, using TalentPoolReq's no-argument constructor.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.TalentPoolReq;

/**
 * 查询
 */
public class TalentPoolQueryReq extends TalentPoolReq {

    private Integer id;
    public TalentPoolQueryReq(Integer id){
        this.id = id;
    }


}
