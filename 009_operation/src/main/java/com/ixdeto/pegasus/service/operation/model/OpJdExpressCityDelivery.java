/*
 * Plain mutable record of one city delivery order. It holds the expressNo and vendorOrderCode, the
 * physicalWarehouseCode, receiver name, mobile, address and coordinates, goods details such as
 * count, weight, volume, type and value, and fee data for the guarantee, the additional fee and
 * the amount actually paid. Status is tracked with expressStatus and lastOperateTime, and creation
 * with createTime and createUserId. OpJdExpressCityDeliveryExample looks rows up by express_no,
 * alone or in a list, and by express_type. No value is computed or checked here; every getter
 * returns exactly what was set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpJdExpressCityDelivery {
    private String expressNo;
    private Integer expressType;
    /**
     * needGuarantee is a boxed Integer flag, separate from guaranteeMoney and guaranteeFee;
     * nothing here sets the amounts from the flag or the flag from the amounts.
     */
    private Integer needGuarantee;
    /**
     * Money values are BigDecimal to keep exact decimal digits; compare them with compareTo,
     * because equals also checks scale, so 5.0 and 5.00 are not equal.
     */
    private BigDecimal guaranteeFee;
    private Integer expressStatus;
    /**
     * Set independently of createTime; no ordering between the two is enforced here.
     */
    private Date lastOperateTime;
    private Long id;
    private String vendorOrderCode;
    private String physicalWarehouseCode;
    private Date createTime;
    /**
     * additionFee is a String, unlike the BigDecimal fees, so any arithmetic with it first needs a
     * parse such as new BigDecimal(additionFee), which throws NumberFormatException on non-numeric
     * text.
     */
    private String additionFee;
    private Long createUserId;
    /**
     * Stored as given; it is not derived from guaranteeFee, additionFee or goodsMoney in this
     * class.
     */
    private BigDecimal actuallyPaidFee;
    private String receiveAddress;
    private String receiver;
    private String receiveMobile;
    private BigDecimal guaranteeMoney;
    /**
     * Latitude and longitude are Strings, so a numeric use must parse them, and nothing here
     * checks their ranges.
     */
    private String latitude;
    private String longitude;
    /**
     * Boxed Integer; unboxing a null productCount throws NullPointerException.
     */
    private Integer productCount;
    /**
     * weight and volume are BigDecimal values with no unit stated or enforced here.
     */
    private BigDecimal weight;
    private BigDecimal volume;
    private Integer goodsType;
    private BigDecimal goodsMoney;
    private String remark;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public Integer getNeedGuarantee() {
        return needGuarantee;
    }

    public void setNeedGuarantee(Integer needGuarantee) {
        this.needGuarantee = needGuarantee;
    }

    public BigDecimal getGuaranteeFee() {
        return guaranteeFee;
    }

    public void setGuaranteeFee(BigDecimal guaranteeFee) {
        this.guaranteeFee = guaranteeFee;
    }

    public Integer getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(Integer expressStatus) {
        this.expressStatus = expressStatus;
    }

    /**
     * Returns the stored Date reference; mutating it changes lastOperateTime on this record.
     */
    public Date getLastOperateTime() {
        return lastOperateTime;
    }

    public void setLastOperateTime(Date lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVendorOrderCode() {
        return vendorOrderCode;
    }

    public void setVendorOrderCode(String vendorOrderCode) {
        this.vendorOrderCode = vendorOrderCode;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getAdditionFee() {
        return additionFee;
    }

    /**
     * Accepts any String, numeric or not; no format is checked.
     */
    public void setAdditionFee(String additionFee) {
        this.additionFee = additionFee;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public BigDecimal getActuallyPaidFee() {
        return actuallyPaidFee;
    }

    public void setActuallyPaidFee(BigDecimal actuallyPaidFee) {
        this.actuallyPaidFee = actuallyPaidFee;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public BigDecimal getGuaranteeMoney() {
        return guaranteeMoney;
    }

    public void setGuaranteeMoney(BigDecimal guaranteeMoney) {
        this.guaranteeMoney = guaranteeMoney;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public BigDecimal getGoodsMoney() {
        return goodsMoney;
    }

    public void setGoodsMoney(BigDecimal goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }
}
