/*
 * Minimal reply shape with only code and msg, with no accessors.
 */
package com.alvatix.network.tsw.rec;

/**
 * 接口返回结构
 */
public class BaseRec {

    private Integer code;
    private String msg;
}
