/*
 * Holds an image verification code and, unlike the other request classes, does not extend BaseReq.
 */
package com.alvatix.lawunion.bean.req;

public class RegisteImgReq {

    private String code; //图像验证码
}
