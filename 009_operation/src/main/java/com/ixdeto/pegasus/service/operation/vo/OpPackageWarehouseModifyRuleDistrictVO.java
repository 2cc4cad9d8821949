/*
 * Extends OpPackageWarehouseModifyRuleDistrict with one districtId property, a boxed Long that
 * stays null until it is set.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpPackageWarehouseModifyRuleDistrict;

public class OpPackageWarehouseModifyRuleDistrictVO extends OpPackageWarehouseModifyRuleDistrict {
    private Long districtId;

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }
}
