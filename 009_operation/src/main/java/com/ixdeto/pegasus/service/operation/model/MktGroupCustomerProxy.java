/*
 * Holds one proxy record tied to a customer through customerId, as a plain mutable bean whose
 * accessors read and write fields directly with no checks. MktGroupCustomerProxyExample can filter
 * on every field here except createTime.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class MktGroupCustomerProxy {
    private Long id;
    private Long customerId;
    private String code;
    private String name;
    /**
     * Spelled namecn, unlike nameCn in MktGroupCustomer; the same lower-case spelling is the
     * property name passed by the namecn criteria, so renaming it means changing both.
     */
    private String namecn;
    private Integer status;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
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

    public String getNamecn() {
        return namecn;
    }

    public void setNamecn(String namecn) {
        this.namecn = namecn;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
