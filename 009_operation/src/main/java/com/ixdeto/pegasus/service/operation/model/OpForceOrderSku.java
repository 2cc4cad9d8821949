/*
 * Plain mutable holder pairing a skuCode with an orderConfigId; orderConfigId is the property
 * named by the order_config_id condition in OpForceOrderSkuExample.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpForceOrderSku {
    private String skuCode;
    private Long orderConfigId;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getOrderConfigId() {
        return orderConfigId;
    }

    public void setOrderConfigId(Long orderConfigId) {
        this.orderConfigId = orderConfigId;
    }
}
