/*
 * Carries one department record (its id, superId, name and subcompanyId1) with plain accessors,
 * and can be sent through Java serialization.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;

public class HrmDepartmentVO implements Serializable {

    /**
     * Ids are boxed Integers, so an unset id reads as null, and comparing two of them needs equals
     * rather than ==.
     */
    private Integer departmentId;

    private Integer superId;

    private String departmentName;

    private Integer subcompanyId1;

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public Integer getSuperId() {
        return superId;
    }

    public void setSuperId(Integer superId) {
        this.superId = superId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Integer getSubcompanyId1() {
        return subcompanyId1;
    }

    public void setSubcompanyId1(Integer subcompanyId1) {
        this.subcompanyId1 = subcompanyId1;
    }
}
