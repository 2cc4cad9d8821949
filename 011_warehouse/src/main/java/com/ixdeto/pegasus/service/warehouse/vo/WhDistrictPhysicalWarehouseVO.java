/*
 * Extends the WhDistrictPhysicalWarehouse model with a district id, an operator id and a physical
 * warehouse code as plain properties. operatorId is a Long here, unlike the Integer operatorId of
 * WhAllotDiffDetailVO, so values passed between the two need converting.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhDistrictPhysicalWarehouse;

public class WhDistrictPhysicalWarehouseVO extends WhDistrictPhysicalWarehouse {

    private Long districtId;

    private Long operatorId;

    private String physicalWarehouseCode;

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
}
