/*
 * One goods line with a count, an SKU and a price; the price is a String, not a number, so nothing
 * here parses, rounds or checks it.
 */
package com.ixdeto.pegasus.service.operation.ebay.vo;

public class EbaySupplementInGoodsItemVO {
    private Integer goodsNum;
    private String sku;
    private String goodsPrice;

    public Integer getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(Integer goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
