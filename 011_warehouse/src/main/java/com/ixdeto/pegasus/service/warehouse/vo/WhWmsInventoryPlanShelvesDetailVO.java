/*
 * Extends the inventory plan shelf detail model with one extra field, the physical warehouse code,
 * held alongside all the inherited fields.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsInventoryPlanShelvesDetail;

public class WhWmsInventoryPlanShelvesDetailVO extends WhWmsInventoryPlanShelvesDetail {

    private String physicalWarehouseCode;

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
}
