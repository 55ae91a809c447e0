/*
 * Error whose message is the reply's msg, or null when the reply itself is null.
 */
package com.alvatix.network.bjzhdj.http;

import com.alvatix.network.bjzhdj.rec.BaseRec;

/**
 * 接口返回失败
 */
public class ApiException extends RuntimeException {

    public ApiException(BaseRec rec) {
        super(rec == null ? null : rec.getMsg());
    }
}
