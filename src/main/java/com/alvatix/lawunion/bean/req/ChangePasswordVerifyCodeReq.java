/*
 * Builds the request that asks for an SMS code during a password change, from the mobile number
 * and a keyed code string.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 修改密码时短信验证码请求
 */
public class ChangePasswordVerifyCodeReq extends BaseReq {

    //手机号
    private String mobile;

    //带秘钥的短信请求
    private String verifyCode;

    public ChangePasswordVerifyCodeReq(Integer requestCode, String mobile, String verifyCode) {
        super(requestCode);
        this.mobile = mobile;
        this.verifyCode = verifyCode;
    }
}
