/*
 * Wraps a value as an Observable: null completes with no item, otherwise one item cast unchecked
 * to T.
 */
package com.base.network.rxjava.http;

import io.reactivex.Observable;

/**
 * 数据包装成被观察者
 */
public class HttpInterface {

    /**
     * data 为空时不发数据，直接完成
     */
    @SuppressWarnings("unchecked")
    public static <T> Observable<T> createData(Object data) {
        if (data == null) {
            return Observable.empty();
        }
        return Observable.just((T) data);
    }
}
