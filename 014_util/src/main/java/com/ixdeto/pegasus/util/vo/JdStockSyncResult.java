package com.ixdeto.pegasus.util.vo;

/**
 * The outcome of setting one SKU's stock on JD: the JD SKU id it maps to, the quantity sent and
 * whether JD took it.
 */
public class JdStockSyncResult {

    private String skuCode;
    private Long jdSkuId;
    private Integer quantity;
    private String channelCode;
    private boolean success;
    private String errorMsg;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getJdSkuId() {
        return jdSkuId;
    }

    public void setJdSkuId(Long jdSkuId) {
        this.jdSkuId = jdSkuId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
