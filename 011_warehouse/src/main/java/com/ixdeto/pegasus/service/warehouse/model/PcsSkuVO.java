package com.ixdeto.pegasus.service.warehouse.model;

/**
 * The SKU as the warehouse reads it: merchandise's PcsSkuVO plus its shelf life.
 */
public class PcsSkuVO extends com.ixdeto.pegasus.merchandise.vo.PcsSkuVO {

    private Integer shelfLife;

    public Integer getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(Integer shelfLife) {
        this.shelfLife = shelfLife;
    }
}
