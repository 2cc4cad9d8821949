/*
 * Holds a delivery-time window and a warehouse code as plain fields; it extends no base class and
 * is not Serializable.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;

public class OpPackageDeliveryCond {

    /**
     * Date is mutable and stored by reference, so changing the passed Date later also changes this
     * window; nothing checks that it falls before deliveryTimeEnd.
     */
    private Date deliveryTime;
    private Date deliveryTimeEnd;
    private String warehouseCode;
    
    public Date getDeliveryTime() {
        return deliveryTime;
    }
    
    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
    
    public Date getDeliveryTimeEnd() {
        return deliveryTimeEnd;
    }
    
    public void setDeliveryTimeEnd(Date deliveryTimeEnd) {
        this.deliveryTimeEnd = deliveryTimeEnd;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    
}
