/*
 * Holds one SKU line: oid, skuCode, packageLineId and goodsId. The class only stores values, and
 * any field may be null until it is set.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSoThirdpartyOrderSkuInfo {
    /**
     * oid is a String, unlike the Long packageLineId and goodsId.
     */
    private String oid;
    private String skuCode;
    private Long packageLineId;
    private Long goodsId;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getPackageLineId() {
        return packageLineId;
    }

    public void setPackageLineId(Long packageLineId) {
        this.packageLineId = packageLineId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }
}
