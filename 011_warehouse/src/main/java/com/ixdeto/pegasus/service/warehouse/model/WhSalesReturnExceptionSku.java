/*
 * Plain bean holding an id, a refId and an skuCode, each null until set.
 * WhSalesReturnExceptionSkuExample filters on all three of these fields.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhSalesReturnExceptionSku {

    private Long id;

    private Long refId;

    private String skuCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
