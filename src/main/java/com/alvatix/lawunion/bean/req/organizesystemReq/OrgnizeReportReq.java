/*
 * Carries the fields of one new organisation-building report, tagged with the organize_build API
 * type through BaseReq. The constructor copies each of its 44 arguments into the field of the same
 * name, in declared order: first ope, parentId and writeTime, then d001 to d041. Callers must
 * therefore pass values by position. Because most arguments are Strings, two swapped arguments
 * still compile and end up in the wrong fields. OrgnizeBuildReq uses the same API type for list
 * and detail queries, so the two request types differ only in the fields they carry.
 */
package com.alvatix.lawunion.bean.req.organizesystemReq;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

import java.util.ArrayList;

/**
 * 组织建设上报 新增请求
 *
 * */
public class OrgnizeReportReq extends BaseReq {

    /**
     * Operation code; the only value noted is 1, for adding a report.
     */
    private Integer ope; //【1-新增】
    private Integer parentId; //上级组织id
    private String writeTime; //填写日期
    private String d001; //通信地址
    private String d002; //邮编
    private String d003; //联系人
    private String d004; //联系电话
    private String d005; //传真电话
    private String d006; //电子邮箱
    private String d007; //单位
    private String d008;
    private String d009; //工会主席职数
    private String d010; //成立日期
    private String d011; //任期年月
    private String d012; //党组织书记
    private String d013;
    private String d014;
    private String d015;
    private String d016; //工作人员——聘用
    private String d017; //工作人员——兼职
    /**
     * Yes/no flag stored as an Integer: 0 means no and 1 means yes. d030, d031 and d032 follow the
     * same convention.
     */
    private Integer d018; //经费预算【0-否，1-是】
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
    private Integer d030; //利用话题宣传【0-否，1-是】
    private Integer d031; //参与人才库【0-否，1-是】
    private Integer d032; //建立网站【0-否，1-是】
    private String d033; //组织名称
    private String d034; //法治特色
    /**
     * Each of d035 to d041 holds one column of the leadership table named in its comment: serial
     * number, post, name, phone, mobile, rank and other posts. They are raw ArrayLists, so the
     * compiler does not check the element types.
     */
    private ArrayList d035; //领导班子：序号
    private ArrayList d036; //领导班子：职务
    private ArrayList d037; //领导班子：姓名
    private ArrayList d038; //领导班子：电话
    private ArrayList d039; //领导班子：手机
    private ArrayList d040; //领导班子：级别
    private ArrayList d041; //领导班子：其他职务

    public OrgnizeReportReq(Integer ope, Integer parentId, String writeTime, String d001, String d002, String d003,
                            String d004, String d005, String d006, String d007, String d008, String d009, String d010,
                            String d011, String d012, String d013, String d014, String d015, String d016, String d017,
                            Integer d018, String d019, String d020, String d021, String d022, String d023, String d024,
                            String d025, String d026, String d027, String d028, String d029, Integer d030, Integer d031,
                            Integer d032, String d033, String d034, ArrayList d035, ArrayList d036, ArrayList d037,
                            ArrayList d038, ArrayList d039, ArrayList d040, ArrayList d041) {
        // The API type is fixed here and cannot be changed by callers; only the values passed in
        // vary between reports.
        super(HttpApiType.organize_build);
        this.ope = ope;
        this.parentId = parentId;
        this.writeTime = writeTime;
        this.d001 = d001;
        this.d002 = d002;
        this.d003 = d003;
        this.d004 = d004;
        this.d005 = d005;
        this.d006 = d006;
        this.d007 = d007;
        this.d008 = d008;
        this.d009 = d009;
        this.d010 = d010;
        this.d011 = d011;
        this.d012 = d012;
        this.d013 = d013;
        this.d014 = d014;
        this.d015 = d015;
        this.d016 = d016;
        this.d017 = d017;
        this.d018 = d018;
        this.d019 = d019;
        this.d020 = d020;
        this.d021 = d021;
        this.d022 = d022;
        this.d023 = d023;
        this.d024 = d024;
        this.d025 = d025;
        this.d026 = d026;
        this.d027 = d027;
        this.d028 = d028;
        this.d029 = d029;
        this.d030 = d030;
        this.d031 = d031;
        this.d032 = d032;
        this.d033 = d033;
        this.d034 = d034;
        // Each list is stored by reference and not copied. If the caller changes a list after
        // building the request, the change shows up in this request.
        this.d035 = d035;
        this.d036 = d036;
        this.d037 = d037;
        this.d038 = d038;
        this.d039 = d039;
        this.d040 = d040;
        this.d041 = d041;
    }
}
