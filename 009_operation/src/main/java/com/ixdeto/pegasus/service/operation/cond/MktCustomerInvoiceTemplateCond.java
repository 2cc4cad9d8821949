/*
 * Holds currpage, pagenum and a customer id, all boxed and null until set, with plain accessors
 * and no checks.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class MktCustomerInvoiceTemplateCond {
    private Integer currpage;
    private Integer pagenum;
    /**
     * Boxed Long, so leaving it null is distinct from any real id.
     */
    private Long customerId;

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

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }
}
