/*
 * Extends the replenish-rule house-type model with a house type name, a full house type name and a
 * house code, all plain strings that callers set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsReplenishRuleHousetype;

import java.io.Serializable;

public class WhWmsReplenishRuleHousetypeVO extends WhWmsReplenishRuleHousetype implements Serializable{

    private String houseTypeName;
    
    /**
     * Kept separate from houseTypeName; this class never derives one name from the other.
     */
    private String houseTypeAllName;
    
    private String houseCode;
    
    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getHouseTypeAllName() {
        return houseTypeAllName;
    }

    public void setHouseTypeAllName(String houseTypeAllName) {
        this.houseTypeAllName = houseTypeAllName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }
    
}
