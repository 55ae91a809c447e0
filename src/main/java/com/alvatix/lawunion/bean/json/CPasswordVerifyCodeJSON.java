/*
 * Response model holding a single verification code string.
 */
package com.alvatix.lawunion.bean.json;

/**
 * 修改密码短信验证码Json
 */
public class CPasswordVerifyCodeJSON {
    private String verifyCode; //短信验证码

    public String getVerifyCode() {
        return verifyCode;
    }
}
