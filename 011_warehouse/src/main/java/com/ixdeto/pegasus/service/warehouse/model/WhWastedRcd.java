/*
 * Plain bean for a wasted record with an id, a warehouse code and a creation time.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWastedRcd {

    private Long id;

    private String warehouseCode;

    /**
     * The Date is stored and returned as the same mutable object, so later changes to it show
     * through this bean.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
