/*
 * Builds a login request tagged with HttpApiType.login through BaseReq, carrying mobile and
 * password.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

public class LoginReq extends BaseReq {
    private String mobile;
    private String password;


    /**
     * Leaves mobile and password null.
     */
    public LoginReq() {
        super(HttpApiType.login);
    }

    public LoginReq(String mobile, String password) {
        super(HttpApiType.login);
        this.mobile = mobile;
        this.password = password;
    }

}
