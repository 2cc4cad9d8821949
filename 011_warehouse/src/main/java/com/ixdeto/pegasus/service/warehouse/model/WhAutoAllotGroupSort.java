/*
 * Row placing a warehouse within a named group of an auto-allot rule, with a priority inside that
 * group.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhAutoAllotGroupSort {

    /**
     * The group is a String code, so warehouses that share the value belong to the same group.
     */
    private String ownGroup;

    /**
     * Boxed, so it can be null; nothing in this class orders rows by it.
     */
    private Integer priorityInGroup;

    private String warehouseCode;

    /**
     * Integer rule id, matching WhAutoAllotRule's id.
     */
    private Integer ruleId;

    public String getOwnGroup() {
        return ownGroup;
    }

    public void setOwnGroup(String ownGroup) {
        this.ownGroup = ownGroup;
    }

    public Integer getPriorityInGroup() {
        return priorityInGroup;
    }

    public void setPriorityInGroup(Integer priorityInGroup) {
        this.priorityInGroup = priorityInGroup;
    }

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
