/*
 * Holds an upload response; only data, the file address, has a getter.
 */
package com.alvatix.network.xxgj.rec;

/**
 * 上传接口返回结构：{code, msg, data}，data 为文件地址
 */
public class BaseRec<T> {

    private Integer code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
