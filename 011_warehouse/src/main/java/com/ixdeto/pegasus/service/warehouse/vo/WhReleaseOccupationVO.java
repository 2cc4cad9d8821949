/*
 * Identifies one occupation to release by occupy type, reference code and SKU code, held as three
 * independent fields with no check on their combination or on null.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhReleaseOccupationVO {

    /**
     * A boxed Integer, so null is allowed and there is no default.
     */
    private Integer occupyType;

    private String referenceCode;

    private String skuCode;

    public Integer getOccupyType() {
        return occupyType;
    }

    public void setOccupyType(Integer occupyType) {
        this.occupyType = occupyType;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
