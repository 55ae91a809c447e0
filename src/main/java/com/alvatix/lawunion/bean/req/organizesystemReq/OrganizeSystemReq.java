/*
 * Request for organization-system management, always sent with the organize_system API type. Each
 * constructor fills only the fields one operation needs: listing, searching, finding parent
 * organizations, adding, editing or deleting. Every other field stays null. Only listing and
 * search pass a page to PageReq; the other constructors pass null.
 */
package com.alvatix.lawunion.bean.req.organizesystemReq;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 组织体系管理 请求
 *
 * */
public class OrganizeSystemReq extends PageReq {

    private Integer ope; //【1-新增，2-修改，-1-删除】
    private Integer id; //组织id
    private String name; //搜索的组织名称
    private String title; //组织名称
    private Integer level; //行政等级【1-省，2-市，3-县/区】
    private String cityName; //地区
    private Integer type; //类型【0-法学会，1-研究会，2-研究中心（院）】
    private Integer parentId; //上级组织id
    private Integer adminLevel; //查询上级组织时的行政等级

    /**
     * 查询上级组织
     */
    public OrganizeSystemReq(Object adminLevel) {
        super(HttpApiType.organize_system, null);
        // Throws ClassCastException when the argument is neither null nor an Integer.
        this.adminLevel = (Integer) adminLevel;
    }

    /**
     * 组织列表
     */
    public OrganizeSystemReq(Integer page) {
        super(HttpApiType.organize_system, page);
    }

    /**
     * 删除
     */
    public OrganizeSystemReq(Integer ope, String id) {
        super(HttpApiType.organize_system, null);
        this.ope = ope;
        // Integer.valueOf throws NumberFormatException unless id is a decimal integer; for example
        // "12" becomes 12.
        this.id = Integer.valueOf(id);
    }

    /**
     * 搜索
     */
    public OrganizeSystemReq(String name, Integer level, Integer type, Integer page) {
        super(HttpApiType.organize_system, page);
        this.name = name;
        this.level = level;
        this.type = type;
    }

    /**
     * 修改
     */
    public OrganizeSystemReq(Integer ope, Integer id, String title, Integer level, String cityName, Integer type, Integer parentId) {
        super(HttpApiType.organize_system, null);
        this.ope = ope;
        this.id = id;
        this.title = title;
        this.level = level;
        this.cityName = cityName;
        this.type = type;
        this.parentId = parentId;
    }

    /**
     * 新增
     */
    public OrganizeSystemReq(Integer ope, String title, Integer level, String cityName, Integer type, Integer parentId) {
        // Fills the same fields as the edit constructor except id.
        super(HttpApiType.organize_system, null);
        this.ope = ope;
        this.title = title;
        this.level = level;
        this.cityName = cityName;
        this.type = type;
        this.parentId = parentId;
    }
}
