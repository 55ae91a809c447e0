/*
 * Builds a paged news list request tagged HttpApiType.news; PageReq receives the page.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;
import com.alvatix.lawunion.enums.LawUnionType.SubscribeColumnType;

/**
 * 资讯列表请求
 *
 * */
public class NewsListReq extends PageReq {

    private Integer newsTypeId;

    private Integer ope;

    public NewsListReq( Integer page , Integer newsTypeId) {
        super(HttpApiType.news, page);
        // For the recommend column, ope is set to 1 and newsTypeId stays null; otherwise
        // newsTypeId is kept and ope stays null.
        if (newsTypeId == SubscribeColumnType.recommend){
            this.ope = 1;
        }else {
            this.newsTypeId = newsTypeId;
        }

    }

}
