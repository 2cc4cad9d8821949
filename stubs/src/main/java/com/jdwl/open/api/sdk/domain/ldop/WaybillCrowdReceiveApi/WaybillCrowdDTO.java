package com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** Stand-in for the JD logistics open-platform SDK: a crowd-sourced delivery asked for. */
public class WaybillCrowdDTO implements Serializable {

    private String vendorOrderCode;
    private String warehouseCode;
    private String channelShopCode;
    private String jobSerialNo;
    private WaybillAddress fromAddress;
    private WaybillAddress toAddress;
    private Integer waybillCount;
    private BigDecimal weight;
    private BigDecimal volume;
    private Integer goodsType;
    private BigDecimal goodsMoney;
    private Boolean needGuarantee;
    private BigDecimal guaranteeMoney;
    private String remark;
    private Date orderSubmitTime;
    private Date pickUpStartTime;
    private Date pickUpEndTime;
    private Date expectFinishTime;
    private List<ProductDetailDTO> productDetailDTOList;
    private String goodsName;

    public String getVendorOrderCode() {
        return vendorOrderCode;
    }

    public void setVendorOrderCode(String vendorOrderCode) {
        this.vendorOrderCode = vendorOrderCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getChannelShopCode() {
        return channelShopCode;
    }

    public void setChannelShopCode(String channelShopCode) {
        this.channelShopCode = channelShopCode;
    }

    public String getJobSerialNo() {
        return jobSerialNo;
    }

    public void setJobSerialNo(String jobSerialNo) {
        this.jobSerialNo = jobSerialNo;
    }

    public WaybillAddress getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(WaybillAddress fromAddress) {
        this.fromAddress = fromAddress;
    }

    public WaybillAddress getToAddress() {
        return toAddress;
    }

    public void setToAddress(WaybillAddress toAddress) {
        this.toAddress = toAddress;
    }

    public Integer getWaybillCount() {
        return waybillCount;
    }

    public void setWaybillCount(Integer waybillCount) {
        this.waybillCount = waybillCount;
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

    public Boolean getNeedGuarantee() {
        return needGuarantee;
    }

    public void setNeedGuarantee(Boolean needGuarantee) {
        this.needGuarantee = needGuarantee;
    }

    public BigDecimal getGuaranteeMoney() {
        return guaranteeMoney;
    }

    public void setGuaranteeMoney(BigDecimal guaranteeMoney) {
        this.guaranteeMoney = guaranteeMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getOrderSubmitTime() {
        return orderSubmitTime;
    }

    public void setOrderSubmitTime(Date orderSubmitTime) {
        this.orderSubmitTime = orderSubmitTime;
    }

    public Date getPickUpStartTime() {
        return pickUpStartTime;
    }

    public void setPickUpStartTime(Date pickUpStartTime) {
        this.pickUpStartTime = pickUpStartTime;
    }

    public Date getPickUpEndTime() {
        return pickUpEndTime;
    }

    public void setPickUpEndTime(Date pickUpEndTime) {
        this.pickUpEndTime = pickUpEndTime;
    }

    public Date getExpectFinishTime() {
        return expectFinishTime;
    }

    public void setExpectFinishTime(Date expectFinishTime) {
        this.expectFinishTime = expectFinishTime;
    }

    public List<ProductDetailDTO> getProductDetailDTOList() {
        return productDetailDTOList;
    }

    public void setProductDetailDTOList(List<ProductDetailDTO> productDetailDTOList) {
        this.productDetailDTOList = productDetailDTOList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
