/*
 * Registration request carrying the user's name, password, mobile number, email and SMS
 * verification code, tagged with the register API type through BaseReq.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;
import com.alvatix.lawunion.enums.LawUnionType.HttpApiType;

/**
 * 注册请求（携带用户填写的短信验证码）
 *
 * */
public class VerifyCodeReqTest extends BaseReq {

    private String name; //用户名
    private String password;
    private String mobile; //手机号
    private String email;
    private String verifyCode; //短信验证码

    public VerifyCodeReqTest(String name, String password, String mobile, String email, String verifyCode) {
        // The API type goes to BaseReq first; the fields have no setters here and are fixed at
        // construction.
        super(HttpApiType.register);
        this.name = name;
        this.password = password;
        this.mobile = mobile;
        this.email = email;
        this.verifyCode = verifyCode;
    }
}
