/*
 * Plain bean for one SKU line: an skuCode with a quantity and a finishQuantity, its own id, and a
 * preAllotId that WhPreAllotRcdSkuExample filters on.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhPreAllotRcdSku {

    /**
     * Boxed like quantity, so either may be null, and nothing here keeps finishQuantity at or
     * below quantity.
     */
    private Integer finishQuantity;

    private Integer quantity;

    private String skuCode;

    private Long preAllotId;

    public Integer getFinishQuantity() {
        return finishQuantity;
    }

    public void setFinishQuantity(Integer finishQuantity) {
        this.finishQuantity = finishQuantity;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getPreAllotId() {
        return preAllotId;
    }

    public void setPreAllotId(Long preAllotId) {
        this.preAllotId = preAllotId;
    }

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
