package com.ixdeto.common;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's common library: one page of a paged query, with its page number, page size and total count. */
public class PageQueryResp<T> implements Serializable {

    private int pageNo;
    private int pageSize;
    private int totalCnt;
    private List<T> beanList;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }

    public List<T> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<T> beanList) {
        this.beanList = beanList;
    }
}
