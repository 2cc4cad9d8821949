/*
 * Carries two Integer paging inputs, currpage and pagenum, both null until set. No defaults or
 * range checks are applied here.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class ThirdPackageReceiptCondVO {
    private Integer currpage;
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
}
