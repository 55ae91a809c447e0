/*
 * Tracks the page number for paged requests, starting at 1; init and next both clear canLoadMore,
 * and update sets it again once a page of data arrives.
 */
package com.base.network.rxjava.bean;

/**
 * 分页信息：当前页码，按总数判断能否加载更多
 */
public class PageInfo {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;// 每页条数（请求不带 pageSize，服务端默认）

    private int pageNo = FIRST_PAGE;
    private boolean canLoadMore;

    /**
     * 回到第一页
     */
    public void init() {
        pageNo = FIRST_PAGE;
        canLoadMore = false;
    }

    /**
     * 下一页
     */
    public void next() {
        pageNo++;
        canLoadMore = false;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    /**
     * 第一页时清空列表
     */
    public boolean isClear() {
        return pageNo == FIRST_PAGE;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    /**
     * 拿到一页数据后更新：按页码算已到的条数（首页资讯一页只有一行，行内才是列表）
     *
     * @param total 总条数
     * @param size  本页行数
     */
    public void update(Integer total, int size) {
        // Counts 10 items per page: on page 3 with total 25, 30 < 25 is false, so loading stops; a
        // null total or an empty page also stops it.
        canLoadMore = size > 0 && total != null && pageNo * PAGE_SIZE < total;
    }
}
