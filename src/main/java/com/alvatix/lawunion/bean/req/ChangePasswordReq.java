/*
 * Builds a password-change request from the mobile number, the old and new passwords, and the last
 * six digits of the decrypted SMS code.
 */
package com.alvatix.lawunion.bean.req;

import com.alvatix.lawunion.bean.req.base.BaseReq;

/**
 * 修改密码请求
 */
public class ChangePasswordReq extends BaseReq {

    //手机号
    private String mobile;

    //原密码
    private String password;

    //新密码
    private String newPassword;

    //短信验证码 解密的后六位
    private String verifyCode;

    /**
     * Passes requestCode to BaseReq before setting the four request fields.
     */
    public ChangePasswordReq(Integer requestCode, String mobile, String password, String newPassword, String verifyCode) {
        super(requestCode);
        this.mobile = mobile;
        this.password = password;
        this.newPassword = newPassword;
        this.verifyCode = verifyCode;
    }
}
