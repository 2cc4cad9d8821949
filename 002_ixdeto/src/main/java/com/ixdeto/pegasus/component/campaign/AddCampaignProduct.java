package com.ixdeto.pegasus.component.campaign;

/**
 * A product or SKU (by code) offered to a new campaign; blackList 0 includes it, anything else excludes it.
 */
public class AddCampaignProduct {
    private Long bindingId;
    private String bindingCode;
    private Integer blackList;

    public Long getBindingId() {
        return bindingId;
    }

    public void setBindingId(Long bindingId) {
        this.bindingId = bindingId;
    }

    public String getBindingCode() {
        return bindingCode;
    }

    public void setBindingCode(String bindingCode) {
        this.bindingCode = bindingCode;
    }

    public Integer getBlackList() {
        return blackList;
    }

    public void setBlackList(Integer blackList) {
        this.blackList = blackList;
    }

    @Override
    public String toString() {
        return "AddCampaignProduct [" + "bindingId=" + bindingId + ", " + "bindingCode=" + bindingCode + ", " + "blackList=" + blackList + "]";
    }
}
