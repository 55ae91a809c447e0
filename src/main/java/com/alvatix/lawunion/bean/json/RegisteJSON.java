/*
 * Carries the SMS verification code returned after a registration step.
 */
package com.alvatix.lawunion.bean.json;

public class RegisteJSON {
    private String verifyCode; //短信验证码

    public String getVerifyCode() {
        return verifyCode;
    }
}
