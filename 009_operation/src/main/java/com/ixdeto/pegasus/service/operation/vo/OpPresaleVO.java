/*
 * Extends OpPresale with presale properties and a set of channel-type codes. It only stores and
 * returns values, with no logic linking the quantities, times or status. Each field starts as
 * null, and each setter overwrites it with its argument, null included.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpPresale;
import java.util.Date;

public class OpPresaleVO extends OpPresale {
    /**
     * The ten channel-type codes are the distinct values 0 through 9. They are boxed Integer, so
     * compare them with equals, because == tests identity and only matches when both sides are the
     * same cached instance.
     */
    public static final Integer CHANNEL_TYPE_BEAST = 1;
    public static final Integer CHANNEL_TYPE_JD = 3;
    public static final Integer CHANNEL_TYPE_JD_HOME = 6;
    public static final Integer CHANNEL_TYPE_OFFLINE = 0;
    public static final Integer CHANNEL_TYPE_THIRDPARTY = 4;
    public static final Integer CHANNEL_TYPE_TMALL = 2;
    public static final Integer CHANNEL_TYPE_TMALL_HOME = 5;
    public static final Integer CHANNEL_TYPE_TMALL_JIAFANG = 7;
    public static final Integer CHANNEL_TYPE_TMALL_LITTLEB = 8;
    public static final Integer CHANNEL_TYPE_TMALL_NAKED = 9;

    private Integer allotedQuantity;
    /**
     * The setter accepts any Integer or null, and nothing restricts it to the CHANNEL_TYPE codes
     * declared above.
     */
    private Integer channelType;
    private Integer presaleStatus;
    /**
     * This class declares its own private id, and its getter and setter read and write this field
     * only.
     */
    private Long id;
    /**
     * Date fields are stored by reference and none is checked against another, so an openTime
     * after closeTime is accepted as is.
     */
    private Date planedDeliveryDate;
    private Date openTime;
    private Date closeTime;
    private String skuCode;
    /**
     * The quantity fields are independent boxed Integers. Nothing here derives one from another or
     * checks, for example, that saledQuantity stays at or below totalQuantity.
     */
    private Integer totalQuantity;
    private String presaleDesc;
    private Integer saledQuantity;
    private Integer deliveriedQuantity;
    private Integer convertedQuantity;
    /**
     * Stored as an Integer and not linked to thirdPartySkuId or thirdPartyGoodsId: setting the ids
     * does not change it, and setting it does not change the ids.
     */
    private Integer synThirdParty;
    private Long thirdPartySkuId;
    private Long thirdPartyGoodsId;
    /**
     * Held apart from openTime and closeTime, and nothing here orders it relative to them.
     */
    private Date effectiveTime;
    /**
     * Plain String code, stored as given with no lookup or validation.
     */
    private String dispatchWarehouseCode;

    public Integer getAllotedQuantity() {
        return allotedQuantity;
    }

    public void setAllotedQuantity(Integer allotedQuantity) {
        this.allotedQuantity = allotedQuantity;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getPresaleDesc() {
        return presaleDesc;
    }

    public void setPresaleDesc(String presaleDesc) {
        this.presaleDesc = presaleDesc;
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

    public Integer getSynThirdParty() {
        return synThirdParty;
    }

    public void setSynThirdParty(Integer synThirdParty) {
        this.synThirdParty = synThirdParty;
    }

    public Long getThirdPartySkuId() {
        return thirdPartySkuId;
    }

    public void setThirdPartySkuId(Long thirdPartySkuId) {
        this.thirdPartySkuId = thirdPartySkuId;
    }

    public Long getThirdPartyGoodsId() {
        return thirdPartyGoodsId;
    }

    public void setThirdPartyGoodsId(Long thirdPartyGoodsId) {
        this.thirdPartyGoodsId = thirdPartyGoodsId;
    }

    public Date getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Date effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getDispatchWarehouseCode() {
        return dispatchWarehouseCode;
    }

    public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
        this.dispatchWarehouseCode = dispatchWarehouseCode;
    }
}
