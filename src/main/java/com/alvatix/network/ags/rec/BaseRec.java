/*
 * Generic reply shape: code, msg, an optional total, and the payload as either one data item or a
 * rows list of the same type.
 */
package com.alvatix.network.ags.rec;

import java.util.List;

/**
 * 接口返回结构
 */
public class BaseRec<T> {

    private int code;
    private String msg;
    private Integer total;
    private T data;
    private List<T> rows;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }

    public List<T> getRows() {
        return rows;
    }
}
