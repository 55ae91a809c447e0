/*
 * Immutable pair of a page's list and its total count; the total may be null.
 */
package com.base.network.rxjava.rec;

/**
 * 分页数据：列表 + 总数
 */
public class PageData<T> {

    private T list;
    private Integer total;

    public PageData(T list, Integer total) {
        this.list = list;
        this.total = total;
    }

    public T getList() {
        return list;
    }

    public Integer getTotal() {
        return total;
    }
}
