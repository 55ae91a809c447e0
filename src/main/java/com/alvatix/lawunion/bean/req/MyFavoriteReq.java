/*
 * Builds a favorites request; supplying an id means delete.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 我的收藏      请求
 *
 *  *传参id就是删除
 *
 * */
public class MyFavoriteReq extends BaseReq {

    private int id;

    /**
     * Leaves id at 0, the form used when no item is being deleted.
     */
    public MyFavoriteReq(int requestCode) {
        super(requestCode);
    }

    public MyFavoriteReq(int requestCode, int id) {
        super(requestCode);
        this.id = id;
    }
}
