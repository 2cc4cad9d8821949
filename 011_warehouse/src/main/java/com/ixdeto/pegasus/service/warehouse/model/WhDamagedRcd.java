/*
 * Data holder for a damage record: a quantity counted against a warehouse code and a command code,
 * with an id and a creation time. It has accessors only and no checks.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhDamagedRcd {

    private Long id;

    /**
     * Boxed, so it is null until set. No range is enforced here.
     */
    private Integer quantity;

    private String warehouseCode;

    /**
     * Links the record to a command by its code string, not by the command's numeric id.
     */
    private String commandCode;

    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
