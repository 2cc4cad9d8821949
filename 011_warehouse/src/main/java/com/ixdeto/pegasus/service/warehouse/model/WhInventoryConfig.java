/*
 * Holds one typed attribute for an inventory record: an Integer type code, a string value, and the
 * inventoryId it belongs to. WhInventoryConfigExample filters on that id to fetch every attribute
 * row of one record.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhInventoryConfig {

    private Integer attrType;

    private String attrValue;

    private Long inventoryId;

    public Integer getAttrType() {
        return attrType;
    }

    public void setAttrType(Integer attrType) {
        this.attrType = attrType;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    public Long getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(Long inventoryId) {
        this.inventoryId = inventoryId;
    }
}
