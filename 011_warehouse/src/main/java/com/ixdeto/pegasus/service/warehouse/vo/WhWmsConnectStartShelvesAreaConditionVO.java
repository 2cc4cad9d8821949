/*
 * Describes a shelves-area condition by id, a list of house types and an include string, all
 * stored without checks.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsConnectStartShelvesAreaConditionVO {

    private List<String> houseTypes;

    private Long id;

    /**
     * Kept as a String, not a boolean, so the code that reads it decides which values it accepts.
     */
    private String include;

    public List<String> getHouseTypes() {
        return houseTypes;
    }

    public void setHouseTypes(List<String> houseTypes) {
        this.houseTypes = houseTypes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInclude() {
        return include;
    }

    public void setInclude(String include) {
        this.include = include;
    }
}
