/*
 * Builds a sign-up request that registers several people for a single meeting notice.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 多人报名
 *
 * */
public class MultiplayPersonReq extends BaseReq {

    private Integer conferenceGuideId; //会议通知id
    private String ids; //报名人ID
    private String isLives; //直播：1、0
    //参会时间
    private String liveTimes;

    /**
     * The person ids, live flags and attendance times are each passed as one string, not as lists;
     * isLives uses the values 1 and 0.
     */
    public MultiplayPersonReq(Integer requestCode, Integer conferenceGuideId, String ids, String isLives, String liveTimes) {
        super(requestCode);
        this.conferenceGuideId = conferenceGuideId;
        this.ids = ids;
        this.isLives = isLives;
        this.liveTimes = liveTimes;
    }
}
