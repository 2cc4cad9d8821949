/*
 * Extends the material-detail model with display names for the material SKU and the product SKU,
 * plus a status label derived from the inherited status code.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsPrdcMaterialDetail;

import java.io.Serializable;

public class WhWmsPrdcMaterialDetailVO extends WhWmsPrdcMaterialDetail implements Serializable {
    private String materialSkuName;
    private String prodSkuName;

    public String getMaterialSkuName() {
        return materialSkuName;
    }

    public void setMaterialSkuName(String materialSkuName) {
        this.materialSkuName = materialSkuName;
    }

    public String getProdSkuName() {
        return prodSkuName;
    }

    public void setProdSkuName(String prodSkuName) {
        this.prodSkuName = prodSkuName;
    }

    /**
     * Computed on each call by passing the inherited status code to the shared lookup in
     * WhWarehouseVO; there is no backing field, so the label follows any later status change.
     */
    public String getSkuStatusStr() {
        return WhWarehouseVO.getSkuStatusName(getSkuStatus());
    }
}
