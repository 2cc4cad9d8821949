/*
 * Holds a sales account with login name, sales name, level and status as a plain bean of nullable
 * fields with no behavior; OpSalesExample looks these rows up by login name and status.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSales {
    private Long id;
    private String loginName;
    /**
     * salesLevel and salesStatus are Integer codes with no values defined here, and null means
     * unset.
     */
    private Integer salesLevel;
    private String salesName;
    private Integer salesStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Integer getSalesLevel() {
        return salesLevel;
    }

    public void setSalesLevel(Integer salesLevel) {
        this.salesLevel = salesLevel;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public Integer getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(Integer salesStatus) {
        this.salesStatus = salesStatus;
    }
}
