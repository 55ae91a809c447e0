package com.alvatix.lawunion.bean.req.workguidelinereq;

import com.alvatix.lawunion.bean.req.base.PageReq;

/**
 * 会议指南列表 请求
 *
 * */
public class MeetingGuideReq extends PageReq {

    private Integer type; //【1-省级，2-市级，3-研究会】

    public MeetingGuideReq(int type, Integer page) {
        super(15, page);
        this.type = type;
    }
}
