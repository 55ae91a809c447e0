/*
 * Read-only row for organization-system management, pairing an organization with its level, type,
 * parent name, parent id and region; it has getters only.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 组织体系管理Json
 */
public class OrganizeSystemMgrJSON {

    private Integer id;
    private String title; //组织名称
    /**
     * Integer rather than int, so a missing level or type reads as null, not as one of the listed
     * codes.
     */
    private Integer level; //行政等级 1 省 2 市 3 县/区
    private Integer type; //类型 0 法学会 1 研究会 2 研究中心（院）
    private String superOrganize; //上级组织
    private Integer parentId; //上级组织id
    private String cityName; //地区
    private Long createTime;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getType() {
        return type;
    }

    public String getSuperOrganize() {
        return superOrganize;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getCityName() {
        return cityName;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
