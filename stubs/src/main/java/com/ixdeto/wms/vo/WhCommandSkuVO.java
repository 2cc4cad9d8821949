package com.ixdeto.wms.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhCommandSku;

/** Stand-in for the shop's warehouse system (WMS): a sku line of a command, the warehouse's WhCommandSku with its special-sku flag. */
public class WhCommandSkuVO extends WhCommandSku {

    private Integer specialSkuType;

    public Integer getSpecialSkuType() {
        return specialSkuType;
    }

    public void setSpecialSkuType(Integer specialSkuType) {
        this.specialSkuType = specialSkuType;
    }
}
