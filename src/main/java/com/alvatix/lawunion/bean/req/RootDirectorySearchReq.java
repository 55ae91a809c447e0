/*
 * Builds a root-directory search request by file name, limited to one of the same three type codes
 * used by RootDirectoryReq.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 根目录搜索请求
 *
 * */
public class RootDirectorySearchReq extends BaseReq {

    private String filename; //文件名称
    private Integer type; //1-热门，2-规范上墙总目录，3-机构制度

    public RootDirectorySearchReq(Integer requestCode, String filename, Integer type) {
        super(requestCode);
        this.filename = filename;
        this.type = type;
    }
}
