/*
 * Groups a warehouse code with lists of house types and SKU codes and an on/off switch, as a plain
 * bean with getters and setters.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsPreOccupyBlackListInfoVO {

    private List<String> houseTypeList;

    private List<String> skuCodes;

    /**
     * A primitive boolean named on, so it defaults to false; its accessor is isOn. Both lists
     * above are kept by reference and start null.
     */
    private boolean on;

    private String physicalWarehouseCode;

    public List<String> getHouseTypeList() {
        return houseTypeList;
    }

    public void setHouseTypeList(List<String> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
}
