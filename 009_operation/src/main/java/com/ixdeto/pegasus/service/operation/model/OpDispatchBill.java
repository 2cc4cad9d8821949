/*
 * Carries one dispatch bill row: its id and code, status, order origin, the user and time the
 * order was made, the delivery time and the physical warehouse code. Fields are set and read only
 * through plain accessors, with no checks or defaults, so every field starts as null.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpDispatchBill {
    /**
     * id is a Long, while status and orderOrigin are Integers. All are boxed, so unboxing a null
     * getter result into a primitive throws NullPointerException.
     */
    private Long id;
    private Integer status;
    private Date createTime;
    private Integer orderOrigin;
    private String code;
    private Long makeOrderUserId;
    private Date deliveryTime;
    private String physicalWarehouseCode;
    private Date makeOrderTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Date getters return the stored object, not a copy, so a caller that mutates it edits this
     * bill.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getOrderOrigin() {
        return orderOrigin;
    }

    public void setOrderOrigin(Integer orderOrigin) {
        this.orderOrigin = orderOrigin;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getMakeOrderUserId() {
        return makeOrderUserId;
    }

    public void setMakeOrderUserId(Long makeOrderUserId) {
        this.makeOrderUserId = makeOrderUserId;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Date getMakeOrderTime() {
        return makeOrderTime;
    }

    public void setMakeOrderTime(Date makeOrderTime) {
        this.makeOrderTime = makeOrderTime;
    }
}
