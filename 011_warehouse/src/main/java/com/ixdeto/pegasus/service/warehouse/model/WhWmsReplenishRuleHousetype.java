/*
 * Holds a single houseType string behind a plain getter and setter.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsReplenishRuleHousetype {

    private String houseType;

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
}
