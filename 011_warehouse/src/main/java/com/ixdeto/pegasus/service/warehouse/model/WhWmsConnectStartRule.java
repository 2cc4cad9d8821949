/*
 * Holds one connect start rule: an id, a name, a physical warehouse code, an Integer type and an
 * Integer enable flag. Each is read and written unchanged through its accessors.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsConnectStartRule {

    private Long id;

    private String name;

    private String physicalWarehouseCode;

    /**
     * Boxed Integer type code; this class does not define its values.
     */
    private Integer type;

    /**
     * Boxed Integer, not boolean; WhWmsConnectStartRuleExample matches it with andEnableEqualTo,
     * and null means unset.
     */
    private Integer enable;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getEnable() {
        return enable;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }
}
