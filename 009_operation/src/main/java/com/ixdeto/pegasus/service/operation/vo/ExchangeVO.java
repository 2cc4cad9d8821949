/*
 * Pairs a dispatch warehouse code with a list of ExchangeSkuVO items, passed in and out through
 * plain accessors.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.List;

public class ExchangeVO implements Serializable {
    private String dispatchWarehouseCode;
    private List<ExchangeSkuVO> exchangeSkuVOList;

    public String getDispatchWarehouseCode() {
        return dispatchWarehouseCode;
    }

    public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
        this.dispatchWarehouseCode = dispatchWarehouseCode;
    }

    public List<ExchangeSkuVO> getExchangeSkuVOList() {
        return exchangeSkuVOList;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through the getter.
     */
    public void setExchangeSkuVOList(List<ExchangeSkuVO> exchangeSkuVOList) {
        this.exchangeSkuVOList = exchangeSkuVOList;
    }
}
