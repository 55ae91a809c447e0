/*
 * Bundles a page's list, total and role in one object set by the constructor.
 */
package com.alvatix.network.bjzhdj.rec;

/**
 * 分页数据：列表、总数、角色
 */
public class PageData<E> {

    private E list;
    private Integer total;
    private String role;

    public PageData(E list, Integer total, String role) {
        this.list = list;
        this.total = total;
        this.role = role;
    }
}
