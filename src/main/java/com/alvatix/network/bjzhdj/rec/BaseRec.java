/*
 * Reply shape with code, msg, total, role and the payload as one data item or a rows list; code is
 * boxed, so it may be null, unlike the int code in the ags variant.
 */
package com.alvatix.network.bjzhdj.rec;

import java.util.List;

/**
 * 接口返回结构
 */
public class BaseRec<T> {

    private Integer code;
    private String msg;
    private Integer total;
    private String role;
    private T data;
    private List<T> rows;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getTotal() {
        return total;
    }

    public String getRole() {
        return role;
    }

    public T getData() {
        return data;
    }

    public List<T> getRows() {
        return rows;
    }
}
