/*
 * Builds a request to delete the contact person with the given id.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 删除联络人
 *
 * */
public class StaffListDeleteReq extends BaseReq {
    private Integer id;

    public StaffListDeleteReq(Integer requestCode, Integer id) {
        super(requestCode);
        this.id = id;
    }
}
