/*
 * Builds the paged work-guide request, where ope selects business (1), meeting (2) or building (3)
 * content.
 */
package com.alvatix.lawunion.bean.req.workguidelinereq;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 工作指引 请求
 *
 * */
public class ProfessionReq extends PageReq {

    private Integer ope; //【1-业务，2-会议，3-建设】
    private Integer type; //建设：【1-学习活动，2-规章制度】

    /**
     * type stays null here; according to its field note, the sub-type applies only to the building
     * option.
     */
    public ProfessionReq(int ope, Integer page) {
        super(HttpApiType.workguide_line, page);
        this.ope = ope;
    }

    public ProfessionReq(int ope, int type, Integer page) {
        super(HttpApiType.workguide_line, page);
        this.ope = ope;
        this.type = type;
    }
}
