/*
 * Holds an id, a customer id, two names and an Integer status, each stored and returned unchanged
 * and null until set.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class MktGroupCustomerProxyCond {
    /**
     * Boxed Long ids, so an unset id reads as null instead of zero.
     */
    private Long id;
    private Long customerId;
    private String name;
    private String nameCn;
    private Integer status;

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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
