/*
 * Request with a null requestCode, so the sent JSON has no request code key.
 */
package com.alvatix.lawunion.bean.req.base;

/**
 * 人才库请求：不带请求码，服务端按字段区分
 */
public class TalentPoolReq extends BaseReq {

    public TalentPoolReq() {
        super(null);
    }
}
