/*
 * Holds currpage, pagenum, a list of Integer owner values and a text fragment, all null until set
 * and passed through accessors unchanged.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class MktGroupCustomerCond {
    private Integer currpage;
    private Integer pagenum;
    /**
     * The caller's list is kept by reference; null and empty remain different states.
     */
    private List<Integer> customerOwnerList;
    /**
     * Stored exactly as given, with no trimming and no wildcard added.
     */
    private String codeOrNameLike;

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

    public List<Integer> getCustomerOwnerList() {
        return customerOwnerList;
    }

    public void setCustomerOwnerList(List<Integer> customerOwnerList) {
        this.customerOwnerList = customerOwnerList;
    }

    public String getCodeOrNameLike() {
        return codeOrNameLike;
    }

    public void setCodeOrNameLike(String codeOrNameLike) {
        this.codeOrNameLike = codeOrNameLike;
    }
}
