/*
 * Base for turning a raw response of type H into an Observable of T; EasyHttp calls it after every
 * request in a chain.
 */
package com.base.network.rxjava.port;

import io.reactivex.Observable;

/**
 * 结果转换：把接口返回的结构 H 转换成订阅者要的 T
 */
public abstract class AbsTransformer<H, T> {

    // 失败时是否仍按结果返回（不抛出异常）
    protected boolean isFailResultObject;

    public AbsTransformer() {
    }

    /**
     * Only stored here; the no-argument constructor leaves the flag false.
     */
    public AbsTransformer(boolean isFailResultObject) {
        this.isFailResultObject = isFailResultObject;
    }

    public abstract Observable<T> transformerResult(H h);
}
