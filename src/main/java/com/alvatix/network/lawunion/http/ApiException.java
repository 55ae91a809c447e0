/*
 * Error that carries the whole failing reply, not just its msg, so handlers can read it through
 * getRec.
 */
package com.alvatix.network.lawunion.http;

import com.alvatix.network.lawunion.rec.BaseRec;

/**
 * 接口返回失败（code 不为 0）
 */
public class ApiException extends RuntimeException {

    private BaseRec rec;

    public ApiException(BaseRec rec) {
        super(rec == null ? null : rec.getMsg());
        this.rec = rec;
    }

    public BaseRec getRec() {
        return rec;
    }
}
