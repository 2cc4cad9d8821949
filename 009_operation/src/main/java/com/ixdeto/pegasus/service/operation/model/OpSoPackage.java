/*
 * Data holder for one shipment package of a sales order. It defines code constants for its card,
 * delivery, status and package type fields, and has nested slots for its delivery info, SKU lines
 * and cards. The accessors store and return values as given, with no checks or copies, so the
 * nested lists are shared with whoever set them and every field may be null until filled. The
 * constants are Integer objects, so compare fields to them with equals: == compares references,
 * and unboxing a null field throws.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;
import java.util.List;

public class OpSoPackage {
    /**
     * Codes for the cardType field: CARD_TYPE_BLANK_, with its trailing underscore, is 1 and
     * CARD_TYPE_NULL is 0. An unset cardType (null) matches neither.
     */
    public static final Integer CARD_TYPE_BLANK_ = 1;
    public static final Integer CARD_TYPE_NULL = 0;
    /**
     * Codes for deliveryType: 1 means express and 0 means not express. A null deliveryType equals
     * neither.
     */
    public static final Integer DELIVERY_TYPE_EXPRESS = 1;
    public static final Integer DELIVERY_TYPE_NOT_EXPRESS = 0;
    /**
     * Codes for packageStatus, in two groups: -1, 1 and 2, and the run 10 to 15 (default 10,
     * waiting make 11, waiting send 12, waiting receive 13, already receive 14, already out 15).
     * This class checks no transitions, and setPackageStatus accepts any Integer, including values
     * outside these codes.
     */
    public static final Integer PACKAGE_STATUS_ALREADY_OUT = 15;
    public static final Integer PACKAGE_STATUS_ALREADY_RECEIVE = 14;
    public static final Integer PACKAGE_STATUS_DEFAULT = 10;
    public static final Integer PACKAGE_STATUS_DEFAULT_HAND = 1;
    public static final Integer PACKAGE_STATUS_MAKE_HAND = 2;
    public static final Integer PACKAGE_STATUS_UNSENT_CANCEL = -1;
    public static final Integer PACKAGE_STATUS_WAITING_MAKE = 11;
    public static final Integer PACKAGE_STATUS_WAITING_RECEIVE = 13;
    public static final Integer PACKAGE_STATUS_WAITING_SEND = 12;
    /**
     * Codes for packageType, named only by their numbers: 1 and 5 to 8.
     */
    public static final Integer PACKAGE_TYPE_1 = 1;
    public static final Integer PACKAGE_TYPE_5 = 5;
    public static final Integer PACKAGE_TYPE_6 = 6;
    public static final Integer PACKAGE_TYPE_7 = 7;
    public static final Integer PACKAGE_TYPE_8 = 8;
    /**
     * Code 0 for wmsCmdShortage. No other value for that field is defined here.
     */
    public static final Integer WMS_CMDSHORTAGE_NO = 0;

    private Long id;
    /**
     * autoMake, isStock and crossBorderFlag are Integer flags with no codes defined in this class.
     */
    private Integer autoMake;
    private Integer isStock;
    private String limitDeliveryTimeDesc;
    /**
     * The dates are java.util.Date objects, which are mutable. The getters return the stored
     * object, so changing a returned Date changes this package.
     */
    private Date expectReceiveDate;
    private String dispatchWarehouseCode;
    private String physicalWarehouseCode;
    private Date planedDeliveryDate;
    private String code;
    private Integer crossBorderFlag;
    /**
     * OpSoPackageDeliveryInfo has its own packageId, and nothing here keeps that value in step
     * with this package's id.
     */
    private OpSoPackageDeliveryInfo opSoPackageDeliveryInfo;
    /**
     * The lists are stored by reference, with no copy and no default. They stay null until set,
     * and edits made through a getter's result affect this package.
     */
    private List<OpSoPackageSku> opSoPackageSkus;
    private Integer cardType;
    private Date deliveryTime;
    private Integer deliveryType;
    private Integer packageType;
    private Date orderMakeTime;
    private Date receiveTime;
    private List<OpSoPackageCard> opSoPackageCards;
    private Integer packageStatus;
    /**
     * The push status and order status fields are plain Integers with no codes defined in this
     * class.
     */
    private Integer pushGaojetStatus;
    private Integer pushCustomStateus;
    private Long salesOrderId;
    private Integer gaojetOrderStatus;
    /**
     * Boxed Boolean whose getter is getIsAssignExpress, so bean tools see a property named
     * isAssignExpress. Null means unset and throws if unboxed.
     */
    private Boolean isAssignExpress;
    private Integer pushAlipayStateus;
    /**
     * Short rather than Integer, so passing an int literal to the setter needs a cast such as
     * (short) 1.
     */
    private Short clearanceWay;
    private Integer wmsCmdShortage;
    private String batchNo;
    private Long operatorId;
    private String remark;
    /**
     * remark, csHint and the three card text fields are free strings with no length or content
     * checks. cardContent, cardFrom and cardTo also appear on OpSoPackageCard.
     */
    private String csHint;
    private String cardContent;
    private String cardFrom;
    private String cardTo;
    private String oid;
    /**
     * recipeId and firstRecipeId are set independently, and nothing here derives one from the
     * other.
     */
    private Long recipeId;
    private Long firstRecipeId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAutoMake() {
        return autoMake;
    }

    public void setAutoMake(Integer autoMake) {
        this.autoMake = autoMake;
    }

    public Integer getIsStock() {
        return isStock;
    }

    public void setIsStock(Integer isStock) {
        this.isStock = isStock;
    }

    public String getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(String limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public String getDispatchWarehouseCode() {
        return dispatchWarehouseCode;
    }

    public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
        this.dispatchWarehouseCode = dispatchWarehouseCode;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public OpSoPackageDeliveryInfo getOpSoPackageDeliveryInfo() {
        return opSoPackageDeliveryInfo;
    }

    public void setOpSoPackageDeliveryInfo(OpSoPackageDeliveryInfo opSoPackageDeliveryInfo) {
        this.opSoPackageDeliveryInfo = opSoPackageDeliveryInfo;
    }

    public List<OpSoPackageSku> getOpSoPackageSkus() {
        return opSoPackageSkus;
    }

    public void setOpSoPackageSkus(List<OpSoPackageSku> opSoPackageSkus) {
        this.opSoPackageSkus = opSoPackageSkus;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public Date getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(Date deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public Date getOrderMakeTime() {
        return orderMakeTime;
    }

    public void setOrderMakeTime(Date orderMakeTime) {
        this.orderMakeTime = orderMakeTime;
    }

    public Date getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Date receiveTime) {
        this.receiveTime = receiveTime;
    }

    public List<OpSoPackageCard> getOpSoPackageCards() {
        return opSoPackageCards;
    }

    public void setOpSoPackageCards(List<OpSoPackageCard> opSoPackageCards) {
        this.opSoPackageCards = opSoPackageCards;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

    public Integer getPushGaojetStatus() {
        return pushGaojetStatus;
    }

    public void setPushGaojetStatus(Integer pushGaojetStatus) {
        this.pushGaojetStatus = pushGaojetStatus;
    }

    public Integer getPushCustomStateus() {
        return pushCustomStateus;
    }

    public void setPushCustomStateus(Integer pushCustomStateus) {
        this.pushCustomStateus = pushCustomStateus;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getGaojetOrderStatus() {
        return gaojetOrderStatus;
    }

    public void setGaojetOrderStatus(Integer gaojetOrderStatus) {
        this.gaojetOrderStatus = gaojetOrderStatus;
    }

    public Boolean getIsAssignExpress() {
        return isAssignExpress;
    }

    public void setIsAssignExpress(Boolean isAssignExpress) {
        this.isAssignExpress = isAssignExpress;
    }

    public Integer getPushAlipayStateus() {
        return pushAlipayStateus;
    }

    public void setPushAlipayStateus(Integer pushAlipayStateus) {
        this.pushAlipayStateus = pushAlipayStateus;
    }

    public Short getClearanceWay() {
        return clearanceWay;
    }

    public void setClearanceWay(Short clearanceWay) {
        this.clearanceWay = clearanceWay;
    }

    public Integer getWmsCmdShortage() {
        return wmsCmdShortage;
    }

    public void setWmsCmdShortage(Integer wmsCmdShortage) {
        this.wmsCmdShortage = wmsCmdShortage;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCsHint() {
        return csHint;
    }

    public void setCsHint(String csHint) {
        this.csHint = csHint;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getCardFrom() {
        return cardFrom;
    }

    public void setCardFrom(String cardFrom) {
        this.cardFrom = cardFrom;
    }

    public String getCardTo() {
        return cardTo;
    }

    public void setCardTo(String cardTo) {
        this.cardTo = cardTo;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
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
}
