/*
 * Holds paging numbers as ints plus a generic dataList. The ints default to 0 and neither
 * constructor sets dataList, so it stays null until setDataList runs.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.List;

public class PagingVO<T> {
    private int pageSize;
    private int currentPage;
    private int totalCount;
    private List<T> dataList;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public PagingVO() {
    }

    public PagingVO(int pageSize, int currentPage, int totalCount) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
    }

    /**
     * Pages needed for totalCount rows at pageSize rows a page.
     */
    public int getTotalPage() {
        // Uses ceiling division: totalCount 25 and pageSize 10 give (25+9)/10 = 3, and totalCount
        // 0 gives 0. A pageSize of 0 or below returns 0 instead of dividing by zero.
        return pageSize <= 0 ? 0 : (totalCount + pageSize - 1) / pageSize;
    }
}
