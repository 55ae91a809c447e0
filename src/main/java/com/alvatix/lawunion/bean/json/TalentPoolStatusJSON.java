/*
 * Read-only view of a talent-pool application and its review status, holding the applicant's
 * profile as plain fields with getters only.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 人才库申请状态Json
 */
public class TalentPoolStatusJSON {

    /**
     * Primitive, so a missing status reads 0 rather than null.
     */
    private int reviewStatus; //审核状态
    private String reviewStatusName; //审核状态名称
    /**
     * Starts as an empty string, unlike the other text fields that start null, so a missing
     * picture reads as ""; jobTitle below does the same.
     */
    private String headPic = ""; //头像
    private String name; //姓名
    /**
     * A missing value leaves 0, which matches neither listed code.
     */
    private int sex; //性别 1 男 2 女
    private String political; //政治面貌
    private String brithday; //出生年月
    private String education; //学历
    private String science; //学位
    private String position; //职务
    private String jobTitle = ""; //职称
    private String jobTitleGettime; //职称取得时间
    private String employer; //工作单位
    private String mobile; //手机
    private String email; //电子邮箱
    private String direction; //研究方向
    private String results; //研究成果
    private String remarks; //备注
    /**
     * Primitive long, so it reads 0 rather than null when no time is given.
     */
    private long updateTime; //更新时间

    public int getReviewStatus() {
        return reviewStatus;
    }

    public String getReviewStatusName() {
        return reviewStatusName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getPolitical() {
        return political;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getEducation() {
        return education;
    }

    public String getScience() {
        return science;
    }

    public String getPosition() {
        return position;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobTitleGettime() {
        return jobTitleGettime;
    }

    public String getEmployer() {
        return employer;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getDirection() {
        return direction;
    }

    public String getResults() {
        return results;
    }

    public String getRemarks() {
        return remarks;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
