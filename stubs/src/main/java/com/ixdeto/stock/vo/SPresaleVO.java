package com.ixdeto.stock.vo;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's stock system: a presale, the quantity of a sku sold before it is in stock, for a channel type. */
public class SPresaleVO implements Serializable {

    /** Presale states. */
    public static final Integer STATUS_DISABLED = 0;
    public static final Integer STATUS_ENABLE = 1;
    public static final Integer STATUS_WAIT_AUDIT = 2;
    public static final Integer STATUS_REJECT = 3;
    public static final Integer STATUS_CANCEL = 4;

    /** Channel type of the shop's stores; the others are online. */
    public static final Integer CHANNEL_TYPE_OFFLINE = 0;

    private Long id;
    private String skuCode;
    private Long spvId;
    private Integer channelType;
    private Integer presaleStatus;
    private Integer totalQuantity;
    private Integer allotedQuantity;
    private Integer saledQuantity;
    private Integer deliveriedQuantity;
    private Integer convertedQuantity;
    private Date planedDeliveryDate;
    private Date openTime;
    private Date closeTime;
    private Date effectiveTime;
    private Date createTime;
    private String dispatchWarehouseCode;
    private String presaleDesc;
    private Integer synThirdParty;
    private String thirdPartySkuId;
    private String thirdPartyGoodsId;

    /** What may still be sold: total less sold. */
    public int getCanUseInv() {
        return (totalQuantity == null ? 0 : totalQuantity) - (saledQuantity == null ? 0 : saledQuantity);
    }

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

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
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

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public Integer getAllotedQuantity() {
        return allotedQuantity;
    }

    public void setAllotedQuantity(Integer allotedQuantity) {
        this.allotedQuantity = allotedQuantity;
    }

    public Integer getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(Integer saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public Integer getDeliveriedQuantity() {
        return deliveriedQuantity;
    }

    public void setDeliveriedQuantity(Integer deliveriedQuantity) {
        this.deliveriedQuantity = deliveriedQuantity;
    }

    public Integer getConvertedQuantity() {
        return convertedQuantity;
    }

    public void setConvertedQuantity(Integer convertedQuantity) {
        this.convertedQuantity = convertedQuantity;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public Date getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getDispatchWarehouseCode() {
        return dispatchWarehouseCode;
    }

    public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
        this.dispatchWarehouseCode = dispatchWarehouseCode;
    }

    public String getPresaleDesc() {
        return presaleDesc;
    }

    public void setPresaleDesc(String presaleDesc) {
        this.presaleDesc = presaleDesc;
    }

    public Integer getSynThirdParty() {
        return synThirdParty;
    }

    public void setSynThirdParty(Integer synThirdParty) {
        this.synThirdParty = synThirdParty;
    }

    public String getThirdPartySkuId() {
        return thirdPartySkuId;
    }

    public void setThirdPartySkuId(String thirdPartySkuId) {
        this.thirdPartySkuId = thirdPartySkuId;
    }

    public String getThirdPartyGoodsId() {
        return thirdPartyGoodsId;
    }

    public void setThirdPartyGoodsId(String thirdPartyGoodsId) {
        this.thirdPartyGoodsId = thirdPartyGoodsId;
    }
}
