package com.ixdeto.tms.vo;

import java.io.Serializable;

/** Stand-in for the logistics (TMS) system's express company of an express type. */
public class TmsLogisticsDeliveryCompanyVO implements Serializable {

    private Long id;
    private Integer expressType;
    private String physicalWarehouseCode;
    private String packageDate;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getPackageDate() {
        return packageDate;
    }

    public void setPackageDate(String packageDate) {
        this.packageDate = packageDate;
    }
}
