package com.ixdeto.pegasus.service.operation.cond;

/**
 * Presale search condition; its fields are those of the stock system's presale query, which it is
 * copied into.
 */
public class OpPresaleCond {
    private Long id;
    private String skuCode;
    private Integer channelType;
    private Integer presaleStatus;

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

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public Integer getPresaleStatus() {
        return presaleStatus;
    }

    public void setPresaleStatus(Integer presaleStatus) {
        this.presaleStatus = presaleStatus;
    }
}
