/*
 * Plain bean for one warehouse: its code, name and id, a sort value, status and type codes, a
 * commodity status, and the ids of a physical warehouse and a warehouse group. WhWarehouseExample
 * filters on the code, id, physical-warehouse, group, status and type columns.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWarehouse {

    private String code;

    private Integer commodityStatus;

    private Long id;

    private String name;

    /**
     * WhWarehouseExample.andPhysicalWarehouseIdEqualTo matches this value to select the warehouses
     * that share one physicalWarehouseId.
     */
    private Long physicalWarehouseId;

    /**
     * A boxed sort value; this class applies no ordering with it.
     */
    private Integer sort;

    /**
     * A boxed Long that may be null. WhWarehouseExample.andWarehouseGroupIdIsNull selects the rows
     * whose group column is null.
     */
    private Long warehouseGroupId;

    private Integer warehouseStatus;

    private Integer warehouseType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(Integer commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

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

    public Long getPhysicalWarehouseId() {
        return physicalWarehouseId;
    }

    public void setPhysicalWarehouseId(Long physicalWarehouseId) {
        this.physicalWarehouseId = physicalWarehouseId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Long getWarehouseGroupId() {
        return warehouseGroupId;
    }

    public void setWarehouseGroupId(Long warehouseGroupId) {
        this.warehouseGroupId = warehouseGroupId;
    }

    public Integer getWarehouseStatus() {
        return warehouseStatus;
    }

    public void setWarehouseStatus(Integer warehouseStatus) {
        this.warehouseStatus = warehouseStatus;
    }

    public Integer getWarehouseType() {
        return warehouseType;
    }

    public void setWarehouseType(Integer warehouseType) {
        this.warehouseType = warehouseType;
    }
}
