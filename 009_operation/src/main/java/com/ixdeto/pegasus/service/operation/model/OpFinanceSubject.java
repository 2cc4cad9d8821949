/*
 * A plain mutable holder for a subject with a code and name for a given year and month, plus a
 * Long id.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFinanceSubject {
    /**
     * Set independently of name, so changing one does not change the other.
     */
    private String code;
    private String year;
    private String month;
    private String name;
    private Long id;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
