package com.ixdeto.pegasus.component.order.model;

/**
 * A row of `order` with its large column, remark.
 */
public class OrderEntityWithBLOBs extends OrderEntity {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
