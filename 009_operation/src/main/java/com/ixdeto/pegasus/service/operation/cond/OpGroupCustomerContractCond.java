/*
 * Collects the values for a group customer contract query: paging, a code-or-name text, an owner
 * id list and a status, each with a direct getter and setter.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpGroupCustomerContractCond {
    private Integer currpage;
    private Integer pagenum;
    /**
     * Stored exactly as given; no wildcard characters are added or escaped in this class.
     */
    private String codeOrNameLike;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter.
     */
    private List<Integer> customerOwnerList;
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

    public String getCodeOrNameLike() {
        return codeOrNameLike;
    }

    public void setCodeOrNameLike(String codeOrNameLike) {
        this.codeOrNameLike = codeOrNameLike;
    }

    public List<Integer> getCustomerOwnerList() {
        return customerOwnerList;
    }

    public void setCustomerOwnerList(List<Integer> customerOwnerList) {
        this.customerOwnerList = customerOwnerList;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
