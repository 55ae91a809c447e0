/*
 * Read-only holder for one organization-building report's details. It has private fields with
 * getters only and no constructor or setters, so the only route shown for values to arrive is
 * reflective field filling such as Gson performs. Most entries are flat text keyed d001 to d034,
 * and four are int yes/no flags. The leadership members nest as a list of
 * OrganizeBuildReportStaffJSON items read through getOrgMembers.
 */
package com.alvatix.lawunion.bean.json;

import java.util.List;

/**
 * 组织建设上报详情Json
 */
public class OrganizeBuildReportDetailsJSON {

    private String d001; //通信地址
    private String d002; //邮编
    private String d003; //联系人
    private String d004; //联系电话
    private String d005; //传真电话
    private String d006; //电子邮箱
    private String d007; //单位
    private String d008;
    private String d009; //工会主席职数
    /**
     * Boxed Long, so a report without this value yields null here, whereas the int fields fall
     * back to 0; unboxing getD010 without a null check throws.
     */
    private Long d010; //成立日期
    private String d011; //任期年月
    private String d012; //党组织书记
    private String d013;
    private String d014;
    private String d015;
    private String d016; //工作人员——聘用
    private String d017; //工作人员——兼职
    /**
     * Primitive int: if the value never arrives it stays 0, so a missing flag reads the same as 否;
     * d030, d031 and d032 behave alike.
     */
    private int d018; //经费预算 0 否 1 是
    private String d019;
    private String d020; //会费
    private String d021; //其他
    private String d022;
    private String d023; //刊物名称
    private String d024;
    private String d025;
    private String d026;
    private String d027; //常态化活动平台
    private String d028; //隶属关系
    private String d029; //工会组织
    private int d030; //利用话题宣传 0 否 1 是
    private int d031; //参与人才库 0 否 1 是
    private int d032; //建立网站 0 否 1 是
    private String d033; //组织名称
    private String d034; //法治特色
    /**
     * Also boxed and null when absent, unlike the primitive flags above.
     */
    private Long createTime; //填写日期
    /**
     * Null, not an empty list, when no members are supplied, so callers looping over getOrgMembers
     * must check first.
     */
    private List<OrganizeBuildReportStaffJSON> orgMembers; //领导班子成员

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

    public String getD007() {
        return d007;
    }

    public String getD008() {
        return d008;
    }

    public String getD009() {
        return d009;
    }

    public Long getD010() {
        return d010;
    }

    public String getD011() {
        return d011;
    }

    public String getD012() {
        return d012;
    }

    public String getD013() {
        return d013;
    }

    public String getD014() {
        return d014;
    }

    public String getD015() {
        return d015;
    }

    public String getD016() {
        return d016;
    }

    public String getD017() {
        return d017;
    }

    public int getD018() {
        return d018;
    }

    public String getD019() {
        return d019;
    }

    public String getD020() {
        return d020;
    }

    public String getD021() {
        return d021;
    }

    public String getD022() {
        return d022;
    }

    public String getD023() {
        return d023;
    }

    public String getD024() {
        return d024;
    }

    public String getD025() {
        return d025;
    }

    public String getD026() {
        return d026;
    }

    public String getD027() {
        return d027;
    }

    public String getD028() {
        return d028;
    }

    public String getD029() {
        return d029;
    }

    public int getD030() {
        return d030;
    }

    public int getD031() {
        return d031;
    }

    public int getD032() {
        return d032;
    }

    public String getD033() {
        return d033;
    }

    public String getD034() {
        return d034;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it are seen by every later reader
     * of this object.
     */
    public List<OrganizeBuildReportStaffJSON> getOrgMembers() {
        return orgMembers;
    }
}
