package com.ixdeto.pegasus.component.order.support;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * What the address-date interface is asked with: the delivery address and the SKUs to deliver.
 */
public class OrderAddressDateDTO implements Serializable {

    private String address; // 收货地址

    private List<Long> skuIds; // 商品SKU

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Long> getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(List<Long> skuIds) {
        this.skuIds = skuIds;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("address", address).append("skuIds", skuIds).toString();
    }
}
