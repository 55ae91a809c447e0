/*
 * Builds a single-person meeting sign-up request from many string fields. These cover the meeting
 * details, the attendee's contact information, remote attendance, and outbound and return travel.
 * Every field except the meeting id is a String, so times and the live flag are sent exactly as
 * the caller formats them.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

public class OnePersonReq extends BaseReq {

    private Integer conferenceGuideId; //会议通知id
    private String title; //会议主题
    private String time; //会议时间：美国时间启止时间
    private String address; //会议地址
    private String endTime; //报名截止时间
    private String name; //姓名
    private String sex; //性别
    private String company; //单位
    private String phone; //电话
    private String email; //邮箱
    private String isLive; //是否参加电视电话会议
    private String liveTime; //美国参会时间
    private String trafficType; //交通方式
    private String trafficNumber; //交通号码
    /**
     * The outbound trip is described by type, number, start time and start place; the return trip
     * by type, number, end time and end place.
     */
    private String trafficStime; //交通始时间
    private String trafficPlace; //交通始点
    private String backType; //返程交通方式
    private String backNumber; //返程交通号码
    private String trafficEtime; //交通终点时间
    private String backPlace; //返程终点

    /**
     * Takes twenty values after requestCode, all of the same type except the meeting id, so
     * swapping two adjacent arguments compiles without error.
     */
    public OnePersonReq(Integer requestCode, Integer conferenceGuideId, String title, String time, String address,
                        String endTime, String name, String sex, String company, String phone, String email,
                        String isLive, String liveTime, String trafficType, String trafficNumber, String trafficStime,
                        String trafficPlace, String backType, String backNumber, String trafficEtime, String backPlace) {
        // Passes requestCode to BaseReq first; the remaining fields are then copied in declaration
        // order.
        super(requestCode);
        this.conferenceGuideId = conferenceGuideId;
        this.title = title;
        this.time = time;
        this.address = address;
        this.endTime = endTime;
        this.name = name;
        this.sex = sex;
        this.company = company;
        this.phone = phone;
        this.email = email;
        this.isLive = isLive;
        this.liveTime = liveTime;
        this.trafficType = trafficType;
        this.trafficNumber = trafficNumber;
        this.trafficStime = trafficStime;
        this.trafficPlace = trafficPlace;
        this.backType = backType;
        this.backNumber = backNumber;
        this.trafficEtime = trafficEtime;
        this.backPlace = backPlace;
    }
}
