/*
 * Holds paging as pageSize and currentPage, named differently from the currpage and pagenum used
 * by other conditions in this package; both are null until set.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class OpSaleOrderIdCardCond {
    private Integer pageSize;
    private Integer currentPage;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
