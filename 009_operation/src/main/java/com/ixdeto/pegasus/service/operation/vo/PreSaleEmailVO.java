/*
 * Holds one pre-sale record for an email. It carries the SKU code and Chinese name, a pre-sale
 * description and count, the planned delivery date, the buyer's name, id and email, and a channel
 * type. It offers only plain accessors and a toString that lists every field.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class PreSaleEmailVO {
    private String skuCode;
    private String nameCn;
    private String preSaleDescription;
    private Integer preSaleCount;
    /**
     * The getter returns the stored Date instance, so a caller that modifies it changes this
     * object.
     */
    private Date planedDeliveryDate;
    private String buyerName;
    /**
     * Boxed Integer, so null means the buyer id was not set.
     */
    private Integer buyerId;
    private String buyerEmail;
    private Integer channelType;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public String getPreSaleDescription() {
        return preSaleDescription;
    }

    public void setPreSaleDescription(String preSaleDescription) {
        this.preSaleDescription = preSaleDescription;
    }

    public Integer getPreSaleCount() {
        return preSaleCount;
    }

    public void setPreSaleCount(Integer preSaleCount) {
        this.preSaleCount = preSaleCount;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public Integer getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(Integer buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    @Override
    public String toString() {
        // buyerId and channelType are Integers but are printed inside quotes, while preSaleCount
        // prints bare. A record with count 3, buyer 7 and channel 1 shows preSaleCount=3,
        // buyerId='7', channelType='1'. The planned date prints through Date.toString.
        return "PreSaleEmailVO{" +
                "skuCode='" + skuCode + '\'' +
                ", nameCn='" + nameCn + '\'' +
                ", preSaleDescription='" + preSaleDescription + '\'' +
                ", preSaleCount=" + preSaleCount +
                ", planedDeliveryDate=" + planedDeliveryDate +
                ", buyerName='" + buyerName + '\'' +
                ", buyerId='" + buyerId + '\'' +
                ", buyerEmail='" + buyerEmail + '\'' +
                ", channelType='" + channelType + '\'' +
                '}';
    }
}
