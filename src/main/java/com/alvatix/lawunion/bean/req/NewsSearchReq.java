/*
 * Builds a paged news search request tagged HttpApiType.search, passing the page to PageReq and
 * keeping the title to search for.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 资讯搜索 请求
 *
 * */
public class NewsSearchReq extends PageReq {

    private String title;

    public NewsSearchReq(Integer page, String title) {
        super(HttpApiType.search, page);
        this.title = title;
    }
}
