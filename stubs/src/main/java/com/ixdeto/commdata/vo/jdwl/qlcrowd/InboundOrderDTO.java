package com.ixdeto.commdata.vo.jdwl.qlcrowd;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the JD logistics API, an inbound order. */
public class InboundOrderDTO implements Serializable {

    private String vendorOrderCode;
    private String physicalWarehouseCode;
    private Integer operatorId;
    private String operatorName;
    private String waybillCode;

    public String getVendorOrderCode() {
        return vendorOrderCode;
    }

    public void setVendorOrderCode(String vendorOrderCode) {
        this.vendorOrderCode = vendorOrderCode;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }
}
