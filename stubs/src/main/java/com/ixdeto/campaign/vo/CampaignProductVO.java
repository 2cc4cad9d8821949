package com.ixdeto.campaign.vo;

import java.io.Serializable;

/** Stand-in for the campaign system's campaign product: binding type 0 product, 1 category, 2 SKU. */
public class CampaignProductVO implements Serializable {

    private Long campaignId;
    private Integer bindingType;
    private Long bindingId;
    private String skuCode;

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public Integer getBindingType() {
        return bindingType;
    }

    public void setBindingType(Integer bindingType) {
        this.bindingType = bindingType;
    }

    public Long getBindingId() {
        return bindingId;
    }

    public void setBindingId(Long bindingId) {
        this.bindingId = bindingId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
