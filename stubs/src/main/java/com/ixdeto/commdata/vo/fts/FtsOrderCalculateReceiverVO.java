package com.ixdeto.commdata.vo.fts;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, one receiver of a delivery. */
public class FtsOrderCalculateReceiverVO implements Serializable {

    private String orderNo;
    private String toAddress;
    private String toAddressDetail;
    private String toLatitude;
    private String toLongitude;
    private String toReceiverName;
    private String toMobile;
    private Integer goodType;
    private String weight;
    private Integer additionFee;
    private Integer orderingSourceType;
    private String orderingSourceNo;
    private String remarks;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getToAddressDetail() {
        return toAddressDetail;
    }

    public void setToAddressDetail(String toAddressDetail) {
        this.toAddressDetail = toAddressDetail;
    }

    public String getToLatitude() {
        return toLatitude;
    }

    public void setToLatitude(String toLatitude) {
        this.toLatitude = toLatitude;
    }

    public String getToLongitude() {
        return toLongitude;
    }

    public void setToLongitude(String toLongitude) {
        this.toLongitude = toLongitude;
    }

    public String getToReceiverName() {
        return toReceiverName;
    }

    public void setToReceiverName(String toReceiverName) {
        this.toReceiverName = toReceiverName;
    }

    public String getToMobile() {
        return toMobile;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public Integer getGoodType() {
        return goodType;
    }

    public void setGoodType(Integer goodType) {
        this.goodType = goodType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getAdditionFee() {
        return additionFee;
    }

    public void setAdditionFee(Integer additionFee) {
        this.additionFee = additionFee;
    }

    public Integer getOrderingSourceType() {
        return orderingSourceType;
    }

    public void setOrderingSourceType(Integer orderingSourceType) {
        this.orderingSourceType = orderingSourceType;
    }

    public String getOrderingSourceNo() {
        return orderingSourceNo;
    }

    public void setOrderingSourceNo(String orderingSourceNo) {
        this.orderingSourceNo = orderingSourceNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
