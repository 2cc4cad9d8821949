/*
 * Extends the wait-putaway model with what starting a putaway needs: the SKU code, its storage
 * type, whether the goods sit in the customisation area and the source shelf they come from.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsWaitPutaway;

import java.io.Serializable;

public class WhWmsStartPutawayVO extends WhWmsWaitPutaway implements Serializable {
    private String skuCode;
    private Integer storageType;//skuStorageType 存放类型  1: 单件、2：多件、3：半托盘、4：整托盘


    /**
     * A primitive defaulting to false, so it reads as false unless a caller sets it.
     */
    private boolean customization = false;//是否在定制区
    
    /**
     * Shelf details travel as a full WhWmsHouseShelvesVO rather than a code, and the field is null
     * until set.
     */
    private WhWmsHouseShelvesVO sourceShelvesVO;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getStorageType() {
        return storageType;
    }

    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }

    public WhWmsHouseShelvesVO getSourceShelvesVO() {
        return sourceShelvesVO;
    }

    public void setSourceShelvesVO(WhWmsHouseShelvesVO sourceShelvesVO) {
        this.sourceShelvesVO = sourceShelvesVO;
    }

    public boolean isCustomization() {
        return customization;
    }

    public void setCustomization(boolean customization) {
        this.customization = customization;
    }
}
