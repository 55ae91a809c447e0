package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.PageReq;

public class TestReq extends PageReq {
    public TestReq(Integer first, Integer second, Integer third) {
        super(first, second, third);
    }

    public TestReq(Integer first, Integer second) {
        super(first, second);
    }
}
