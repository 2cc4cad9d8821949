/*
 * Holds one SKU line of a transfer: skuCode and quantity under a parent transBtChannelId, which
 * OpTransBtChnSkuExample filters on.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpTransBtChnSku {
    private Long id;
    private Long transBtChannelId;
    private String skuCode;
    /**
     * quantity is a boxed Integer and stays null until set.
     */
    private Integer quantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTransBtChannelId() {
        return transBtChannelId;
    }

    public void setTransBtChannelId(Long transBtChannelId) {
        this.transBtChannelId = transBtChannelId;
    }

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
}
