package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.MktGroupCustomer;

public class MktGroupCustomerVO extends MktGroupCustomer {
    private Integer status;
    private Long districtId;
    private String districtName;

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

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
