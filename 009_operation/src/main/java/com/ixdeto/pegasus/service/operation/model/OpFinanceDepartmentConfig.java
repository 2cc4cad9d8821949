/*
 * A plain mutable holder for a department configuration row. It holds a String department id, a
 * Long row id and an Integer source code.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFinanceDepartmentConfig {
    /**
     * A String, unlike the Long id, so the two are not interchangeable when matching rows.
     */
    private String departmentId;
    private Long id;
    private Integer departmentSource;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getDepartmentSource() {
        return departmentSource;
    }

    public void setDepartmentSource(Integer departmentSource) {
        this.departmentSource = departmentSource;
    }
}
