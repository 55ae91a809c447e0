/*
 * Error whose message is the reply's msg, or null without a reply.
 */
package com.alvatix.network.ags.http;

import com.alvatix.network.ags.rec.BaseRec;

/**
 * 接口返回失败
 */
public class ApiException extends RuntimeException {

    public ApiException(BaseRec rec) {
        super(rec == null ? null : rec.getMsg());
    }
}
