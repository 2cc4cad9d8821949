/*
 * Holds capacity figures for one SKU in one physical warehouse, the total capacity and the part
 * already assigned, and derives how much capacity is still free.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpPhyWhCapacityVO {
    private String physicalWarehouseCode; // 物理仓库编码
    private String skuCode; // 商品编码
    private Integer capacityQuantity; // 产能
    private Integer assignedQuantity; // 已分配产能
    
    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }
    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
    public String getSkuCode() {
        return skuCode;
    }
    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
    public Integer getCapacityQuantity() {
        return capacityQuantity;
    }
    public void setCapacityQuantity(Integer capacityQuantity) {
        this.capacityQuantity = capacityQuantity;
    }
    public Integer getAssignedQuantity() {
        return assignedQuantity;
    }
    public void setAssignedQuantity(Integer assignedQuantity) {
        this.assignedQuantity = assignedQuantity;
    }
    /**
     * Unboxes both Integers and subtracts assigned from capacity, so a null in either field throws
     * NullPointerException. Capacity 100 with 30 assigned gives 70. Assigned above capacity gives
     * a negative number, not zero.
     */
    public int getCanAssigneQuantity() {
        return this.capacityQuantity - this.assignedQuantity;
    }
}
