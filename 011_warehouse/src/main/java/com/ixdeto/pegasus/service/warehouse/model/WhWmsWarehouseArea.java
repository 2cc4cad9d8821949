/*
 * Holds one warehouse area as a plain bean (its code, house type and sort order), each field read
 * and written only through its getter and setter.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsWarehouseArea {

    private String code;

    private String houseType;

    private Integer sortOrder;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }
}
