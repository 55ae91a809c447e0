/*
 * Entry for one leadership-team member: the constructor sets all seven fields once and only
 * getters follow, so a member is built in one call and only read afterwards.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 组织建设上报-领导班子成员Json
 */
public class OrganizeBuildReportStaffJSON {

    private Integer jobSort; //序号
    private String job; //职务
    private String name; //姓名
    private String phone; //电话
    private String mobile; //手机
    private String level; //级别
    private String otherJob; //其他职务

    /**
     * Arguments must come in field order, sort number first and otherJob last; phone and mobile
     * are both String, so swapping them still compiles.
     */
    public OrganizeBuildReportStaffJSON(Integer jobSort, String job, String name, String phone, String mobile,
                                        String level, String otherJob) {
        this.jobSort = jobSort;
        this.job = job;
        this.name = name;
        this.phone = phone;
        this.mobile = mobile;
        this.level = level;
        this.otherJob = otherJob;
    }

    public Integer getJobSort() {
        return jobSort;
    }

    public String getJob() {
        return job;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLevel() {
        return level;
    }

    public String getOtherJob() {
        return otherJob;
    }
}
