package com.alvatix.network.bjzhdj.http;

import com.alvatix.network.bjzhdj.rec.BaseRec;

/**
 * 接口返回失败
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
