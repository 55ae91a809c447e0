/*
 * Adds page and pageSize to a request; the two-argument constructor leaves pageSize null, so the
 * JSON built in BaseReq omits it.
 */
package com.alvatix.lawunion.bean.req.base;

/**
 * 分页请求
 */
public class PageReq extends BaseReq {

    private Integer page;//页码
    private Integer pageSize;//每页条数

    public PageReq(Integer requestCode, Integer page) {
        super(requestCode);
        this.page = page;
    }

    public PageReq(Integer requestCode, Integer page, Integer pageSize) {
        super(requestCode);
        this.page = page;
        this.pageSize = pageSize;
    }
}
