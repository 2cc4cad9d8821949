package com.ixdeto.stock.dto;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's stock system: a query of presales. */
public class SStockPresaleQueryDTO implements Serializable {

    private Long id;
    private String skuCode;
    private Integer channelType;
    private Integer presaleStatus;
    private Boolean allotedEqualsTotal;
    private boolean cascade;
    private int currpage;
    private Date planedDeliveryDateTo;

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

    public Boolean getAllotedEqualsTotal() {
        return allotedEqualsTotal;
    }

    public void setAllotedEqualsTotal(Boolean allotedEqualsTotal) {
        this.allotedEqualsTotal = allotedEqualsTotal;
    }

    public boolean isCascade() {
        return cascade;
    }

    public void setCascade(boolean cascade) {
        this.cascade = cascade;
    }

    public int getCurrpage() {
        return currpage;
    }

    public void setCurrpage(int currpage) {
        this.currpage = currpage;
    }

    public Date getPlanedDeliveryDateTo() {
        return planedDeliveryDateTo;
    }

    public void setPlanedDeliveryDateTo(Date planedDeliveryDateTo) {
        this.planedDeliveryDateTo = planedDeliveryDateTo;
    }
}
