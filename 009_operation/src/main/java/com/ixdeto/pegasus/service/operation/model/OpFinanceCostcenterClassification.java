/*
 * A plain mutable holder for a department code and name within a given year and month, with a Long
 * id. There is no validation, and every field is null until set.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFinanceCostcenterClassification {
    private String departmentCode;
    /**
     * Year and month are Strings, so any range comparison on them is textual rather than numeric.
     */
    private String year;
    private String month;
    private String departmentName;
    private Long id;

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
