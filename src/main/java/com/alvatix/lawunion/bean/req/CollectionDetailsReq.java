/*
 * Tags the request with HttpApiType.myFavorite through BaseReq and stores the document id as
 * given, null included.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 资料收藏详情 请求
 *
 * */
public class CollectionDetailsReq extends BaseReq {

    private Integer id; //文档Id

    public CollectionDetailsReq( Integer id) {
        super(HttpApiType.myFavorite);
        this.id = id;
    }
}
