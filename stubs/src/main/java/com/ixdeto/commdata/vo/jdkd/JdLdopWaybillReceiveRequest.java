package com.ixdeto.commdata.vo.jdkd;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the JD logistics API, a JD express waybill asked for. */
public class JdLdopWaybillReceiveRequest implements Serializable {

    private String orderId;
    private Long packageId;
    private String thrOrderId;
    private String channelCode;
    private String senderAddress;
    private String senderName;
    private String senderTel;
    private String receiveName;
    private String receiveTel;
    private String province;
    private String city;
    private String county;
    private String receiveAddress;
    private Integer packageCount;
    private Double weight;
    private Double vloumn;
    private Integer expressType;
    private Integer promiseTimeType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getThrOrderId() {
        return thrOrderId;
    }

    public void setThrOrderId(String thrOrderId) {
        this.thrOrderId = thrOrderId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderTel() {
        return senderTel;
    }

    public void setSenderTel(String senderTel) {
        this.senderTel = senderTel;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveTel() {
        return receiveTel;
    }

    public void setReceiveTel(String receiveTel) {
        this.receiveTel = receiveTel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public Integer getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(Integer packageCount) {
        this.packageCount = packageCount;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getVloumn() {
        return vloumn;
    }

    public void setVloumn(Double vloumn) {
        this.vloumn = vloumn;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public Integer getPromiseTimeType() {
        return promiseTimeType;
    }

    public void setPromiseTimeType(Integer promiseTimeType) {
        this.promiseTimeType = promiseTimeType;
    }
}
