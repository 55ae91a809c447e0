/*
 * Exposes both PageReq constructors with a caller-chosen request code instead of a fixed
 * HttpApiType constant.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;

public class TestReq extends PageReq {
    public TestReq(Integer requestCode, Integer page, Integer pageSize) {
        super(requestCode, page, pageSize);
    }

    public TestReq(Integer requestCode, Integer page) {
        super(requestCode, page);
    }
}
