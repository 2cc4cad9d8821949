/*
 * Holds a channel code, a SKU code, a name and a quantity as plain properties. The quantity is a
 * boxed Integer, so an unset one reads as null and must be checked before arithmetic unboxes it.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhInvQttVO {

    private String channelCode;

    private String skuCode;

    private String name;

    private Integer quantity;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
