/*
 * Immutable pair of two values of types T and H, read with getT and getH.
 */
package com.base.network.rxjava.rec;

/**
 * 两个请求合并后的结果
 */
public class ResultData<T, H> {

    private T t;
    private H h;

    public ResultData(T t, H h) {
        this.t = t;
        this.h = h;
    }

    public T getT() {
        return t;
    }

    public H getH() {
        return h;
    }
}
