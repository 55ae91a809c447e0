/*
 * Builds a talent-pool discipline request from a parent id, using TalentPoolReq's no-argument
 * constructor.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.TalentPoolReq;

public class TalentPoolDisciplineReq extends TalentPoolReq {

    private Integer pid;

    public TalentPoolDisciplineReq(Integer pid) {
        this.pid = pid;
    }
}
