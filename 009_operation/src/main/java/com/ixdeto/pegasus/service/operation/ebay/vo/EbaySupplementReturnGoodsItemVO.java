/*
 * One returned goods line with a count, a ctnNo and an SKU, all nullable plain fields with getters
 * and setters and no validation.
 */
package com.ixdeto.pegasus.service.operation.ebay.vo;

public class EbaySupplementReturnGoodsItemVO {
    private Integer goodsNum;
    private String ctnNo;
    private String sku;

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Integer goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getCtnNo() {
        return ctnNo;
    }

    public void setCtnNo(String ctnNo) {
        this.ctnNo = ctnNo;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
