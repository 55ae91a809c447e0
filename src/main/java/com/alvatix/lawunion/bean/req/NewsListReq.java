package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;

/**
 * 资讯列表请求
 *
 * */
public class NewsListReq extends PageReq {

    private Integer newsTypeId;

    private Integer ope;

    public NewsListReq( Integer page , Integer newsTypeId) {
        super(4, page);
        if (newsTypeId == -1){
            this.ope = 1;
        }else {
            this.newsTypeId = newsTypeId;
        }

    }

}
