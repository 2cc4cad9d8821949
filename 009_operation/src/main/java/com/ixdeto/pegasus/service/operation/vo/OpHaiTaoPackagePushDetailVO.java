package com.ixdeto.pegasus.service.operation.vo;

/**
 * Carries the push and declaration state of one package: four Integer status and type codes, two
 * receipt strings and a declaration receipt, a status name, an update time, the package, trade,
 * order and logistics numbers, the invtNo value, and two start and end time pairs. Every time
 * field is a String, so no parsing or time-zone handling happens here. An object is built either
 * empty and filled through setters or in one step through the eighteen-argument constructor; in
 * both cases values are stored exactly as given.
 */
public class OpHaiTaoPackagePushDetailVO {
    /**
     * The three push statuses are independent boxed Integers; null differs from 0 and must be
     * checked for before unboxing.
     */
    private Integer pushGaoJetStatus;
    private Integer pushCustomStatus;
    private Integer pushAliPayStatus;
    private Integer recpiptType;
    private String pushAliPayRecpipt;
    private String pushCustomRecpipt;
    private String declarationReceipt;
    private String gaojetOrderStatusName;
    /**
     * This is held as a String like the other time fields, so sorting by it compares text, which
     * matches time order only when every value uses the same zero-padded, year-first format.
     */
    private String updateTime;
    private String packageCode;
    private String tradeNo;
    private String orderSn;
    private String logisticsNo;
    /**
     * Start and end times are not checked against each other, so an end earlier than its start, or
     * a pair with one half missing, is stored as given.
     */
    private String waybillStartTime;
    private String waybillEndTime;
    private String invtNo;
    private String clearStartTime;
    private String clearEndTime;

    public Integer getPushGaoJetStatus() {
        return pushGaoJetStatus;
    }

    public void setPushGaoJetStatus(Integer pushGaoJetStatus) {
        this.pushGaoJetStatus = pushGaoJetStatus;
    }

    public Integer getPushCustomStatus() {
        return pushCustomStatus;
    }

    public void setPushCustomStatus(Integer pushCustomStatus) {
        this.pushCustomStatus = pushCustomStatus;
    }

    public Integer getPushAliPayStatus() {
        return pushAliPayStatus;
    }

    public void setPushAliPayStatus(Integer pushAliPayStatus) {
        this.pushAliPayStatus = pushAliPayStatus;
    }

    public Integer getRecpiptType() {
        return recpiptType;
    }

    public void setRecpiptType(Integer recpiptType) {
        this.recpiptType = recpiptType;
    }

    public String getPushAliPayRecpipt() {
        return pushAliPayRecpipt;
    }

    public void setPushAliPayRecpipt(String pushAliPayRecpipt) {
        this.pushAliPayRecpipt = pushAliPayRecpipt;
    }

    public String getPushCustomRecpipt() {
        return pushCustomRecpipt;
    }

    public void setPushCustomRecpipt(String pushCustomRecpipt) {
        this.pushCustomRecpipt = pushCustomRecpipt;
    }

    public String getDeclarationReceipt() {
        return declarationReceipt;
    }

    public void setDeclarationReceipt(String declarationReceipt) {
        this.declarationReceipt = declarationReceipt;
    }

    public String getGaojetOrderStatusName() {
        return gaojetOrderStatusName;
    }

    public void setGaojetOrderStatusName(String gaojetOrderStatusName) {
        this.gaojetOrderStatusName = gaojetOrderStatusName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getWaybillStartTime() {
        return waybillStartTime;
    }

    public void setWaybillStartTime(String waybillStartTime) {
        this.waybillStartTime = waybillStartTime;
    }

    public String getWaybillEndTime() {
        return waybillEndTime;
    }

    public void setWaybillEndTime(String waybillEndTime) {
        this.waybillEndTime = waybillEndTime;
    }

    public String getInvtNo() {
        return invtNo;
    }

    public void setInvtNo(String invtNo) {
        this.invtNo = invtNo;
    }

    public String getClearStartTime() {
        return clearStartTime;
    }

    public void setClearStartTime(String clearStartTime) {
        this.clearStartTime = clearStartTime;
    }

    public String getClearEndTime() {
        return clearEndTime;
    }

    public void setClearEndTime(String clearEndTime) {
        this.clearEndTime = clearEndTime;
    }

    /**
     * The no-argument constructor leaves every field null until the setters fill them.
     */
    public OpHaiTaoPackagePushDetailVO() {
    }

    /**
     * The eighteen parameters follow the field declaration order; fourteen of them are Strings, so
     * swapping two, for example orderSn and logisticsNo, compiles and silently stores each value
     * in the other's field.
     */
    public OpHaiTaoPackagePushDetailVO(Integer pushGaoJetStatus, Integer pushCustomStatus, Integer pushAliPayStatus, Integer recpiptType, String pushAliPayRecpipt, String pushCustomRecpipt, String declarationReceipt, String gaojetOrderStatusName, String updateTime, String packageCode, String tradeNo, String orderSn, String logisticsNo, String waybillStartTime, String waybillEndTime, String invtNo, String clearStartTime, String clearEndTime) {
        this.pushGaoJetStatus = pushGaoJetStatus;
        this.pushCustomStatus = pushCustomStatus;
        this.pushAliPayStatus = pushAliPayStatus;
        this.recpiptType = recpiptType;
        this.pushAliPayRecpipt = pushAliPayRecpipt;
        this.pushCustomRecpipt = pushCustomRecpipt;
        this.declarationReceipt = declarationReceipt;
        this.gaojetOrderStatusName = gaojetOrderStatusName;
        this.updateTime = updateTime;
        this.packageCode = packageCode;
        this.tradeNo = tradeNo;
        this.orderSn = orderSn;
        this.logisticsNo = logisticsNo;
        this.waybillStartTime = waybillStartTime;
        this.waybillEndTime = waybillEndTime;
        this.invtNo = invtNo;
        this.clearStartTime = clearStartTime;
        this.clearEndTime = clearEndTime;
    }
}
