package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

public class LoginReq extends BaseReq {
    private String mobile;
    private String password;


    public LoginReq() {
        super(0);
    }

    public LoginReq(String mobile, String password) {
        super(0);
        this.mobile = mobile;
        this.password = password;
    }

}
