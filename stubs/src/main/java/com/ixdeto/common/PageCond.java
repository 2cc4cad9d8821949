package com.ixdeto.common;

import java.io.Serializable;

/**
 * Stand-in for the shop's common library: the page wanted by a query (1-based current page and page
 * size; unset means the first page, no size: everything); getOffset() is the first row of that
 * page and getCriteriaStr() its SQL limit clause ("" without a page size).
 */
public class PageCond implements Serializable {

    private Integer currpage = 1;
    private Integer pagenum;

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
    }

    public int getOffset() {
        int page = currpage == null || currpage < 1 ? 1 : currpage;
        return pagenum == null || pagenum <= 0 ? 0 : (page - 1) * pagenum;
    }

    public String getCriteriaStr() {
        return pagenum == null || pagenum <= 0 ? "" : " limit " + getOffset() + "," + pagenum;
    }
}
