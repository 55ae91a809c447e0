/*
 * Builds a root-directory file request whose ope value selects the action: 1 adds, 2 edits, 3
 * deletes.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 根目录编辑请求
 *
 * */
public class RootDirectoryCompileReq extends BaseReq {

    private Integer ope; //【1-新增，2-修改，3-删除】
    private Integer id; //规范Id
    private String filename;
    private Integer filetype; //1--图片, 2--Word, 3--Excel, 4--TXT, 5--PPT, 6--PDF
    private Integer branchid; //机构ID
    private Integer parentid; //规范ID

    /**
     * Adding a Word file, for example, uses ope 1 and filetype 2, together with the branch id and
     * the parent id of the target specification. The filetype codes run from 1 (image) to 6 (PDF).
     */
    public RootDirectoryCompileReq(Integer requestCode, Integer ope, Integer id, String filename, Integer filetype, Integer branchid, Integer parentid) {
        super(requestCode);
        this.ope = ope;
        this.id = id;
        this.filename = filename;
        this.filetype = filetype;
        this.branchid = branchid;
        this.parentid = parentid;
    }
}
