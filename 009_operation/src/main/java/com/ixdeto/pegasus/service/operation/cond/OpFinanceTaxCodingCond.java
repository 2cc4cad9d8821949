/*
 * Holds a type code and a page position (currpage, pagenum) for a tax-coding query; all three are
 * wrapper Integers, so each stays null until its setter is called.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class OpFinanceTaxCodingCond {
    private Integer type;
    private Integer currpage;
    private Integer pagenum;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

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
