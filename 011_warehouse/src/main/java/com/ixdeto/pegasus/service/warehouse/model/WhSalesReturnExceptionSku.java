package com.ixdeto.pegasus.service.warehouse.model;

public class WhSalesReturnExceptionSku {

    private Long refId;

    public Long getRefId() {
        return refId;
    }

    public void setRefId(Long refId) {
        this.refId = refId;
    }
}
