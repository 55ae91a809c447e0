/*
 * Builds the organisation-building report request for the list, search and detail queries. Each
 * constructor passes the organize_build API type to PageReq and fills only the fields its own
 * query uses, so every other field stays null.
 */
package com.alvatix.lawunion.bean.req.organizesystemReq;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 组织建设上报 列表/详情 请求
 *
 * */
public class OrgnizeBuildReq extends PageReq {

    private String name; //搜索的组织名称
    private Integer level; //行政等级【1-省，2-市，3-县/区】
    private Integer type; //类型【0-法学会，1-研究会，2-研究中心（院）】
    private Integer id; //上报id（查询详情）

    /**
     * 上报列表
     */
    public OrgnizeBuildReq(Integer page) {
        // Only the page is set; name, level, type and id all stay null.
        super(HttpApiType.organize_build, page);
    }

    /**
     * 搜索
     */
    public OrgnizeBuildReq(String name, Integer level, Integer type, Integer page) {
        super(HttpApiType.organize_build, page);
        this.name = name;
        this.level = level;
        this.type = type;
    }

    /**
     * 上报详情
     */
    public OrgnizeBuildReq(String name, Integer id) {
        // A null page goes to the superclass, because this query picks one report by its id.
        super(HttpApiType.organize_build, null);
        this.name = name;
        this.id = id;
    }
}
