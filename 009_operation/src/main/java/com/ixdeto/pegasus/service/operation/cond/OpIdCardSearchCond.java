/*
 * Holds a page position and a status code for an id-card search; each wrapper Integer is null
 * until set, and no range check is applied to the page values.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class OpIdCardSearchCond {
    private Integer currpage;
    private Integer pagenum;
    private Integer status;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
