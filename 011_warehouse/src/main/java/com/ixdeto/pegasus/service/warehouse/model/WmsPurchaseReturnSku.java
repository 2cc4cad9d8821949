/*
 * Carries one SKU line of a purchase return, as held in WmsPurchaseReturn's returnSkuList: the SKU
 * code and type, the real quantity, and the good and waste quantities already refunded.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WmsPurchaseReturnSku {

    private Long id;

    private String skuCode;

    /**
     * skuType is a bare Integer code whose values are not defined in this class.
     */
    private Integer skuType;

    /**
     * Every quantity field is a boxed Integer that stays null until set, so check for null before
     * unboxing it in arithmetic.
     */
    private Integer realityQuantity;

    private Integer refundedGoodQuantity;

    private Integer refundedWasteQuantity;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuType() {
        return skuType;
    }

    public void setSkuType(Integer skuType) {
        this.skuType = skuType;
    }

    public Integer getRealityQuantity() {
        return realityQuantity;
    }

    public void setRealityQuantity(Integer realityQuantity) {
        this.realityQuantity = realityQuantity;
    }

    public Integer getRefundedGoodQuantity() {
        return refundedGoodQuantity;
    }

    public void setRefundedGoodQuantity(Integer refundedGoodQuantity) {
        this.refundedGoodQuantity = refundedGoodQuantity;
    }

    public Integer getRefundedWasteQuantity() {
        return refundedWasteQuantity;
    }

    public void setRefundedWasteQuantity(Integer refundedWasteQuantity) {
        this.refundedWasteQuantity = refundedWasteQuantity;
    }
}
