package com.ixdeto.pegasus.util.vo;

/**
 * Sets a SKU's stock on a third-party platform: the channel, the platform's goods and SKU ids, our
 * SKU code, the sync type and the quantity.
 */
public class ThirdpartyGoodsQuantityRequest {

    private String channelCode;
    private Long goodsId;
    private Long skuId;
    private String skuCode;
    private Long syncType;
    private Integer quantity;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getSyncType() {
        return syncType;
    }

    public void setSyncType(Long syncType) {
        this.syncType = syncType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
