/*
 * Extends the start rule detail model with a value string and a physical warehouse code, both
 * plain unchecked fields.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsConnectStartRuleDetail;

public class WhWmsConnectStartRuleDetailVO extends WhWmsConnectStartRuleDetail {

    /**
     * A free-form String that nothing here parses or validates.
     */
    private String value;

    private String physicalWarehouseCode;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
}
