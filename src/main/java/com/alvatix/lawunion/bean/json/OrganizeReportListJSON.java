/*
 * Read-only row for the organization-building report list, carrying the name, the d001 to d006
 * contact entries and an update time, with getters only and no way shown to set values besides
 * reflective filling.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 组织建设上报列表Json
 */
public class OrganizeReportListJSON {

    private Integer id;
    private String title; //组织名称
    private String d001; //通信地址
    private String d002; //邮编
    private String d003; //联系人
    private String d004; //联系电话
    private String d005; //传真电话
    private String d006; //电子邮箱
    /**
     * Boxed, so null when the row has no update time.
     */
    private Long updateTime;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getD001() {
        return d001;
    }

    public String getD002() {
        return d002;
    }

    public String getD003() {
        return d003;
    }

    public String getD004() {
        return d004;
    }

    public String getD005() {
        return d005;
    }

    public String getD006() {
        return d006;
    }

    public Long getUpdateTime() {
        return updateTime;
    }
}
