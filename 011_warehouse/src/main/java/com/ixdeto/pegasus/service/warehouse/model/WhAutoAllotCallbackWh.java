/*
 * Row linking a warehouse code to an auto-allot callback rule id.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhAutoAllotCallbackWh {

    private String warehouseCode;

    /**
     * Integer, matching WhAutoAllotRule's id type.
     */
    private Integer ruleId;

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }
}
