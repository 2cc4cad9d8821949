/*
 * Carries the criteria for a finance report request as plain mutable fields: a type code, buList,
 * propertyList, a year and a month. Nothing here checks or combines them.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.List;

public class OpFinanceReportCond {
    private Integer type;
    private List<String> buList;
    private List<String> propertyList;
    /**
     * Year and month are kept as strings, not numbers, so their format is whatever the caller
     * sets; no parsing happens here.
     */
    private String year;
    private String month;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<String> getBuList() {
        return buList;
    }

    public void setBuList(List<String> buList) {
        this.buList = buList;
    }

    public List<String> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<String> propertyList) {
        this.propertyList = propertyList;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
