/*
 * Holds one customer record as a plain mutable bean; every accessor reads or writes its field
 * directly with no checks, so any field may be null until a caller or mapper sets it.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class MktGroupCustomer {
    private Long id;
    private String code;
    private String name;
    /**
     * A second name field next to name; this class keeps the two independent and never fills one
     * from the other.
     */
    private String nameCn;
    /**
     * customerOwner and status are boxed Integer codes with no values defined here; unboxing an
     * unset one into an int throws NullPointerException.
     */
    private Integer customerOwner;
    private Integer status;
    private Long districtId;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public Integer getCustomerOwner() {
        return customerOwner;
    }

    public void setCustomerOwner(Integer customerOwner) {
        this.customerOwner = customerOwner;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
