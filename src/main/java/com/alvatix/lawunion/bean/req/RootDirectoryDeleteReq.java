/*
 * Builds a delete or edit request for a root-directory item from its id and an ope code.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 根目录编辑&删除请求
 *
 * */
public class RootDirectoryDeleteReq extends BaseReq {

    private Integer id;
    private Integer ope; //【1-新增，2-修改，3-删除】

    public RootDirectoryDeleteReq(Integer requestCode, Integer id, Integer ope) {
        super(requestCode);
        this.id = id;
        this.ope = ope;
    }
}
