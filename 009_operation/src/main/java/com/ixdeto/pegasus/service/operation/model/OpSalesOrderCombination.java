/*
 * Holds the quantity of one spvId within a sales order, linked by salesOrderId, as a plain bean of
 * nullable fields with no behavior, so quantity is not checked to be positive.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSalesOrderCombination {
    private Integer quantity;
    private Long salesOrderId;
    private Long spvId;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }
}
