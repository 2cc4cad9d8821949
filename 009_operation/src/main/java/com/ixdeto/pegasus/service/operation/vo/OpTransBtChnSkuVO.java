package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpTransBtChnSku;

public class OpTransBtChnSkuVO extends OpTransBtChnSku {
    private String skuCode;
    private Integer quantity;
    private Long transBtChannelId;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Long getTransBtChannelId() {
        return transBtChannelId;
    }

    public void setTransBtChannelId(Long transBtChannelId) {
        this.transBtChannelId = transBtChannelId;
    }
}
