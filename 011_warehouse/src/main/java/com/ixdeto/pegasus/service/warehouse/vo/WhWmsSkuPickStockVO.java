/*
 * Tracks picking for one SKU: the quantity needed, a quantity already handled that starts at zero,
 * and the stock records picked to cover the need.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.io.Serializable;
import java.util.List;

public class WhWmsSkuPickStockVO implements Serializable {
    private String skuCode;
    private Integer needQuanlity;
    /**
     * Starts at 0 so callers can add to it without a null check; needQuanlity and pickedStock have
     * no default and stay null until set.
     */
    private Integer disposeQuantity=0;
    private List<WhWmsSkuStockVO>pickedStock;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getNeedQuanlity() {
        return needQuanlity;
    }

    public void setNeedQuanlity(Integer needQuanlity) {
        this.needQuanlity = needQuanlity;
    }

    public Integer getDisposeQuantity() {
        return disposeQuantity;
    }

    public void setDisposeQuantity(Integer disposeQuantity) {
        this.disposeQuantity = disposeQuantity;
    }

    public List<WhWmsSkuStockVO> getPickedStock() {
        return pickedStock;
    }

    public void setPickedStock(List<WhWmsSkuStockVO> pickedStock) {
        this.pickedStock = pickedStock;
    }
}
