/*
 * Builds the paged meeting-guide request for one level: 1 for provincial, 2 for city, 3 for
 * research society.
 */
package com.alvatix.lawunion.bean.req.workguidelinereq;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 会议指南列表 请求
 *
 * */
public class MeetingGuideReq extends PageReq {

    private Integer type; //【1-省级，2-市级，3-研究会】

    public MeetingGuideReq(int type, Integer page) {
        super(HttpApiType.meeting_guide, page);
        this.type = type;
    }
}
