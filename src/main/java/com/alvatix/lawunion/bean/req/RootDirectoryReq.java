/*
 * Builds a root-directory listing request whose type selects the hot list, the specification
 * directory or the institution rules.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 根目录请求
 *
 * */
public class RootDirectoryReq extends BaseReq {
    private Integer type; //1-热门，2-规范上墙总目录，3-机构制度

    public RootDirectoryReq(Integer requestCode, Integer type) {
        super(requestCode);
        this.type = type;
    }
}
