/*
 * Carries an image verification code and the picture that shows it, both exposed through read-only
 * getters.
 */
package com.alvatix.lawunion.bean.json;

public class RegisteImgJSON {

    private String code; //验证码
    private String codePic; //验证码图片

    public String getCode() {
        return code;
    }

    public String getCodePic() {
        return codePic;
    }
}
