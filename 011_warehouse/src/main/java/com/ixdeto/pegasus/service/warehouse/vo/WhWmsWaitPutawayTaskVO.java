/*
 * Adds paging values and a string code to WhWmsWaitPutawayTask, as getters and setters.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutawayTask;

public class WhWmsWaitPutawayTaskVO extends WhWmsWaitPutawayTask {

    /**
     * currpage and pagenum are Integer here, while WhWmsWaitPutawayVO stores currpage as a String,
     * so code that moves values between the two must convert.
     */
    private Integer currpage;

    private Integer pagenum;

    private String popCode;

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

    public String getPopCode() {
        return popCode;
    }

    public void setPopCode(String popCode) {
        this.popCode = popCode;
    }
}
