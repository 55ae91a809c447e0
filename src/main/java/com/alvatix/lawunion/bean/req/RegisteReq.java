/*
 * Builds a registration request from a password, mobile number, email and the last six digits of
 * the decrypted SMS code.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

public class RegisteReq extends BaseReq {

    private String password;
    /**
     * The mobile number is stored as a Long here, while the password-change requests keep it as a
     * String.
     */
    private Long mobile;
    private String email;
    private String verifyCode; //短信验证码 解密后的后6位

    public RegisteReq(Integer requestCode, String password, Long mobile, String email, String verifyCode) {
        super(requestCode);
        this.password = password;
        this.mobile = mobile;
        this.email = email;
        this.verifyCode = verifyCode;
    }
}
