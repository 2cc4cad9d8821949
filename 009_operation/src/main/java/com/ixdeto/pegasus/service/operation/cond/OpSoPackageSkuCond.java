/*
 * Holds package SKU criteria as fields with plain getters and setters: an id list, a package id
 * list, package codes and paging.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpSoPackageSkuCond {
    /**
     * All three lists are stored by reference and unchecked; an empty list and null are kept as
     * distinct values, not merged.
     */
    private List<Long> ids;
    private List<Long> packageIds;
    /**
     * currpage and pagenum are not range-checked.
     */
    private Integer currpage;
    private Integer pagenum;
    private List<String> packageCodes;

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public List<Long> getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(List<Long> packageIds) {
        this.packageIds = packageIds;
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

    public List<String> getPackageCodes() {
        return packageCodes;
    }

    public void setPackageCodes(List<String> packageCodes) {
        this.packageCodes = packageCodes;
    }
}
