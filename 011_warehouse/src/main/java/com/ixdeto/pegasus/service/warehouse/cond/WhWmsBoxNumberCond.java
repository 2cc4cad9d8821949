/*
 * Holds a box number, a box type and a physical warehouse code as filters on top of BaseQueryCond,
 * with plain accessors.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

public class WhWmsBoxNumberCond extends BaseQueryCond {

    /**
     * boxNumber and boxType are boxed Integers, null until set; no range is checked.
     */
    private Integer boxNumber;

    private Integer boxType;

    private String physicalWarehouseCode;

    public Integer getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(Integer boxNumber) {
        this.boxNumber = boxNumber;
    }

    public Integer getBoxType() {
        return boxType;
    }

    public void setBoxType(Integer boxType) {
        this.boxType = boxType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
}
