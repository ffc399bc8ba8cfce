/*
 * Holds one page of results: the item list plus four paging counters, each with a plain getter and
 * setter and no validation. Nothing ties the counters to each other or to the list size; until
 * set, the list is null and the counters are 0, so callers should null-check getList.
 */
package com.dev.appbase.util.http;

import java.util.List;

/**
 * 分页列表数据 (list, currentpage, maxpage, pagesize, maxcount), 由 HttpResult.getDataAsDataList 填充
 */
public class DataList<T> {

    private List<T> list;
    private int currentPage;
    private int maxPage;
    private int pageSize;
    private int maxCount;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getMaxPage() {
        return maxPage;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
