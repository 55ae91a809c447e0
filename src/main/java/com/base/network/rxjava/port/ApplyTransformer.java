/*
 * One chain step: maps the previous transformed result to the next request.
 */
package com.base.network.rxjava.port;

import io.reactivex.Observable;

/**
 * 链式请求的一步：拿上一步的结果，返回下一个请求
 */
public interface ApplyTransformer<H, T> {

    Observable<T> apply(H h);
}
