/*
 * Groups the data of one package: a nested OpSoPackageDeliveryInfoVO, the list of OpSoPackageSkuVO
 * line items, warehouse and express codes, greeting-card text, planned and expected dates and a
 * few coded flags. Each accessor stores or returns its field unchanged, so no date ordering, card
 * consistency or line-item check happens here. Nested objects, the list and the dates are shared
 * with the caller by reference, and every field starts as null.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import java.util.Date;
import java.util.List;

public class OpSoPackageVO {
    /**
     * Held as one nested object reference; replacing it through the setter drops the previous one
     * with no merge.
     */
    private OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO;
    /**
     * The line items are kept in the caller's list instance; null and empty are different states.
     */
    private List<OpSoPackageSkuVO> opSoPackageSkuVOs;
    private String dispatchWarehouseCode;
    private Integer deliveryType;
    private String limitDeliveryTimeDesc;
    /**
     * Integer code beside three separate card strings; nothing checks that the text fields match
     * the type.
     */
    private Integer cardType;
    private String cardContent;
    /**
     * The three Date fields here and below keep the caller's instances, and no order between
     * expected, planned delivery and planned customize dates is checked.
     */
    private Date expectReceiveDate;
    private Date planedDeliveryDate;
    private String remark;
    private Integer packageType;
    /**
     * String id, unlike the Long list oids on the line-item object; the two are not linked.
     */
    private String oid;
    private Integer crossBorderFlag;
    private String ecpExpressCode;
    private Date planedCustomizeDate;
    private String cardTo;
    private String cardFrom;
    /**
     * Independent of firstRecipeId; setting one never changes the other.
     */
    private Long recipeId;
    private Long firstRecipeId;
    /**
     * Boxed Short, so values above 32767 cannot be stored, and null marks it as unset.
     */
    private Short clearanceWay;

    public OpSoPackageDeliveryInfoVO getOpSoPackageDeliveryInfoVO() {
        return opSoPackageDeliveryInfoVO;
    }

    public void setOpSoPackageDeliveryInfoVO(OpSoPackageDeliveryInfoVO opSoPackageDeliveryInfoVO) {
        this.opSoPackageDeliveryInfoVO = opSoPackageDeliveryInfoVO;
    }

    public List<OpSoPackageSkuVO> getOpSoPackageSkuVOs() {
        return opSoPackageSkuVOs;
    }

    public void setOpSoPackageSkuVOs(List<OpSoPackageSkuVO> opSoPackageSkuVOs) {
        this.opSoPackageSkuVOs = opSoPackageSkuVOs;
    }

    public String getDispatchWarehouseCode() {
        return dispatchWarehouseCode;
    }

    public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
        this.dispatchWarehouseCode = dispatchWarehouseCode;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getEcpExpressCode() {
        return ecpExpressCode;
    }

    public void setEcpExpressCode(String ecpExpressCode) {
        this.ecpExpressCode = ecpExpressCode;
    }

    public Date getPlanedCustomizeDate() {
        return planedCustomizeDate;
    }

    public void setPlanedCustomizeDate(Date planedCustomizeDate) {
        this.planedCustomizeDate = planedCustomizeDate;
    }

    public String getCardTo() {
        return cardTo;
    }

    public void setCardTo(String cardTo) {
        this.cardTo = cardTo;
    }

    public String getCardFrom() {
        return cardFrom;
    }

    public void setCardFrom(String cardFrom) {
        this.cardFrom = cardFrom;
    }

    public Long getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(Long recipeId) {
        this.recipeId = recipeId;
    }

    public Long getFirstRecipeId() {
        return firstRecipeId;
    }

    public void setFirstRecipeId(Long firstRecipeId) {
        this.firstRecipeId = firstRecipeId;
    }

    public Short getClearanceWay() {
        return clearanceWay;
    }

    public void setClearanceWay(Short clearanceWay) {
        this.clearanceWay = clearanceWay;
    }
}
