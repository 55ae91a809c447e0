/*
 * Builds a collection request tagged with HttpApiType.collection through BaseReq; id and type are
 * stored as given, with no check on the type range.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 资料收藏 请求
 *
 * */
public class CollectionReq extends BaseReq {

    private Integer id; //文档Id
    private Integer type; //1--文档 2--视频 3--音频

    public CollectionReq(Integer id, Integer type) {
        super(HttpApiType.collection);
        this.id = id;
        this.type = type;
    }

}
